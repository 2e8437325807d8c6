/*
 * A callback giving an error byte with either a PersistObject list (SelectData) or an untyped
 * result (OpterData).
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface;

import com.jalvoro.ultraremotedata.UltraIR.PersistObject;

import java.util.List;

public interface IPersistDataCallBack {
    void SelectData(byte error, List<PersistObject> result);
    void OpterData(byte error, Object result);
}
