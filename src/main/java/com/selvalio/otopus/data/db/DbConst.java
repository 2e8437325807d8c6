/*
 * Holds the SQLite table names as string constants, which DataManager joins into its SQL
 * statements. Changing a value here changes which table the queries target, so each value must
 * match a table in the database file that DataManager opens.
 */
package com.selvalio.otopus.data.db;

/**
 * Of these, DataManager uses DEVICE, STUDY, KEY, AIRCON_STATE, DEVICE_TYPE and UPDATE_RECORD.
 */
public class DbConst {
    //遥控类型表
    public static final String MACHINE_TYPE = "t_machine_type";
    //品牌表
    public static final String BRAND = "t_brand";
    //红外机型
    public static final String IR_MACHINE = "t_ir_machine";
    //红外校验次数
    public static final String IR_TYPE = "t_ir_type";
    //红外头码
    public static final String IR_RED = "t_red";
    //红外指令
    public static final String IR_FORMAT = "t_ir_format";
    //红外指令匹配值
    public static final String RED_VALUE = "t_red_value";

    //用户表
    public static final String USER = "t_user";
    //房间表
    public static final String ROOM = "t_room";
    //房间类型
    public static final String ROOM_TYPE = "t_room_type";
    //遥控表
    public static final String AIRCON_LIST = "t_aircon_list";
    //学习数据表
    public static final String STUDY = "t_study";
    //操作记录表
    public static final String OPTER_LOG = "t_opter_log";
    //删除表
    public static final String DELETE = "t_delete";
    //空调状态表
    public static final String AIRCON_STATE = "t_aircon_state";
    //遥控器类型表
    public static final String DEVICE_TYPE = "t_device_type";
    //固件更新记录表
    public static final String UPDATE_RECORD = "t_update_record";
    //分区表（遥控器）
    public static final String DEVICE = "t_device";
    //遥控器按键表
    public static final String KEY = "t_key";
    //遥控器用户表
    public static final String USER_INFO = "t_user_info";
}
