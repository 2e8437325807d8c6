/*
 * Callback for table data operations, giving the operation as one of the OPTER_ codes with its
 * result value, plus change events; each callback has a Firebase DatabaseError form and a generic
 * Exception form.
 */
package com.jalvoro.ultraremotedata.UltraInterface;

import com.google.firebase.database.DatabaseError;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;

public interface UltraOpterDataEventListener {

    int OPTER_SELECT =1;
    int OPTER_INSERT =2;
    int OPTER_UPDATE =3;
    int OPTER_DELETE =4;
    int OPTER_CHANG  =5;
    void onOpterDataComplete(UltraEnumTable curDataTable, int opter_type, Object dataValue, DatabaseError databaseError);

    void onOpterDataComplete(UltraEnumTable curDataTable, int opter_type, Object dataValue, Exception exception, int ret);

    void onChangDataEvent(UltraEnumTable curDataTable, Object dataValue, DatabaseError databaseError);

    void onChangDataEvent(UltraEnumTable curDataTable, Object dataValue, Exception exception, int opt);

}
