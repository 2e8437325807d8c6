/*
 * Maps a pane or device code to an ordered array of key ids and loads the matching learned-key
 * entries from DataManager. getListByPane chains getKeyIdsByPane into DataManager.getKeyList. The
 * order of each array is the order the key container shows its keys.
 */
package com.selvalio.otopus.utils;

import com.selvalio.otopus.data.db.DataManager;
import com.selvalio.otopus.entity.ComposeLearnData;

import java.util.List;

/**
 * These pane codes differ from the DeviceType codes: DVD is 1 here but 3 in DeviceType, and TV is
 * 3 here.
 */
public class KeysCreator {
    public static final int DVD = 1;
    public static final int STREAMING = 2;
    public static final int TV = 3;
    public static final int DVB = 4;
    public static final int NUM1 = 5;
    public static final int NUM2 = 6;


    /**
     * An unknown pane yields a null id array, and that null is passed straight to getKeyList.
     */
    public static List<ComposeLearnData> getListByPane(int pane){
        int[] keyIds = getKeyIdsByPane(pane);
        List<ComposeLearnData> list = DataManager.getInstance()
                .getKeyList(keyIds);
        return list;
    }


    //根据设备类型获取keyContainer 展示的keyID
    public static int[] getKeyIdsByDevice(int deviceType){
        int[] keys = null;
        switch (deviceType){
            case 1:
                keys = new int[]{1, 12, 15, 16, 13, 14, 17, 3, 2, 6, 7, 36, 9, 37, 31, 22, 23, 24, 25, 26, 27, 28, 29,
                        30};
                break;
            case 3:
                keys = new int[]{53, 1, 15, 16, 13, 14, 17, 3, 2, 54, 32, 8, 9, 36, 37};
                break;
            case 4:
                keys = new int[]{1, 15, 16, 13, 14, 17, 3, 2, 6, 7, 11, 10};
                break;
        }
        return keys;
    }

    //根据面板类型获取keyContainer 展示的keyID
    public static int[] getKeyIdsByPane(int pane){
        int[] keys = null;
        switch (pane){
            case DVD:
                keys = new int[]{1, 10, 11, 15, 16, 13, 14, 17, 33, 36, 8, 37, 34, 9, 35, 3, 12, 2};
                break;
            case STREAMING:
                keys = new int[]{1, 10, 11, 15, 16, 13, 14, 17, 39, 36, 8, 37, 34, 9, 35, 3, 12, 2};
                break;
            case TV:
                keys = new int[]{1, 10, 11, 15, 16, 13, 14, 17, 5, 36, 8, 37, 6, 7, 3, 12, 2};
                break;
            case DVB:
                keys = new int[]{1, 10, 11, 15, 16, 13, 14, 17, 59, 36, 8, 37, 58, 32, 4, 33};
                break;
            case NUM1:
                keys = new int[]{31, 22, 23, 24, 25, 26, 27, 28, 29, 30, 40, 18, 19, 20, 21};
                break;
            case NUM2:
                keys = new int[]{31, 22, 23, 24, 25, 26, 27, 28, 29, 30, 40};
                break;
        }
        return keys;
    }
}
