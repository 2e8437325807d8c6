/*
 * Holds two byte constants for ISP update states.
 */
package com.selvalio.otopus.update.internal;

public class IspUpdate {

    /** ISP升级 各种状态*/
    public static final byte ISP_STATE_NOT_SEND_FILE_BEGIN = 0x09;

    public static final byte ISP_STATE_NOT_SEND_FILE_END = 0x0B;
}
