/* Stand-in for libIRACLibJni.so, the native air-con IR code library behind com.drararia.klikr.AirConUtil. */
/*
 * Brands: the fixed table below, matched by exact name; models are numbered 0 .. count-1.
 * State irSwitch = {power 0 off/1 on, mode 0 auto/1 cool/2 dry/3 fan/4 heat, temperature in C,
 * speed 0 auto..3 high, swing 0 auto..5}. Key: 1 power, 2 temp up, 3 temp down, 4 mode, 5 speed,
 * 6 swing to auto, 7 swing step (the callers change the state first, then send the key).
 *
 * Limit flags of a model: {auto, dry, fan, vane}. The first three say what the remote allows in
 * that mode: 0 speed free, 2 speed fixed, 3 mode fixed. vane is 1 when the model has the five
 * swing positions, 0 when it has none. Here dry always fixes the speed, auto fixes it on every
 * other model, fan leaves it free, and every third model has no vanes.
 *
 * Command: ">irda " then comma-separated pulse durations in microseconds, mark first, then "\r\n"
 * (the form the blaster returns from learning, checked by libIrDACmpLibJni):
 *   header 9000,4500; for each bit of the payload (bytes in order, low bit first) 560,560 for 0 or
 *   560,1690 for 1; trailer 560. 147 durations in all.
 *   payload (9 bytes): brand index, model, power, mode, temperature, speed, swing, key, checksum
 *   (sum of the 8 bytes before it, low 8 bits).
 * Unknown brand or model: model count 0, flags null, command null.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define HDR_MARK 9000
#define HDR_SPACE 4500
#define BIT_MARK 560
#define ZERO_SPACE 560
#define ONE_SPACE 1690
#define PAYLOAD 9

static const struct { const char *name; int models; } brands[] = {
    {"Carrier", 6}, {"Daikin", 8}, {"Fujitsu", 5}, {"Gree", 7}, {"Haier", 6},
    {"Hitachi", 5}, {"LG", 6}, {"Midea", 7}, {"Panasonic", 8}, {"Toshiba", 5},
};
#define BRAND_COUNT (int) (sizeof brands / sizeof brands[0])

static int brand_index(JNIEnv *env, jstring brand) {
    if (brand == NULL) return -1;
    const char *s = (*env)->GetStringUTFChars(env, brand, NULL);
    if (s == NULL) return -1;
    int found = -1;
    for (int i = 0; i < BRAND_COUNT && found < 0; i++) {
        if (strcmp(s, brands[i].name) == 0) found = i;
    }
    (*env)->ReleaseStringUTFChars(env, brand, s);
    return found;
}

static int model_ok(int b, jint model) {
    return b >= 0 && model >= 0 && model < brands[b].models;
}

/* The tables are static, so there is nothing to open or free. */
JNIEXPORT void JNICALL Java_com_drararia_klikr_AirConUtil_initIrDA(JNIEnv *env, jobject thiz) {
}

JNIEXPORT void JNICALL Java_com_drararia_klikr_AirConUtil_closeIrDA(JNIEnv *env, jobject thiz) {
}

JNIEXPORT jobjectArray JNICALL Java_com_drararia_klikr_AirConUtil_getBrandListFromJNI(JNIEnv *env, jobject thiz) {
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jobjectArray list = (*env)->NewObjectArray(env, BRAND_COUNT, string_class, NULL);
    for (int i = 0; list != NULL && i < BRAND_COUNT; i++) {
        jstring name = (*env)->NewStringUTF(env, brands[i].name);
        (*env)->SetObjectArrayElement(env, list, i, name);
        (*env)->DeleteLocalRef(env, name);
    }
    return list;
}

JNIEXPORT jint JNICALL Java_com_drararia_klikr_AirConUtil_getModelCountFromJNI(JNIEnv *env, jobject thiz, jstring brand) {
    int b = brand_index(env, brand);
    return b < 0 ? 0 : brands[b].models;
}

JNIEXPORT jintArray JNICALL Java_com_drararia_klikr_AirConUtil_getModelLimitFlagFromJNI(JNIEnv *env, jobject thiz, jstring brand, jint model) {
    int b = brand_index(env, brand);
    if (!model_ok(b, model)) return NULL;
    jint flags[4] = {model % 2 ? 2 : 0, 2, 0, model % 3 == 2 ? 0 : 1};
    jintArray result = (*env)->NewIntArray(env, 4);
    if (result != NULL) (*env)->SetIntArrayRegion(env, result, 0, 4, flags);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_drararia_klikr_AirConUtil_getIrDAStringFromJNI(JNIEnv *env, jobject thiz, jstring brand, jint model, jintArray irSwitch, jint code) {
    int b = brand_index(env, brand);
    if (!model_ok(b, model) || irSwitch == NULL || (*env)->GetArrayLength(env, irSwitch) < 5) return NULL;
    jint st[5];
    (*env)->GetIntArrayRegion(env, irSwitch, 0, 5, st);
    unsigned char p[PAYLOAD] = {b, model, st[0], st[1], st[2], st[3], st[4], code, 0};
    for (int i = 0; i < PAYLOAD - 1; i++) p[PAYLOAD - 1] += p[i];

    char buf[16 + PAYLOAD * 8 * 10];
    int n = snprintf(buf, sizeof buf, ">irda %d,%d", HDR_MARK, HDR_SPACE);
    for (int i = 0; i < PAYLOAD * 8; i++) {
        int bit = (p[i / 8] >> (i % 8)) & 1;
        n += snprintf(buf + n, sizeof buf - n, ",%d,%d", BIT_MARK, bit ? ONE_SPACE : ZERO_SPACE);
    }
    snprintf(buf + n, sizeof buf - n, ",%d\r\n", BIT_MARK);
    return (*env)->NewStringUTF(env, buf);
}
