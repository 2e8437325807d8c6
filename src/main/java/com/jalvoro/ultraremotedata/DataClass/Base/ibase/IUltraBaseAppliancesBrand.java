/*
 * Contract for appliance-brand storage, looked up by pinyin, region or unique id. Each read comes
 * in an absSelect form that returns an rx Observable and an absGet form that returns the map or
 * record directly. The insert, update and delete methods at the end change stored brands.
 */
package com.jalvoro.ultraremotedata.DataClass.Base.ibase;

import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseAppliancesBrand;

import java.util.Map;

import rx.Observable;

public interface IUltraBaseAppliancesBrand {

    Observable<Map<String, UltraBaseAppliancesBrand>> absSelectUltraBaseAppliancesBrandMapByPinyin(String str_pinyin);

    Observable<Map<String, UltraBaseAppliancesBrand>> absSelectUltraBaseAppliancesBrandMapByRegion(String str_region);

    Map<String, UltraBaseAppliancesBrand> absGetUltraBaseAppliancesBrandMap();

    Map<String, UltraBaseAppliancesBrand> absGetUltraBaseAppliancesBrandMapByPinyin(String str_pinyin);

    Map<String, UltraBaseAppliancesBrand> absGetUltraBaseAppliancesBrandMapByRegion(String str_region);

    Map<String, UltraBaseAppliancesBrand> absGetUltraBaseAppliancesBrandMapByUnique_Id(String str_unique_id);

    Observable<Map<String, UltraBaseAppliancesBrand>> absSelectUltraBaseAppliancesBrandMapByUnique_id(String unique_id);

    UltraBaseAppliancesBrand absGetUltraBaseAppliancesBrandByPinyin(String str_pinyin);

    UltraBaseAppliancesBrand absGetUltraBaseAppliancesBrandByRegion(String str_region);

    UltraBaseAppliancesBrand absGetUltraBaseAppliancesBrandByUnique_Id(String unique_id);


    Observable<UltraBaseAppliancesBrand> absSelectUltraBaseAppliancesBrandByPinyin(String str_pinyin);

    Observable<UltraBaseAppliancesBrand> absSelectUltraBaseAppliancesBrandByRegion(String str_region);

    Observable<UltraBaseAppliancesBrand> absSelectUltraBaseAppliancesBrand(String str_pinyin);

    /**
     * The three insert forms take the same record and differ only in what comes back: an
     * Observable of String here, nothing for NoReply, and an Observable of Integer for the plain
     * one.
     */
    Observable<String> absInsertUltraBaseAppliancesBrandRestKey(UltraBaseAppliancesBrand mUltraBaseAppliancesBrand);

    void absInsertUltraBaseAppliancesBrandNoReply(UltraBaseAppliancesBrand mUltraBaseAppliancesBrand);

    Observable<Integer> absInsertUltraBaseAppliancesBrand(UltraBaseAppliancesBrand mUltraBaseAppliancesBrand);

    /**
     * Update and delete find the brand by a pinyin string, not by brand_id or the appliances_type
     * keys.
     */
    void absUpdateUltraBaseAppliancesBrand(String str_pinyin, UltraBaseAppliancesBrand mUltraBaseAppliancesBrand);

    void absDeleteUltraBaseAppliancesBrand(String str_pinyin);


}
