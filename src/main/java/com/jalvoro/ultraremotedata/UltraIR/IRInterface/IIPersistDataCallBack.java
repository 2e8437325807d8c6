/*
 * A callback pair: QueryResult delivers an error byte with a list of persisted objects, and
 * OpterResult delivers an error byte with an untyped result.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IPersistObject;

import java.util.List;

public interface IIPersistDataCallBack {
    void QueryResult(byte error, List<? extends IPersistObject> result);
    void OpterResult(byte error, Object result);
}
