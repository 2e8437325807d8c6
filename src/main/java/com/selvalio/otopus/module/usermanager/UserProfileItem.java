package com.selvalio.otopus.module.usermanager;

/**
 * Plain data for one profile row: the label shown and the id its creator assigns.
 */
public class UserProfileItem {
    public String name;
    public int id ;
}
