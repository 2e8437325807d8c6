/*
 * Bundles one user's user, home, remote and base data together with a list of groups into a single
 * object.
 */
package com.jalvoro.ultraremotedata.DataCompose;

import com.jalvoro.ultraremotedata.DataClass.Base.UltraBase;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHome;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemote;
import com.jalvoro.ultraremotedata.DataClass.User.UltraUser;

import java.util.List;

public class UltraCompose {
    public UltraUser user;
    public UltraHome home;
    public UltraRemote remote;
    public UltraBase base;
    /**
     * Starts out null, not empty, until it is assigned.
     */
    public List<UltraGroup> groups;
}
