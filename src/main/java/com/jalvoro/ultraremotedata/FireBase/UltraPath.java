/*
 * Builds the database location of every table as string constants: a shared prefix, a root entry,
 * four group nodes (base, remote, user, home), and table names joined under their group with "/".
 * Two parallel 28-entry arrays hold the names and the full paths in the same order. The two lookup
 * methods index these arrays by an UltraEnumTable constant's ordinal, so the mapping depends on
 * the enum's declaration order matching the array order entry for entry.
 */
package com.jalvoro.ultraremotedata.FireBase;

import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;

public class UltraPath {
    /**
     * Common prefix of every path; it ends with "/", so group names are appended with no
     * separator, as in OTOPUS_USER_PATH = prefix + "user".
     */
    public static final String OTOPUS_FIREBASEIO_COM = "https://remote-data.example/";
    /**
     * No tables are nested under this entry in this class; it is only appended to the prefix for
     * OTOPUS_ROOT_PATH and sits at index 0 in both arrays.
     */
    public static final String OTOPUS_ROOT_NAME = "#";//所有树节点
    public static final String OTOPUS_BASE_NAME = "base";//基础信息节点
    public static final String OTOPUS_REMOTE_NAME = "remote";//遥控信息节点
    public static final String OTOPUS_USER_NAME = "user";//用户信息节点
    public static final String OTOPUS_HOME_NAME = "home";//家居信息节点
    public static final String OTOPUS_BASE_APPLIANCES_BRAND_NAME = "t_appliances_brand";//基础电器品牌
    /**
     * Holds "t_appliances_type", so OTOPUS_BASE_APPLIANCES_MODEL_PATH ends in
     * base/t_appliances_type.
     */
    public static final String OTOPUS_BASE_APPLIANCES_MODEL_NAME = "t_appliances_type";//基础电器型号
    public static final String OTOPUS_BASE_BLE_DEVICE_DATA_NAME = "t_ble_device_data";//基础ble设备
    public static final String OTOPUS_BASE_BLE_PATTERN_NAME = "t_ble_pattern";//基础ble按钮
    public static final String OTOPUS_BASE_DATA_NAME = "t_base_data";//基础常用信息
    public static final String OTOPUS_BASE_PANEL_NAME = "t_base_panel";//基础面板信息
    public static final String OTOPUS_BASE_ROOM_NAME = "t_base_room";//基础房间信息
    public static final String OTOPUS_REMOTE_KEY_NAME = "t_remote_key";//基础遥控器信息
    public static final String OTOPUS_REMOTE_KEY_LANGUAGE_NAME = "t_remote_key_language";//基础按钮信息
    public static final String OTOPUS_REMOTE_MODEL_NAME = "t_remote_model";//基础遥控器型号
    public static final String OTOPUS_REMOTE_PROTOCOL_NAME = "t_remote_protocol";//基础遥控器协议
    public static final String OTOPUS_REMOTE_VALUE_NAME = "t_remote_value";//遥控按钮数值
    public static final String OTOPUS_USER_BASE_DATA_NAME = "t_user_base_data";//用户基础信息
    public static final String OTOPUS_USER_CONNECT_STATE_NAME = "t_user_connect_state";//用户当前连接信息
    public static final String OTOPUS_USER_INFO_NAME = "t_user_info";//用户登录用户名、密码
    public static final String OTOPUS_USER_OPTER_LOG_NAME = "t_user_opter_log";//用户操作日志
    /**
     * Declared ahead of the other home tables, but placed last in both arrays, at index 27.
     */
    public static final String OTOPUS_HOME_BACKUP = "t_home_backup";//家中设备备份
    public static final String OTOPUS_HOME_APPLIANCES_GROUP_NAME = "t_home_appliances_group";//家电设备组信息
    public static final String OTOPUS_HOME_APPLIANCES_NAME = "t_home_appliances";//家电设备信息
    public static final String OTOPUS_HOME_BLE_DEVICE_NAME = "t_home_ble_device";//家中ble设备
    public static final String OTOPUS_HOME_ROOM_NAME = "t_home_room";//家中房间分布
    public static final String OTOPUS_HOME_SHARE_NAME = "t_home_share";//家庭共享数据
    public static final String OTOPUS_HOME_STUDY_KEY_NAME = "t_home_study_key";//家中自学按钮
    /**
     * Each of these concatenations uses only constants, so Java evaluates it as a constant
     * expression and declaration order among the fields does not affect the values.
     */
    public static final String OTOPUS_ROOT_PATH = OTOPUS_FIREBASEIO_COM+OTOPUS_ROOT_NAME;
    public static final String OTOPUS_BASE_PATH = OTOPUS_FIREBASEIO_COM+OTOPUS_BASE_NAME;
    /**
     * Base tables sit one level under their group: prefix + "base" + "/" + "t_appliances_brand"
     * gives the prefix followed by base/t_appliances_brand.
     */
    public static final String OTOPUS_BASE_APPLIANCES_BRAND_PATH = OTOPUS_BASE_PATH+"/"+OTOPUS_BASE_APPLIANCES_BRAND_NAME;
    public static final String OTOPUS_BASE_APPLIANCES_MODEL_PATH = OTOPUS_BASE_PATH+"/"+OTOPUS_BASE_APPLIANCES_MODEL_NAME;
    public static final String OTOPUS_BASE_BLE_DEVICE_DATA_PATH = OTOPUS_BASE_PATH+"/"+OTOPUS_BASE_BLE_DEVICE_DATA_NAME;
    public static final String OTOPUS_BASE_BLE_PATTERN_PATH = OTOPUS_BASE_PATH+"/"+OTOPUS_BASE_BLE_PATTERN_NAME;
    public static final String OTOPUS_BASE_DATA_PATH = OTOPUS_BASE_PATH+"/"+OTOPUS_BASE_DATA_NAME;
    public static final String OTOPUS_BASE_PANEL_PATH = OTOPUS_BASE_PATH+"/"+OTOPUS_BASE_PANEL_NAME;
    public static final String OTOPUS_BASE_ROOM_PATH = OTOPUS_BASE_PATH+"/"+OTOPUS_BASE_ROOM_NAME;
    /**
     * The remote, user and home groups follow the same pattern as base: group path, then "/", then
     * the table name.
     */
    public static final String OTOPUS_REMOTE_PATH = OTOPUS_FIREBASEIO_COM+OTOPUS_REMOTE_NAME;
    public static final String OTOPUS_REMOTE_KEY_PATH = OTOPUS_REMOTE_PATH+"/"+OTOPUS_REMOTE_KEY_NAME;
    public static final String OTOPUS_REMOTE_KEY_LANGUAGE_PATH = OTOPUS_REMOTE_PATH+"/"+OTOPUS_REMOTE_KEY_LANGUAGE_NAME;
    public static final String OTOPUS_REMOTE_MODEL_PATH = OTOPUS_REMOTE_PATH+"/"+OTOPUS_REMOTE_MODEL_NAME;
    public static final String OTOPUS_REMOTE_PROTOCOL_PATH = OTOPUS_REMOTE_PATH+"/"+OTOPUS_REMOTE_PROTOCOL_NAME;
    public static final String OTOPUS_REMOTE_VALUE_PATH = OTOPUS_REMOTE_PATH+"/"+OTOPUS_REMOTE_VALUE_NAME;
    public static final String OTOPUS_USER_PATH = OTOPUS_FIREBASEIO_COM+OTOPUS_USER_NAME;
    public static final String OTOPUS_USER_BASE_DATA_PATH = OTOPUS_USER_PATH+"/"+OTOPUS_USER_BASE_DATA_NAME;
    public static final String OTOPUS_USER_CONNECT_STATE_PATH = OTOPUS_USER_PATH+"/"+OTOPUS_USER_CONNECT_STATE_NAME;;
    public static final String OTOPUS_USER_INFO_PATH = OTOPUS_USER_PATH+"/"+OTOPUS_USER_INFO_NAME;
    public static final String OTOPUS_USER_OPTER_LOG_PATH = OTOPUS_USER_PATH+"/"+OTOPUS_USER_OPTER_LOG_NAME;
    public static final String OTOPUS_HOME_PATH = OTOPUS_FIREBASEIO_COM+OTOPUS_HOME_NAME;
    public static final String OTOPUS_HOME_APPLIANCES_PATH = OTOPUS_HOME_PATH+"/"+OTOPUS_HOME_APPLIANCES_NAME;
    public static final String OTOPUS_HOME_APPLIANCES_GROUP_PATH = OTOPUS_HOME_PATH+"/"+OTOPUS_HOME_APPLIANCES_GROUP_NAME;
    public static final String OTOPUS_HOME_BLE_DEVICE_PATH = OTOPUS_HOME_PATH+"/"+OTOPUS_HOME_BLE_DEVICE_NAME;
    public static final String OTOPUS_HOME_ROOM_PATH = OTOPUS_HOME_PATH+"/"+OTOPUS_HOME_ROOM_NAME;
    public static final String OTOPUS_HOME_SHARE_PATH = OTOPUS_HOME_PATH+"/"+OTOPUS_HOME_SHARE_NAME;
    public static final String OTOPUS_HOME_STUDY_KEY_PATH = OTOPUS_HOME_PATH+"/"+OTOPUS_HOME_STUDY_KEY_NAME;
    public static final String OTOPUS_HOME_BACKUP_PATH = OTOPUS_HOME_PATH+"/"+OTOPUS_HOME_BACKUP;
    /**
     * Index order is the contract: base at 1 with its seven tables at 2–8, remote at 9 with tables
     * 10–14, user at 15 with tables 16–19, and home at 20 with tables 21–27. A new table must go
     * in at the same position here, in OTOPUS_TABLE_PATH and in UltraEnumTable.
     */
    public static final String [] OTOPUS_TABLE_NAME = new String[]{
            OTOPUS_ROOT_NAME,
            OTOPUS_BASE_NAME,
            OTOPUS_BASE_APPLIANCES_BRAND_NAME,
            OTOPUS_BASE_APPLIANCES_MODEL_NAME,
            OTOPUS_BASE_BLE_DEVICE_DATA_NAME,
            OTOPUS_BASE_BLE_PATTERN_NAME,
            OTOPUS_BASE_DATA_NAME,
            OTOPUS_BASE_PANEL_NAME,
            OTOPUS_BASE_ROOM_NAME,
            OTOPUS_REMOTE_NAME,
            OTOPUS_REMOTE_KEY_NAME,
            OTOPUS_REMOTE_KEY_LANGUAGE_NAME,
            OTOPUS_REMOTE_MODEL_NAME,
            OTOPUS_REMOTE_PROTOCOL_NAME,
            OTOPUS_REMOTE_VALUE_NAME,
            OTOPUS_USER_NAME,
            OTOPUS_USER_BASE_DATA_NAME,
            OTOPUS_USER_CONNECT_STATE_NAME,
            OTOPUS_USER_INFO_NAME,
            OTOPUS_USER_OPTER_LOG_NAME,
            OTOPUS_HOME_NAME,
            OTOPUS_HOME_APPLIANCES_NAME,
            OTOPUS_HOME_APPLIANCES_GROUP_NAME,
            OTOPUS_HOME_BLE_DEVICE_NAME,
            OTOPUS_HOME_ROOM_NAME,
            OTOPUS_HOME_SHARE_NAME,
            OTOPUS_HOME_STUDY_KEY_NAME,
            OTOPUS_HOME_BACKUP,
    };
    /**
     * Must stay index-aligned with OTOPUS_TABLE_NAME; for example, index 8 holds
     * OTOPUS_BASE_ROOM_PATH beside OTOPUS_BASE_ROOM_NAME.
     */
    public static final String [] OTOPUS_TABLE_PATH = new String[]{
            OTOPUS_ROOT_PATH,
            OTOPUS_BASE_PATH,
            OTOPUS_BASE_APPLIANCES_BRAND_PATH,
            OTOPUS_BASE_APPLIANCES_MODEL_PATH,
            OTOPUS_BASE_BLE_DEVICE_DATA_PATH,
            OTOPUS_BASE_BLE_PATTERN_PATH,
            OTOPUS_BASE_DATA_PATH,
            OTOPUS_BASE_PANEL_PATH,
            OTOPUS_BASE_ROOM_PATH,
            OTOPUS_REMOTE_PATH,
            OTOPUS_REMOTE_KEY_PATH,
            OTOPUS_REMOTE_KEY_LANGUAGE_PATH,
            OTOPUS_REMOTE_MODEL_PATH,
            OTOPUS_REMOTE_PROTOCOL_PATH,
            OTOPUS_REMOTE_VALUE_PATH,
            OTOPUS_USER_PATH,
            OTOPUS_USER_BASE_DATA_PATH,
            OTOPUS_USER_CONNECT_STATE_PATH,
            OTOPUS_USER_INFO_PATH,
            OTOPUS_USER_OPTER_LOG_PATH,
            OTOPUS_HOME_PATH,
            OTOPUS_HOME_APPLIANCES_PATH,
            OTOPUS_HOME_APPLIANCES_GROUP_PATH,
            OTOPUS_HOME_BLE_DEVICE_PATH,
            OTOPUS_HOME_ROOM_PATH,
            OTOPUS_HOME_SHARE_PATH,
            OTOPUS_HOME_STUDY_KEY_PATH,
            OTOPUS_HOME_BACKUP_PATH,
    };
    /**
     * Returns the bare node name at the constant's ordinal. An ordinal of 28 or more throws
     * ArrayIndexOutOfBoundsException, and a null table throws NullPointerException on ordinal().
     */
    public static String getOtopusTableName(UltraEnumTable table){
        return UltraPath.OTOPUS_TABLE_NAME[table.ordinal()];
    }
    /**
     * Same ordinal lookup on the path array. UltraFireBase calls it for ULTRA_TABLE_BASE during
     * field initialization, so a misaligned enum silently yields the wrong path there.
     */
    public static String getOtopusTablePath(UltraEnumTable table){
        return UltraPath.OTOPUS_TABLE_PATH[table.ordinal()];
    }
}
