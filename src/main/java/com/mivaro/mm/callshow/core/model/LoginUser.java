/*
 * Mutable holder for the signed-in user's state: a login flag, uid, login type, name, app uid,
 * balance and city. A new instance reports not logged in and every string field is null until set.
 * setLogin changes only the flag; no other field is cleared or checked when it changes.
 */
package com.mivaro.mm.callshow.core.model;

public class LoginUser{
    private boolean isLogin = false;
    private String uid;
    private String loginType;
    private String userName;
    private String appUid;
    private String appBalance;
    private String city;

    public String getAppBalance(){
        return appBalance;
    }

    public String getAppUid(){
        return appUid;
    }

    public String getCity(){
        return city;
    }

    public String getLoginType(){
        return loginType;
    }

    public String getUid(){
        return uid;
    }

    public String getUserName(){
        return userName;
    }

    public boolean isLogin(){
        return isLogin;
    }

    public void setAppBalance(String appBalance){
        this.appBalance = appBalance;
    }

    public void setAppUid(String appUid){
        this.appUid = appUid;
    }

    public void setCity(String city){
        this.city = city;
    }

    public void setLogin(boolean isLogin){
        this.isLogin = isLogin;
    }

    public void setLoginType(String loginType){
        this.loginType = loginType;
    }

    public void setUid(String uid){
        this.uid = uid;
    }

    public void setUserName(String userName){
        this.userName = userName;
    }

}
