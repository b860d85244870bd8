/*
 * Holds one head-photo item's metadata, filled from a JSON object or by setters, and links it to a
 * local .hps file and an image cache key. getLocalPath builds the file path in the head-photo
 * directory from the id, and isLocalExist tests that file. getCanCacheThumbUrl either returns the
 * raw thumb or composes and keeps a key, so id and thumb should be set before it is first called.
 */
package com.mivaro.mm.callshow.core.model;

import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.util.CallShowHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadPhoto{
    private String photoId;
    private String photoName;
    private String photoSize;
    private String photoThumb;
    private String photoPrice;
    private String photoDownCount;
    private String photoCreateTime;
    private String canCacheThumbUrl;

    /**
     * Requires a non-null photoId, since equals is called on it.
     */
    public String getCanCacheThumbUrl(){
        // An id of exactly 00 skips the composed key and returns photoThumb itself, unstored, so
        // it follows later setPhotoThumb calls.
        if(photoId.equals("00")){
            return photoThumb;
        }
        if(canCacheThumbUrl == null){
            // For id 5 and thumb p.jpg the key becomes 5-Meng-headPhoto-Meng-p.jpg; once built it
            // is kept even if id or thumb change later.
            StringBuffer sb = new StringBuffer();
            sb.append(photoId).append("-Meng-").append("headPhoto").append("-Meng-").append(photoThumb);
            canCacheThumbUrl = sb.toString();
        }
        return canCacheThumbUrl;
    }

    /**
     * Rebuilt on each call from the head-photo directory: id 5 gives that directory, the
     * separator, then 5.hps.
     */
    public String getLocalPath(){
        MmengApplication mmengApplication = MmengApplication.getInstance();
        StringBuffer sb = new StringBuffer();
        sb.append(CallShowHelper.getHeadPhotoDirectory(mmengApplication)).append(File.separator).append(photoId).append(".hps");
        return sb.toString();
    }

    public HeadPhoto(){

    }

    /**
     * Copies each key only when present, so absent keys leave fields null; updateTime is stored in
     * photoCreateTime.
     */
    public HeadPhoto(JSONObject json) throws JSONException{
        if(json.has("id"))
            photoId = json.getString("id");
        if(json.has("name"))
            photoName = json.getString("name");
        if(json.has("size"))
            photoSize = json.getString("size");
        if(json.has("thumb"))
            photoThumb = json.getString("thumb");
        if(json.has("price"))
            photoPrice = json.getString("price");
        if(json.has("downCount"))
            photoDownCount = json.getString("downCount");
        if(json.has("updateTime"))
            photoCreateTime = json.getString("updateTime");
    }

    public String getPhotoCreateTime(){
        return photoCreateTime;
    }

    public String getPhotoDownCount(){
        return photoDownCount;
    }

    public String getPhotoId(){
        return photoId;
    }

    public String getPhotoName(){
        return photoName;
    }

    public String getPhotoPrice(){
        return photoPrice;
    }

    public String getPhotoSize(){
        return photoSize;
    }

    public String getPhotoThumb(){
        return photoThumb;
    }

    public boolean isLocalExist(){
        // An id of exactly 0 is reported as present without touching the disk; other ids depend on
        // whether the .hps file exists.
        if(photoId.equals("0"))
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

    public void setPhotoCreateTime(String photoCreateTime){
        this.photoCreateTime = photoCreateTime;
    }

    public void setPhotoDownCount(String photoDownCount){
        this.photoDownCount = photoDownCount;
    }

    public void setPhotoId(String photoId){
        this.photoId = photoId;
    }

    public void setPhotoName(String photoName){
        this.photoName = photoName;
    }

    public void setPhotoPrice(String photoPrice){
        this.photoPrice = photoPrice;
    }

    public void setPhotoSize(String photoSize){
        this.photoSize = photoSize;
    }

    public void setPhotoThumb(String photoThumb){
        this.photoThumb = photoThumb;
    }
}
