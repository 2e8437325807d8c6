/*
 * Base type that the other record interfaces here extend: an Object uuid, a name, and insert,
 * reload, update and delete operations. Each operation returns an int and comes with and without a
 * callback; update also has a form without a map.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;

import java.util.Map;

public interface IPersistObject {
    Object getUuid();

    String getName();
    void setName(String name);

    //Insert op
    int insert(IIPersistDataCallBack callback);

    int insert();

    //Reload
    int reload(IIPersistDataCallBack callback);
    int reload();

    //Update op
    int update(Map<String, Object> updateMap, IIPersistDataCallBack callback);
    int update(Map<String, Object> updateMap);
    int update();

    //Del op
    int delete(IIPersistDataCallBack callback);
    int delete();
}
