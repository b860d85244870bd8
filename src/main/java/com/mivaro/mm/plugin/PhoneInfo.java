/*
 * A plain holder for a caller's number, contact name and contact photo. Each field is null until
 * its setter runs, and the getters return the stored references as they are.
 */
package com.mivaro.mm.plugin;

import android.graphics.Bitmap;

/**
 * 来电号码及联系人信息
 */
public class PhoneInfo {
    private String phoneNum;
    private String contactName;
    private Bitmap contactPhoto;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public Bitmap getContactPhoto() {
        return contactPhoto;
    }

    public void setContactPhoto(Bitmap contactPhoto) {
        this.contactPhoto = contactPhoto;
    }
}
