/*
 * Bundles a group's home record with its appliances, a layout type and delete and share flags, for
 * use where the group is handled as one unit.
 */
package com.jalvoro.ultraremotedata.DataCompose;

import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroupData;

import java.util.List;

public class UltraGroup {
    public UltraHomeAppliancesGroupData groupData;
    public List<UltraAppliances> appliancess;
    public int layoutType;
    /**
     * Both flags default to false, so a new group can be neither deleted nor shared until a setter
     * is called.
     */
    private boolean canDelete;
    private boolean canShare;

    public boolean canDelete() {
        return canDelete;
    }

    /**
     * The getter for the share flag is named isShare, while its setter is setCanShare.
     */
    public boolean isShare() {
        return canShare;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    /**
     * Sets only the group data; appliancess stays null and must be assigned before it is iterated.
     */
    public UltraGroup(UltraHomeAppliancesGroupData data) {
        this.groupData = data;
    }
    public UltraGroup() {

    }

}
