/*
 * Declares the data-access contract for remote values at two levels. An UltraRemoteValue is
 * addressed by serial, and each of its UltraRemoteValueData entries is addressed by serial plus
 * key_id. Update and insert accept a single value, a map of values keyed by serial, or a map of
 * data entries under one serial. Insert has a void NoReply form and an Observable-of-Integer form.
 */
package com.jalvoro.ultraremotedata.DataClass.Remote.iremote;

import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteValue;

import java.util.Map;

import rx.Observable;

public interface IUltraRemoteValue {
    UltraRemoteValue absGetUltraRemoteValue(String serial);
    Observable<UltraRemoteValue> absSelectUltraRemoteValue(String serial);
    Map<String, UltraRemoteValue> absGetUltraRemoteValueMap();
    /**
     * Reaches one level deeper than the serial-level getters: key_id picks a single data entry
     * inside the value for that serial.
     */
    UltraRemoteValue.UltraRemoteValueData absGetUltraRemoteValueData(String serial, String key_id);
    Observable<UltraRemoteValue.UltraRemoteValueData> absSelectUltraRemoteValueData(String serial, String key_id);
    Map<String, UltraRemoteValue.UltraRemoteValueData> absGetUltraRemoteValueDataMap(String serial);
    void absDeleteUltraRemoteValue(String serial);
    /**
     * This overload removes only the entry for key_id under serial, while the single-argument form
     * above takes the whole serial.
     */
    void absDeleteUltraRemoteValue(String serial, String key_id);
    void absUpdateUltraRemoteValue(String serial, UltraRemoteValue ultraRemoteValue);
    /**
     * Batch form: the map's keys stand in place of the serial argument used by the single-value
     * overload.
     */
    void absUpdateUltraRemoteValue(Map<String, UltraRemoteValue> ultraRemoteValueMap);
    void absUpdateUltraRemoteValueData(String serial, String key_id, UltraRemoteValue.UltraRemoteValueData ultraRemoteValueData);
    void absUpdateUltraRemoteValueData(String serial, Map<String, UltraRemoteValue.UltraRemoteValueData> ultraRemoteValueDataMap);
    void absInsertUltraRemoteValueNoReply(String serial, UltraRemoteValue ultraRemoteValue);
    void absInsertUltraRemoteValueNoReply(Map<String, UltraRemoteValue> ultraRemoteValueMap);
    /**
     * Adds data entries under one serial from a map keyed by key_id, in contrast to the map
     * overload above, which is keyed by serial.
     */
    void absInsertUltraRemoteValueNoReply(String serial, Map<String, UltraRemoteValue.UltraRemoteValueData> ultraRemoteValueDataMap);
    Observable<Integer> absInsertUltraRemoteValue(String serial, UltraRemoteValue ultraRemoteValue);
    Observable<Integer> absInsertUltraRemoteValue(Map<String, UltraRemoteValue> ultraRemoteValueMap);
    Observable<Integer> absInsertUltraRemoteValue(String serial, Map<String, UltraRemoteValue.UltraRemoteValueData> ultraRemoteValueDataMap);

}
