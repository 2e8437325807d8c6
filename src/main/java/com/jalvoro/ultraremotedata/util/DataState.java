/*
 * Integer result codes distinguishing a successful from a failed data operation.
 */
package com.jalvoro.ultraremotedata.util;

public class DataState {

    public final static int SUCCESS = 1;
    public final static int FAILED = 2;
}
