/*
 * Stand-in for the native game libMyGame.so (the Cocos2d-x game written in C++), which is not
 * part of this repository. It is the game's side of the Java bridge: it takes each event that
 * Java sends through NDKProvider.dealEventFromNative and prints it as "game <- {json}" to
 * standard output, and also appends it to the file named by the MYGAME_EVENT_LOG environment
 * variable when that is set (the tests read it). The game's side of the other direction is
 * whoever calls GameActivity.dealEventFromGame(json).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

JNIEXPORT jboolean JNICALL
Java_com_raldadex_abc_utils_NDKProvider_dealEventFromNative(JNIEnv *env, jobject self, jstring json) {
    const char *text = (*env)->GetStringUTFChars(env, json, NULL);
    if (text == NULL) {
        return JNI_FALSE;
    }
    printf("game <- %s\n", text);
    fflush(stdout);
    const char *log = getenv("MYGAME_EVENT_LOG");
    if (log != NULL) {
        FILE *file = fopen(log, "a");
        if (file != NULL) {
            fprintf(file, "%s\n", text);
            fclose(file);
        }
    }
    (*env)->ReleaseStringUTFChars(env, json, text);
    return JNI_TRUE;
}
