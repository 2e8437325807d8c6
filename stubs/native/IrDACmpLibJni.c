/* Stand-in for libIrDACmpLibJni.so, the native checker of learned IR codes behind com.selvalio.otopus.IrDACmp. */
/*
 * A well-formed code is what the blaster returns from learning (and what libIRACLibJni builds):
 *   ">irda" then comma-separated pulse durations in microseconds, mark first, spaces allowed
 *   around each number, and optional trailing whitespace such as the reply's "\r\n". Nothing else.
 *   There are MIN_PULSES .. MAX_PULSES durations, each 1 .. 65535.
 *   e.g. ">irda 9000,4500,560,1690,560,560,560\r\n"
 * Two codes are similar when both are well-formed, have the same number of durations, and each
 * pair differs by no more than the larger of TOL_US and TOL_PERCENT of the longer one.
 */
#include <jni.h>
#include <ctype.h>
#include <stdlib.h>
#include <string.h>

#define MIN_PULSES 3
#define MAX_PULSES 1024
#define TOL_US 100
#define TOL_PERCENT 20

/* Number of durations written to out, or -1 when s is not well-formed. */
static int parse(const char *s, long *out) {
    if (strncmp(s, ">irda", 5) != 0) return -1;
    s += 5;
    int n = 0;
    for (;;) {
        while (*s == ' ') s++;
        if (!isdigit((unsigned char) *s) || n == MAX_PULSES) return -1;
        long v = 0;
        while (isdigit((unsigned char) *s) && v <= 65535) v = v * 10 + (*s++ - '0');
        if (v < 1 || v > 65535) return -1;
        out[n++] = v;
        while (*s == ' ') s++;
        if (*s != ',') break;
        s++;
    }
    while (isspace((unsigned char) *s)) s++;
    return *s == '\0' && n >= MIN_PULSES ? n : -1;
}

static int parse_java(JNIEnv *env, jstring code, long *out) {
    if (code == NULL) return -1;
    const char *s = (*env)->GetStringUTFChars(env, code, NULL);
    if (s == NULL) return -1;
    int n = parse(s, out);
    (*env)->ReleaseStringUTFChars(env, code, s);
    return n;
}

JNIEXPORT jboolean JNICALL Java_com_selvalio_otopus_IrDACmp_IsIrDAValid(JNIEnv *env, jobject thiz, jstring irda) {
    long pulses[MAX_PULSES];
    return parse_java(env, irda, pulses) > 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_selvalio_otopus_IrDACmp_IsIrDASimilar(JNIEnv *env, jobject thiz, jstring irdaOrg, jstring irdaCmp) {
    long a[MAX_PULSES], b[MAX_PULSES];
    int n = parse_java(env, irdaOrg, a);
    if (n < 0 || parse_java(env, irdaCmp, b) != n) return JNI_FALSE;
    for (int i = 0; i < n; i++) {
        long longer = a[i] > b[i] ? a[i] : b[i];
        long tol = longer * TOL_PERCENT / 100;
        if (labs(a[i] - b[i]) > (tol > TOL_US ? tol : TOL_US)) return JNI_FALSE;
    }
    return JNI_TRUE;
}
