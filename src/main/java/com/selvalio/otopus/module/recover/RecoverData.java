/*
 * Holds one recovery row's date text, brand name and header flag.
 */
package com.selvalio.otopus.module.recover;

public class RecoverData {

    public boolean isHeader;
    public String date;
    public String brand;
}
