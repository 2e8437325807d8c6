/*
 * Kinds of remote data backend: Firebase, a third party, or local.
 */
package com.jalvoro.ultraremotedata.util;

public enum EUltraRemoteDataType {

    ULTRA_REMOTE_DATA_TYPE_FIREBASE,
    ULTRA_REMOTE_DATA_TYPE_THIRD_PARTY,
    ULTRA_REMOTE_DATA_TYPE_LOCAL

}
