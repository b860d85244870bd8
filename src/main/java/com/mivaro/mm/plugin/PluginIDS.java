/*
 * View ids for plugin layouts, all offset from ID_BASE; button ids count on from CALL_OUT_VIEW, so
 * CALL_OUT_BTN is 10012 and FAMOUSVIEW 10016, just above CALL_IN_VIEW at 10011.
 */
package com.mivaro.mm.plugin;

/**
 * Plugin View Ids List
 */
public interface PluginIDS {

    int ID_BASE = 10000;
    int TOP_VIEW = ID_BASE + 1;//上面部分View
    int CENTER_VIEW = ID_BASE + 2;//中间背景View
    int BOTTOM_VIEW = ID_BASE + 3;//底部视图部分View
    int HEAD_PHOTO_VIEW = ID_BASE + 4;//头部头像
    int CONTACT_INFO_VIEW = ID_BASE + 5;//联系人信息View
    int CONTACT_NAME_VIEW = ID_BASE + 6;//联系人名称View
    int CONTACT_TELE_VIEW = ID_BASE + 7;//联系人手机View
    int TELE_LOCATION_VIEW = ID_BASE + 8;//归属地、运营商
    int CALL_TIME_VIEW = ID_BASE + 9;//通话时间
    int CALL_OUT_VIEW = ID_BASE + 10;
    int CALL_IN_VIEW = ID_BASE + 11;
    int CALL_OUT_BTN = CALL_OUT_VIEW + 2;
    int KEYBOARD_BTN = CALL_OUT_VIEW + 3;//键盘
    int CALL_END_BTN = CALL_OUT_VIEW + 4;//结束
    int CALL_ANSWER_BTN = CALL_OUT_VIEW + 5;//接听
    int FAMOUSVIEW = CALL_OUT_VIEW + 6;//名人视图

}
