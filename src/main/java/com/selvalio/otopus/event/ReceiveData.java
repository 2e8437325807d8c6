/*
 * Holds an address and a name, both set together at construction.
 */
package com.selvalio.otopus.event;

public class ReceiveData {
    public String address;
    public String name;

    public ReceiveData(String address, String name) {
        this.address = address;
        this.name = name;
    }
}
