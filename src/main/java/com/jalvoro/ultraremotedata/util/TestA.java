/*
 * Holds a map from string keys to TestB objects.
 */
package com.jalvoro.ultraremotedata.util;

import java.util.Map;

public class TestA {

    public Map<String, TestB> map;
}
