/*
 * Constant string shared as the identifier of the default group.
 */
package com.jalvoro.ultraremotedata.util;

public class DefaultValue {

    public final static String DEFAULT_GROUP_UUID = "default_group_xyz";

}
