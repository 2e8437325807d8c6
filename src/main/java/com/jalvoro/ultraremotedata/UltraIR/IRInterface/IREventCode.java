/*
 * Byte codes for error results and event kinds, plus a process-wide counter that hands out event
 * ids.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface;

public class IREventCode {

    public static final byte IR_ERROR_SUCCESS   =0x00;
    public static final byte IR_ERROR_FAILED    =0x01;
    public static final byte IR_ERROR_NETWORK_ERROR =0x02;
    public static final byte IR_ERROR_TIME_OUT  =0x03;

    public static final byte IR_EVENT_DATA_CHANG    =0x00;
    public static final byte IR_EVENT_SELECT        =0x01;
    public static final byte IR_EVENT_UPDATE        =0x02;
    public static final byte IR_EVENT_DELETE        =0x03;
    public static final byte IR_EVENT_INSERT        =0x04;

    static private int eventId=0;

    /**
     * Synchronized so that concurrent callers never share an increment. The first call returns 1.
     * After Integer.MAX_VALUE the increment wraps negative and is reset to 1, so ids stay
     * positive.
     */
    public static synchronized int getEventId(){
        eventId++;
        if(eventId<1){
            eventId=1;
        }
        return eventId;
    }
}
