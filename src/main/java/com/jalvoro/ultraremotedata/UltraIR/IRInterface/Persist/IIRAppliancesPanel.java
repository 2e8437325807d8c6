/*
 * Persisted panel holding a list of model buttons that it adds, creates by key name, deletes
 * singly or all together, and looks up.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

import java.util.List;

public interface IIRAppliancesPanel extends IPersistObject {

    boolean addIIRModelButton(IIRModelButton modelButton);

    void deleteAllIIRModelButto();

    void deleteIIRModelButton(IIRModelButton modelButton);

    IIRModelButton getIIRModelButton(String uuid);

    /**
     * A String argument binds to the String overload above, so this version is reached only with
     * other static types.
     */
    IIRModelButton getIIRModelButton(Object keyName);

    List<IIRModelButton> getIIRModelButtonList();

    IIRModelButton newIIRModelButton(String keyName);

}
