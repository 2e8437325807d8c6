/*
 * Contract for BLE pattern records addressed by a unique-id string for select, get, update and
 * delete. absSelect forms return rx Observables, absGet forms return values directly.
 */
package com.jalvoro.ultraremotedata.DataClass.Base.ibase;

import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseBlePattern;

import java.util.Map;

import rx.Observable;

public interface IUltraBaseBlePattern {

    Observable<Map<String, UltraBaseBlePattern>> absSelectUltraBaseBlePatternMap(String str_unique_id);

    Map<String, UltraBaseBlePattern> absGetUltraBaseBlePatternMap();

    Observable<UltraBaseBlePattern> absSelectUltraBaseBlePattern(String uuid);

    UltraBaseBlePattern absGetUltraBaseBlePattern(String unique_id);

    /**
     * The three insert forms take only the record and differ in returning Observable<String>,
     * nothing, or Observable<Integer>.
     */
    Observable<String> absInsertUltraBaseBlePatternRestKey(UltraBaseBlePattern mUltraBaseBlePattern);

    void absInsertUltraBaseBlePatternNoReply(UltraBaseBlePattern mUltraBaseBlePattern);

    Observable<Integer> absInsertUltraBaseBlePattern(UltraBaseBlePattern mUltraBaseBlePattern);

    void absUpdateUltraBaseBlePattern(String str_unique_id, UltraBaseBlePattern mUltraBaseBlePattern);

    void absDeleteUltraBaseBlePattern(String str_unique_id);

}
