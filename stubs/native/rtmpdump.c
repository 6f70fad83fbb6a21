/*
 * Stand-in for the native rtmpdump library behind pro/rtmpdump/Rtmpdump, which needs the real
 * rtmpdump sources and a network stream: run logs the arguments it is handed and returns.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_obvidor_smart_pro_rtmpdump_Rtmpdump_initNative(JNIEnv *env, jobject self)
{
    fprintf(stderr, "rtmpdump: ready\n");
}

JNIEXPORT void JNICALL Java_com_obvidor_smart_pro_rtmpdump_Rtmpdump_run(JNIEnv *env, jobject self, jobjectArray args)
{
    jsize count = (*env)->GetArrayLength(env, args);
    fprintf(stderr, "rtmpdump:");
    for (jsize i = 0; i < count; i++) {
        jstring arg = (jstring) (*env)->GetObjectArrayElement(env, args, i);
        const char *text = (*env)->GetStringUTFChars(env, arg, NULL);
        fprintf(stderr, " %s", text);
        (*env)->ReleaseStringUTFChars(env, arg, text);
        (*env)->DeleteLocalRef(env, arg);
    }
    fprintf(stderr, "\n");
    fflush(stderr);
}

JNIEXPORT void JNICALL Java_com_obvidor_smart_pro_rtmpdump_Rtmpdump_stopRun(JNIEnv *env, jobject self)
{
}
