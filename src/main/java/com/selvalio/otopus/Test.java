/*
 * Declares an empty public class with no fields or methods.
 */
package com.selvalio.otopus;

public class Test {
}
