/*
 * Plain holder with one name field and a no-argument constructor.
 */
package com.jalvoro.ultraremotedata.util;

public class TestB {

    public String name;

    public TestB() {
    }
}
