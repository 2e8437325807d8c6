/*
 * Declares the data-access contract for UltraRemoteModel records. Single models are addressed by
 * serial, while whole maps are selected by rest_key and brand_key, with overloads that also take
 * type_key. Several operations come in pairs: a void form and a form returning an rx Observable.
 */
package com.jalvoro.ultraremotedata.DataClass.Remote.iremote;

import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteModel;

import java.util.Map;

import rx.Observable;

public interface IUltraRemoteModel {

    UltraRemoteModel absGetUltraRemoteModel(String serial);
    void absDeleteUltraRemoteModel(String serial);
    void absUpdateUltraRemoteModel(String serial, UltraRemoteModel ultraRemoteModel);
    void absInsertUltraRemoteModelNoReply(UltraRemoteModel ultraRemoteModel);
    /**
     * Both map selectors take rest_key and brand_key; the second overload adds type_key as a third
     * argument.
     */
    Observable<Map<String, UltraRemoteModel>> absSelectUltraRemoteModelMap(String rest_key, String brand_key);
    Observable<Map<String, UltraRemoteModel>> absSelectUltraRemoteModelMap(String rest_key, String brand_key, String type_key);
    Observable<UltraRemoteModel> absSelectUltraRemoteModel(String serial);
    Map<String, UltraRemoteModel> absGetUltraRemoteModelMap(String rest_key, String brand_key);
    Map<String, UltraRemoteModel> absGetUltraRemoteModelMap(String rest_key, String brand_key, String type_key);
    /**
     * Inserting comes in two Observable forms: this one yields a String and the next yields an
     * Integer.
     */
    Observable<String> absInsertUltraRemoteModelRestKey(UltraRemoteModel ultraRemoteModel);
    /**
     * Delete and update each have a void form and this Reply form, which returns an Observable of
     * Integer instead of nothing.
     */
    Observable<Integer> absDeleteUltraRemoteModelReply(String serial);
    Observable<Integer> absInsertUltraRemoteModel(UltraRemoteModel ultraRemoteModel);
    Observable<Integer> absUpdateUltraRemoteModelReply(String serial, UltraRemoteModel ultraRemoteModel);
}
