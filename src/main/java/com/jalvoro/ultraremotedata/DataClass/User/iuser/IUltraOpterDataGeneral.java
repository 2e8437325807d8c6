/*
 * Declares a generic data-access contract for any record type M. Lookup and write arguments are
 * passed as an untyped string-to-object map rather than as fixed parameters.
 */
package com.jalvoro.ultraremotedata.DataClass.User.iuser;

import java.util.Map;

import rx.Observable;

public interface IUltraOpterDataGeneral<M> {
    /**
     * The implementation decides which keys the map must hold, so callers have to match that
     * convention.
     */
    M absGetM(Map<String, Object> map);
    Observable<M> absSelectM(Map<String, Object> map);
    Map<String, M> absGetMMap();
    Observable<Map<String, M>> absSelectMMap(Map<String, Object> map);
    void absDeleteM(Map<String, Object> map);
    void absUpdateM(Map<String, Object> map);
    void absInsertMNoReply(M m, Map<String, Object> map);
    Observable<Integer> absInsertM(M m, Map<String, Object> map);
    Observable<String> absInsertMRestKey(M m, Map<String, Object> map);
    boolean absCheckIsExistUpdateData(Map<String, Object> map);
    /**
     * Returns a String built from the given key.
     */
    String absCreateUUID(String key);
}
