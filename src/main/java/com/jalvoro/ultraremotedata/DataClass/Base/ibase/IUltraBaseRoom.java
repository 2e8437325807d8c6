/*
 * Contract for room-type records addressed by type name. It has a languageKey-filtered Observable
 * map and an unfiltered all-rooms map. absSelect forms return rx Observables, absGet forms return
 * values directly.
 */
package com.jalvoro.ultraremotedata.DataClass.Base.ibase;

import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseRoom;

import java.util.Map;

import rx.Observable;

public interface IUltraBaseRoom {

    Observable<Map<String, UltraBaseRoom>> absSelectUltraBaseRoomMap(String languageKey);

    Map<String, UltraBaseRoom> absGetUltraBaseRoomMapAllRoom();

    /**
     * Inserts take only the room and differ in returning Observable<Integer>, Observable<String>,
     * or nothing.
     */
    Observable<Integer> absInsertUltraBaseRoom(UltraBaseRoom mUltraBaseRoom);

    Observable<UltraBaseRoom> absSelectUltraBaseRoom(String type_name);

    Observable<String> absInsertUltraBaseRoomRestKey(UltraBaseRoom mUltraBaseRoom);

    UltraBaseRoom absGetUltraBaseRoom(String type_name);

    void absInsertUltraBaseRoomNoReply(UltraBaseRoom mUltraBaseRoom);

    void absUpdateUltraBaseRoom(String str_type_name, UltraBaseRoom mUltraBaseRoom);

    void absDeleteUltraBaseRoom(String str_type_name);

}
