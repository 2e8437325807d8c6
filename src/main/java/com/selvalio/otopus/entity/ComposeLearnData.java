/*
 * Plain holder that pairs one learned-key record with its learn count and two flags that callers
 * set and read.
 */
package com.selvalio.otopus.entity;

import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeyData;

public class ComposeLearnData {

    //just compose data
    private boolean isUpdate;

    /**
     * The accessor names differ from the fields: isUpItem and setUpItem work on isUpdate, and
     * isNewItem and setNewItem below work on isNew.
     */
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

    /**
     * 按键学习次数
     */
    public int counts;

    /**
     * 遥控器电器按键学习数据
     */
    public UltraHomeStudyKeyData data;
}
