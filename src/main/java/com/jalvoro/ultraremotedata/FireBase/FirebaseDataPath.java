/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalvoro.ultraremotedata.FireBase;

public class FirebaseDataPath {}
