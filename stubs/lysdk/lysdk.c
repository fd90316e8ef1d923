/*
 * Stand-in for the native library lysdk, which holds key material these sources do not contain.
 * Each DesDeclaration method answers fresh random values read from /dev/urandom, so no key is
 * written anywhere.
 */
#include <jni.h>
#include <stdio.h>

/* with no random source there is no key: the JVM stops */
static void fill(JNIEnv *env, unsigned char *buf, int n) {
    FILE *f = fopen("/dev/urandom", "rb");
    if (f == NULL || fread(buf, 1, n, f) != (size_t) n) {
        (*env)->FatalError(env, "lysdk stand-in: cannot read /dev/urandom");
    }
    fclose(f);
}

static jbyteArray bytes(JNIEnv *env, int n) {
    unsigned char buf[32];
    fill(env, buf, n);
    jbyteArray out = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, out, 0, n, (jbyte *) buf);
    return out;
}

/* printable ASCII, so that the chars keep one byte each in any charset */
static jcharArray chars(JNIEnv *env, int n) {
    unsigned char buf[32];
    jchar text[32];
    fill(env, buf, n);
    for (int i = 0; i < n; i++) text[i] = (jchar) ('!' + buf[i] % 94);
    jcharArray out = (*env)->NewCharArray(env, n);
    (*env)->SetCharArrayRegion(env, out, 0, n, text);
    return out;
}

JNIEXPORT jbyteArray JNICALL Java_com_pelvavik_sdk_domain_DesDeclaration_getKeyValue(JNIEnv *env, jobject self) {
    return bytes(env, 8);
}

JNIEXPORT jbyteArray JNICALL Java_com_pelvavik_sdk_domain_DesDeclaration_getIv(JNIEnv *env, jobject self) {
    return bytes(env, 8);
}

JNIEXPORT jcharArray JNICALL Java_com_pelvavik_sdk_domain_DesDeclaration_getK(JNIEnv *env, jobject self) {
    return chars(env, 8);
}

JNIEXPORT jcharArray JNICALL Java_com_pelvavik_sdk_domain_DesDeclaration_getAESKEY(JNIEnv *env, jobject self) {
    return chars(env, 16);
}
