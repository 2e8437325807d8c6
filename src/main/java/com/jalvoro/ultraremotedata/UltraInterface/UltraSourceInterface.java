/*
 * Contract for a table-based data source: insert takes row values, while select, update and delete
 * take UltraRestriction filters; boolean results report success, and select returns its data as a
 * plain Object.
 */
package com.jalvoro.ultraremotedata.UltraInterface;

import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;

import java.util.List;

public interface UltraSourceInterface {

    boolean ultraSourceInit();

    boolean ultraSourceInsert(UltraEnumTable table , List<Object> values);

    Object ultraSourceSelect(UltraEnumTable table , List<UltraRestriction> values);

    boolean ultraSourceUpdate(UltraEnumTable table , List<UltraRestriction>values);

    boolean ultraSourceDelete(UltraEnumTable table , List<UltraRestriction>values);

    boolean ultraSourceDataBegin();

    boolean ultraSourceDataEnd();

    boolean ultraSourceFree();
}
