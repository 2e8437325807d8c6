package com.selvalio.otopus.entity;

import java.util.List;

/**
 * 输出导入导出学习分享列表
 */
public class ShareStudyList {
    /**
     * 导出的按键学习列表
     */
    public List<ComposeLearnData> list;

}
