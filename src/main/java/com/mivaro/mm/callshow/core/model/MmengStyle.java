/*
 * Holds one style item's metadata, filled from a JSON object or by setters, and links it to a
 * local .zip file and an image cache key. The JSON key button fills styleAnswerType and thumb
 * fills styleThumbUrl. getLocalPath builds the path in the style directory from the id, and
 * isLocalExist checks it on disk. getCanCacheThumbUrl composes its key on first call and keeps it,
 * so id and thumb should be set first.
 */
package com.mivaro.mm.callshow.core.model;

import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.util.CallShowHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class MmengStyle{
    private String styleId;
    private String styleName;
    private String styleSize;
    private String styleAnswerType;
    private String styleThumbUrl;
    private String stylePrice;
    private String styleDownCount;
    private String styleCreateTime;
    /**
     * Null until getCanCacheThumbUrl first runs; never recomputed afterwards.
     */
    private String canCacheThumbUrl;
    
    public MmengStyle() {
    	
    }
    
    /**
     * Each field is set only when its key exists, so missing keys leave nulls; updateTime becomes
     * styleCreateTime.
     */
    public MmengStyle(JSONObject style) throws JSONException {
		if (style.has("id")) {
			styleId = style.getString("id");
		}
		if (style.has("name")) {
			styleName = style.getString("name");
		}
		if (style.has("size")) {
			styleSize = style.getString("size");
		}
		if (style.has("thumb")) {
			styleThumbUrl = style.getString("thumb");
		}
		if (style.has("price")) {
			stylePrice = style.getString("price");
		}
		if (style.has("downCount")) {
			styleDownCount = style.getString("downCount");
		}
		if (style.has("updateTime")) {
			styleCreateTime = style.getString("updateTime");
		}
		// The button value is kept as a raw string, with no check that it names a known answer
		// type.
		if (style.has("button")) {
			styleAnswerType = style.getString("button");
		}
	}


    /**
     * Unlike the background and head-photo classes, there is no 00 special case here. Id 3 and
     * thumb s.png give 3-Meng-style-Meng-s.png; the key is kept even if setters change id or thumb
     * later.
     */
    public String getCanCacheThumbUrl(){
        if(canCacheThumbUrl == null){
            StringBuffer sb = new StringBuffer();
            sb.append(styleId).append("-Meng-").append("style").append("-Meng-").append(styleThumbUrl);
            canCacheThumbUrl = sb.toString();
        }
        return canCacheThumbUrl;
    }

    /**
     * Uses getStyleId, which the final class cannot override, so this equals reading styleId; id 3
     * gives the style directory, the separator, then 3.zip.
     */
    public String getLocalPath(){
        MmengApplication mmengApplication = MmengApplication.getInstance();
        StringBuffer sb = new StringBuffer();
        sb.append(CallShowHelper.getStyleDirectory(mmengApplication)).append(File.separator).append(getStyleId()).append(".zip");
        return sb.toString();
    }

    public String getStyleAnswerType(){
        return styleAnswerType;
    }

    public String getStyleCreateTime(){
        return styleCreateTime;
    }

    public String getStyleDownCount(){
        return styleDownCount;
    }

    public String getStyleId(){
        return styleId;
    }

    public String getStyleName(){
        return styleName;
    }

    public String getStylePrice(){
        return stylePrice;
    }

    public String getStyleSize(){
        return styleSize;
    }

    public String getStyleThumbUrl(){
        return styleThumbUrl;
    }

    public boolean isLocalExist(){
        // Requires a non-null styleId; an id of exactly 0 is reported present without any file
        // lookup.
        if(styleId.equals("0"))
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

    public void setStyleAnswerType(String styleAnswerType){
        this.styleAnswerType = styleAnswerType;
    }

    public void setStyleCreateTime(String styleCreateTime){
        this.styleCreateTime = styleCreateTime;
    }

    public void setStyleDownCount(String styleDownCount){
        this.styleDownCount = styleDownCount;
    }

    public void setStyleId(String styleId){
        this.styleId = styleId;
    }

    public void setStyleName(String styleName){
        this.styleName = styleName;
    }

    public void setStylePrice(String stylePrice){
        this.stylePrice = stylePrice;
    }

    public void setStyleSize(String styleSize){
        this.styleSize = styleSize;
    }

    public void setStyleThumbUrl(String styleThumbUrl){
        this.styleThumbUrl = styleThumbUrl;
    }
}
