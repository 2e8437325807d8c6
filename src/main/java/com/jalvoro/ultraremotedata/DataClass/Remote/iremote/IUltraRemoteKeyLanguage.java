/*
 * Declares the data-access contract for UltraRemoteKeyLanguage records addressed by list_id. Reads
 * come as direct values or as rx Observables, and inserts are placed under a separately given
 * key_id rather than a list_id.
 */
package com.jalvoro.ultraremotedata.DataClass.Remote.iremote;

import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteKeyLanguage;

import java.util.Map;

import rx.Observable;

public interface IUltraRemoteKeyLanguage {
    UltraRemoteKeyLanguage absGetUltraRemoteKeyLanguage(String list_id);
    Observable<UltraRemoteKeyLanguage> absSelectUltraRemoteKeyLanguage(String list_id);
    Map<String, UltraRemoteKeyLanguage> absGetUltraRemoteKeyLanguageMap();
    Observable<Map<String, UltraRemoteKeyLanguage>> absSelectUltraRemoteKeyLanguageMap();
    void absDeleteUltraRemoteKeyLanguage(String list_id);
    void absUpdateUltraRemoteKeyLanguage(String list_id, UltraRemoteKeyLanguage ultraRemoteKeyLanguage);
    /**
     * An update overload that takes a plain string-to-string map instead of a whole
     * UltraRemoteKeyLanguage object for the same list_id.
     */
    void absUpdateUltraRemoteKeyLanguage(String list_id, Map<String, String> keyLanguage);
    /**
     * The insert methods take key_id alongside the object, so the caller supplies the key the
     * record belongs to.
     */
    void absInsertUltraRemoteKeyLanguageNoReply(String key_id, UltraRemoteKeyLanguage ultraRemoteKeyLanguage);
    Observable<Integer> absInsertUltraRemoteKeyLanguage(String key_id, UltraRemoteKeyLanguage ultraRemoteKeyLanguage);

}
