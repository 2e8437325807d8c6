/*
 * Contract for appliance-model storage. A type_uuid scopes listing and insert, and a model_uuid
 * addresses single reads, updates and deletes. absSelect methods return rx Observables and absGet
 * methods return values directly.
 */
package com.jalvoro.ultraremotedata.DataClass.Base.ibase;

import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseAppliancesModel;

import java.util.Map;

import rx.Observable;

public interface IUltraBaseAppliancesModel {

    Observable<Map<String, UltraBaseAppliancesModel>> absSelectUltraBaseAppliancesModelMap(String type_uuid);

    Map<String, UltraBaseAppliancesModel> absGetUltraBaseAppliancesModelMap();

    Map<String, UltraBaseAppliancesModel> absGetUltraBaseAppliancesModelMap(String type_uuid);

    Observable<UltraBaseAppliancesModel> absSelectUltraBaseAppliancesModel(String model_uuid);

    /**
     * Both insert forms need the owning type_uuid; only this one returns an Observable, of
     * Integer.
     */
    Observable<Integer> absInsertUltraBaseAppliancesModel(String type_uuid, UltraBaseAppliancesModel mUltraBaseAppliancesModel);

    void absInsertUltraBaseAppliancesModelNoReply(String type_uuid, UltraBaseAppliancesModel mUltraBaseAppliancesModel);

    UltraBaseAppliancesModel absGetUltraBaseAppliancesModel(String model_uuid);

    void absUpdateUltraBaseAppliancesModel(String model_uuid, UltraBaseAppliancesModel mUltraBaseAppliancesModel);

    void absDeleteUltraBaseAppliancesModel(String model_uuid);
}
