/*
 * Two-field holder for a uid and an origin string, both null until set, with no validation.
 */
package com.mivaro.mm.callshow.core.model;

public class LogonRequestParam{
    private String uid;
    private String origin;

    public String getOrigin(){
        return origin;
    }

    public String getUid(){
        return uid;
    }

    public void setOrigin(String origin){
        this.origin = origin;
    }

    public void setUid(String uid){
        this.uid = uid;
    }
}
