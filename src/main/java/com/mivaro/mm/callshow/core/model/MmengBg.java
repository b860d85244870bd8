/*
 * Holds one background item's metadata, filled from a JSON object or by setters, and links it to a
 * local .bg file and an image cache key. getLocalPath builds the path in the background directory
 * from the id; isLocalExist checks it on disk. getCanCacheThumbUrl returns the raw thumb for one
 * id and otherwise composes and keeps a key, so set id and thumb first.
 */
package com.mivaro.mm.callshow.core.model;

import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.util.CallShowHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MmengBg{
    private String bgId;
    private String bgName;
    private String bgThumb;
    private String bgSize;
    private String bgPrice;
    private String bgDownCount;
    private String bgCreatetime;
    /**
     * Built once by getCanCacheThumbUrl and kept; null before that call.
     */
    private String canCacheThumbUrl;

    public MmengBg(){

    }

    /**
     * Absent keys leave their fields null; updateTime goes into bgCreatetime. The thumb goes
     * through setBgThumb, which only assigns the field.
     */
    public MmengBg(JSONObject json) throws JSONException{
        if(json.has("id"))
            bgId = json.getString("id");
        if(json.has("name"))
            bgName = json.getString("name");
        if(json.has("size"))
            bgSize = json.getString("size");
        if(json.has("thumb"))
            setBgThumb(json.getString("thumb"));
        if(json.has("price"))
            bgPrice = json.getString("price");
        if(json.has("downCount"))
            bgDownCount = json.getString("downCount");
        if(json.has("updateTime"))
            bgCreatetime = json.getString("updateTime");
    }

    public String getBgCreatetime(){
        return bgCreatetime;
    }

    public String getBgDownCount(){
        return bgDownCount;
    }

    public String getBgId(){
        return bgId;
    }

    public String getBgName(){
        return bgName;
    }

    public String getBgPrice(){
        return bgPrice;
    }

    public String getBgSize(){
        return bgSize;
    }

    public String getBgThumb(){
        return bgThumb;
    }

    public String getCanCacheThumbUrl(){
        // Needs a non-null bgId. An id of exactly 00 returns bgThumb directly, so that case always
        // reflects the current thumb.
        if(bgId.equals("00")){
            return bgThumb;
        }
        if(canCacheThumbUrl == null){
            StringBuffer sb = new StringBuffer();
            // Id 7 and thumb b.png give 7-Meng-bg-Meng-b.png, stored for every later call.
            sb.append(bgId).append("-Meng-").append("bg").append("-Meng-").append(bgThumb);
            canCacheThumbUrl = sb.toString();
        }
        return canCacheThumbUrl;
    }

    public String getLocalPath(){
        MmengApplication mmengApplication = MmengApplication.getInstance();
        StringBuffer sb = new StringBuffer();
        // Id 7 resolves to the background directory, the separator, then 7.bg; the directory is
        // fetched afresh each call.
        sb.append(CallShowHelper.getBgDirectory(mmengApplication)).append(File.separator).append(bgId).append(".bg");
        return sb.toString();
    }

    public boolean isLocalExist(){
        // An id of exactly 0 counts as present without a file check.
        if(bgId.equals("0"))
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

    public void setBgCreatetime(String bgCreatetime){
        this.bgCreatetime = bgCreatetime;
    }

    public void setBgDownCount(String bgDownCount){
        this.bgDownCount = bgDownCount;
    }

    public void setBgId(String bgId){
        this.bgId = bgId;
    }

    public void setBgName(String bgName){
        this.bgName = bgName;
    }

    public void setBgPrice(String bgPrice){
        this.bgPrice = bgPrice;
    }

    public void setBgSize(String bgSize){
        this.bgSize = bgSize;
    }

    public void setBgThumb(String bgThumb){
        this.bgThumb = bgThumb;
    }
}
