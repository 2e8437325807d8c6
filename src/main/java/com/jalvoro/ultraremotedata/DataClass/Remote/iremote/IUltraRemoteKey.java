/*
 * Declares the data-access contract for UltraRemoteKey records, each addressed by a list_id
 * string. Get methods return a value or map directly, while select methods and two of the insert
 * forms return rx Observables.
 */
package com.jalvoro.ultraremotedata.DataClass.Remote.iremote;

import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteKey;

import java.util.Map;

import rx.Observable;

public interface IUltraRemoteKey {
    UltraRemoteKey absGetUltraRemoteKey(String list_id);
    Observable<UltraRemoteKey> absSelectUltraRemoteKey(String list_id);
    Map<String, UltraRemoteKey> absGetUltraRemoteKeyMap();
    Observable<Map<String, UltraRemoteKey>> absSelectUltraRemoteKeyMap();
    void absDeleteUltraRemoteKey(String list_id);
    void absUpdateUltraRemoteKey(String list_id, UltraRemoteKey ultraRemoteKey);
    /**
     * The three insert forms take the same key object and differ only in what they return:
     * nothing, an Observable of Integer, or an Observable of String.
     */
    void absInsertUltraRemoteKeyNoReply(UltraRemoteKey ultraRemoteKey);
    Observable<Integer> absInsertUltraRemoteKey(UltraRemoteKey ultraRemoteKey);
    Observable<String> absInsertUltraRemoteKeyRestKey(UltraRemoteKey ultraRemoteKey);

}
