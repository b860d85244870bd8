/*
 * Holds one answer-type item's metadata, filled from a JSON object or by setters, and links it to
 * a local download and an image cache key. getLocalPath builds a .zip path in the answer directory
 * from the id, and isLocalExist checks that path on disk. getCanCacheThumbUrl builds its key from
 * id and thumb on first call and keeps it, so both should be set before that call.
 */
package com.mivaro.mm.callshow.core.model;

import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.util.CallShowHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerType{
    private String answerId;
    private String answerName;
    private String answerSize;
    private String answerThumb;
    private String answerPrice;
    private String answerDownCount;
    private String answerCreateTime;
    /**
     * Null until getCanCacheThumbUrl first runs; after that it is never rebuilt.
     */
    private String canCacheThumbUrl;

    public AnswerType(){

    }

    /**
     * Each key is copied only when present, so a missing key leaves its field null and unknown
     * keys are ignored; the JSON key updateTime fills answerCreateTime.
     */
    public AnswerType(JSONObject json) throws JSONException{
        if(json.has("id"))
            answerId = json.getString("id");
        if(json.has("name"))
            answerName = json.getString("name");
        if(json.has("size"))
            answerSize = json.getString("size");
        if(json.has("thumb"))
            answerThumb = json.getString("thumb");
        if(json.has("price"))
            answerPrice = json.getString("price");
        if(json.has("downCount"))
            answerDownCount = json.getString("downCount");
        if(json.has("updateTime"))
            answerCreateTime = json.getString("updateTime");
    }

    public String getAnswerCreateTime(){
        return answerCreateTime;
    }

    public String getAnswerDownCount(){
        return answerDownCount;
    }

    public String getAnswerId(){
        return answerId;
    }

    public String getAnswerName(){
        return answerName;
    }

    public String getAnswerPrice(){
        return answerPrice;
    }

    public String getAnswerSize(){
        return answerSize;
    }

    public String getAnswerThumb(){
        return answerThumb;
    }

    /**
     * Joins id, the literal answerType and thumb with -Meng- separators: id 12 and thumb a.png
     * give 12-Meng-answerType-Meng-a.png. The middle literal differs per model class, so equal ids
     * of different kinds get different keys. Setter calls made after the first call do not change
     * the stored key.
     */
    public String getCanCacheThumbUrl(){
        if(canCacheThumbUrl == null){
            StringBuffer sb = new StringBuffer();
            sb.append(answerId).append("-Meng-").append("answerType").append("-Meng-").append(answerThumb);
            canCacheThumbUrl = sb.toString();
        }
        return canCacheThumbUrl;
    }

    /**
     * Looks up the directory through the application singleton on every call and caches nothing;
     * id 12 gives the answer directory, the platform separator, then 12.zip.
     */
    public String getLocalPath(){
        MmengApplication mmengApplication = MmengApplication.getInstance();
        StringBuffer sb = new StringBuffer();
        sb.append(CallShowHelper.getAnswerDirectory(mmengApplication)).append(File.separator).append(answerId).append(".zip");
        return sb.toString();
    }

    public boolean isLocalExist(){
        // An id of exactly 0 counts as present with no file check; this needs answerId to be
        // non-null.
        if(answerId.equals("0"))
            return true;
        String filePath = getLocalPath();
        if(filePath != null){
            File file = new File(filePath);
            if(file.exists())
                return true;
            else
                return false;
        }else{
            return false;
        }
    }

    public void setAnswerCreateTime(String answerCreateTime){
        this.answerCreateTime = answerCreateTime;
    }

    public void setAnswerDownCount(String answerDownCount){
        this.answerDownCount = answerDownCount;
    }

    public void setAnswerId(String answerId){
        this.answerId = answerId;
    }

    public void setAnswerName(String answerName){
        this.answerName = answerName;
    }

    public void setAnswerPrice(String answerPrice){
        this.answerPrice = answerPrice;
    }

    public void setAnswerSize(String answerSize){
        this.answerSize = answerSize;
    }

    public void setAnswerThumb(String answerThumb){
        this.answerThumb = answerThumb;
    }
}
