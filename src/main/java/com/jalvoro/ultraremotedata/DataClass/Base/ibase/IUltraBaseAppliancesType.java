/*
 * Contract for appliance-type storage, listed either in full or under a brand_pinyin and read one
 * at a time by type_uuid. Each read has an Observable absSelect form and a direct absGet form.
 */
package com.jalvoro.ultraremotedata.DataClass.Base.ibase;

import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseAppliancesType;

import java.util.Map;

import rx.Observable;

public interface IUltraBaseAppliancesType {

    Observable<Map<String, UltraBaseAppliancesType>> absSelectUltraBaseAppliancesTypeMap();

    Observable<Map<String, UltraBaseAppliancesType>> absSelectUltraBaseAppliancesTypeMap(String brand_pinyin);

    Map<String, UltraBaseAppliancesType> absGetUltraBaseAppliancesTypeMap();

    Map<String, UltraBaseAppliancesType> absGetUltraBaseAppliancesTypeMap(String brand_pinyin);

    Observable<UltraBaseAppliancesType> absSelectUltraBaseAppliancesType(String type_uuid);

    /**
     * Each insert form is scoped by brand_pinyin; they differ in returning Observable<Integer>,
     * nothing, or Observable<String>.
     */
    Observable<Integer> absInsertUltraBaseAppliancesType(String brand_pinyin, UltraBaseAppliancesType mUltraBaseAppliancesType);

    void absInsertUltraBaseAppliancesTypeNoReply(String brand_pinyin, UltraBaseAppliancesType mUltraBaseAppliancesType);

    Observable<String> absInsertUltraBaseAppliancesTypeRestKey(String brand_pinyin, UltraBaseAppliancesType mUltraBaseAppliancesType);

    UltraBaseAppliancesType absGetUltraBaseAppliancesType(String type_uuid);

    /**
     * Update takes brand_pinyin while delete takes type_uuid, so callers need a different key for
     * each.
     */
    void absUpdateUltraBaseAppliancesType(String brand_pinyin, UltraBaseAppliancesType mUltraBaseAppliancesType);

    void absDeleteUltraBaseAppliancesType(String type_uuid);
}
