/*
 * Callback receiving the result value of a select on a table, or the Firebase error.
 */
package com.jalvoro.ultraremotedata.UltraInterface;

import com.google.firebase.database.DatabaseError;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;

public interface UltraSelectDataEventListener {

    public void onSelectDataComplete(UltraEnumTable table, Object dataValue, DatabaseError databaseError);

}
