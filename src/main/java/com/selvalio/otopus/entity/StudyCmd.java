/*
 * Flat record of one learned key as handled during a file import, with two private flags behind
 * accessors.
 */
package com.selvalio.otopus.entity;

/**
 * 导入文件时需要操作的按键学习数据
 */
public class StudyCmd {
    /**
     * 按键学习次数
     */
    public int counts;
    /**
     * 遥控器按键按键码
     */
    public int key_code;
    /**
     * 按键学习唯一标识符
     */
    public String unique_id;
    /**
     * 遥控器按键码对应的学习码
     */
    public String cmd;
    /**
     * 遥控器按键在品牌中的本地化
     */
    public String r_local;
    /**
     * 遥控器电器按键在品牌中的本地化
     */
    public String d_local;
    /**
     * 按键学习本地标识
     */
    public String local;
    public String name;
    /**
     * 用户姓名
     */
    public String user;
    /**
     * 遥控器电器按键在首页的图标显示
     */
    public String icon;
    /**
     * 按键学习时间
     */
    public long up_time;


    /**
     * As in ComposeLearnData, both flags start false and are reached only through the UpItem and
     * NewItem accessors, whose names do not match the field names.
     */
    private boolean isUpdate;

    public boolean isUpItem() {
        return isUpdate;
    }

    public void setUpItem(boolean upItem) {
        isUpdate = upItem;
    }

    private boolean isNew;

    public boolean isNewItem() {
        return isNew;
    }

    public void setNewItem(boolean newItem) {
        isNew = newItem;
    }
}
