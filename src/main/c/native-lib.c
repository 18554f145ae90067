/* native-lib: the app's JNI library (API URL, XOR key, account time zone). */
#include <jni.h>

#define CHECK(x) if (!(x) || (*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return 0; }

JNIEXPORT jstring JNICALL Java_com_britetro_macgoplus_remote_AppApiHelper_getValue(JNIEnv *env, jclass c) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "macgoplus.api.url"),
                                          (*env)->NewStringUTF(env, "http://127.0.0.1:8095/"));
}

JNIEXPORT jstring JNICALL Java_com_britetro_macgoplus_remote_DecInterceptor_getKeyValue(JNIEnv *env, jclass c) {
    return (*env)->NewStringUTF(env, "Br1t3r0MacG0+Key");
}

/* default zone = ((LiveActivity) ctx).viewModel.getDataManager().getTimeZone() */
static int setZone(JNIEnv *env, jobject ctx) {
    jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, ctx), "viewModel", "Lcom/britetro/macgoplus/ui/live/LivePresenter;");
    CHECK(field)
    jobject vm = (*env)->GetObjectField(env, ctx, field);
    CHECK(vm)
    jmethodID getDm = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, vm), "getDataManager", "()Ldatamanager/DataManager;");
    CHECK(getDm)
    jobject dm = (*env)->CallObjectMethod(env, vm, getDm);
    CHECK(dm)
    jmethodID getZone = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, dm), "getTimeZone", "()Ljava/lang/String;");
    CHECK(getZone)
    jobject id = (*env)->CallObjectMethod(env, dm, getZone);
    CHECK(id)
    jclass tz = (*env)->FindClass(env, "java/util/TimeZone");
    CHECK(tz)
    jmethodID of = (*env)->GetStaticMethodID(env, tz, "getTimeZone", "(Ljava/lang/String;)Ljava/util/TimeZone;");
    jmethodID setDefault = (*env)->GetStaticMethodID(env, tz, "setDefault", "(Ljava/util/TimeZone;)V");
    CHECK(of && setDefault)
    jobject zone = (*env)->CallStaticObjectMethod(env, tz, of, id);
    CHECK(zone)
    (*env)->CallStaticVoidMethod(env, tz, setDefault, zone);
    CHECK(1)
    return 1;
}

JNIEXPORT void JNICALL Java_com_britetro_macgoplus_ui_live_LiveActivity_setTimeZone(JNIEnv *env, jclass c, jobject ctx) {
    if (ctx) setZone(env, ctx);
}
