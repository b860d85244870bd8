/*
 * Plain mutable holder for one call record: a uid, an own-side and an other-side location, and a
 * time, all strings with no parsing or checks, each null until its setter runs.
 */
package com.mivaro.mm.callshow.core.model;

public class CallRecord{
    private String uid;
    private String locOwn;
    private String locOther;
    private String time;

    public String getLocOther(){
        return locOther;
    }

    public String getLocOwn(){
        return locOwn;
    }

    public String getTime(){
        return time;
    }

    public String getUid(){
        return uid;
    }

    public void setLocOther(String locOther){
        this.locOther = locOther;
    }

    public void setLocOwn(String locOwn){
        this.locOwn = locOwn;
    }

    public void setTime(String time){
        this.time = time;
    }

    public void setUid(String uid){
        this.uid = uid;
    }
}
