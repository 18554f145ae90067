/*
 * native-lib: the app's own JNI library (loaded by QuickPlayerApp).
 *   AppApiHelper.getValue()        the API URL: System property "macgoplus.api.url", default this machine
 *   DecInterceptor.getKeyValue()   the key the request bodies are XOR-ed with
 *   LiveActivity.setTimeZone(ctx)  makes the account's time zone (DataManager.getTimeZone()) the process default
 */
#include <jni.h>
#include <stdlib.h>
#include <time.h>

#define API_URL_PROPERTY "macgoplus.api.url"
#define DEFAULT_API_URL "http://127.0.0.1:8095/"
#define XOR_KEY "Br1t3r0MacG0+Key"

static int clear_exception(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return 1;
    }
    return 0;
}

JNIEXPORT jstring JNICALL
Java_com_britetro_macgoplus_remote_AppApiHelper_getValue(JNIEnv *env, jclass clazz) {
    jstring fallback = (*env)->NewStringUTF(env, DEFAULT_API_URL);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) {
        clear_exception(env);
        return fallback;
    }
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    if (getProperty == NULL) {
        clear_exception(env);
        return fallback;
    }
    jstring name = (*env)->NewStringUTF(env, API_URL_PROPERTY);
    jobject value = (*env)->CallStaticObjectMethod(env, system, getProperty, name, fallback);
    if (clear_exception(env) || value == NULL) {
        return fallback;
    }
    return (jstring) value;
}

JNIEXPORT jstring JNICALL
Java_com_britetro_macgoplus_remote_DecInterceptor_getKeyValue(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, XOR_KEY);
}

/* ((LiveActivity) ctx).viewModel.getDataManager().getTimeZone(), or NULL */
static jstring saved_time_zone(JNIEnv *env, jobject ctx) {
    jclass activityClass = (*env)->GetObjectClass(env, ctx);
    jfieldID field = (*env)->GetFieldID(env, activityClass, "viewModel", "Lcom/britetro/macgoplus/ui/live/LivePresenter;");
    if (field == NULL) {
        clear_exception(env);
        return NULL;
    }
    jobject viewModel = (*env)->GetObjectField(env, ctx, field);
    if (viewModel == NULL) {
        return NULL;
    }
    jclass viewModelClass = (*env)->GetObjectClass(env, viewModel);
    jmethodID getDataManager = (*env)->GetMethodID(env, viewModelClass, "getDataManager", "()Ldatamanager/DataManager;");
    if (getDataManager == NULL) {
        clear_exception(env);
        return NULL;
    }
    jobject dataManager = (*env)->CallObjectMethod(env, viewModel, getDataManager);
    if (clear_exception(env) || dataManager == NULL) {
        return NULL;
    }
    jclass dataManagerClass = (*env)->GetObjectClass(env, dataManager);
    jmethodID getTimeZone = (*env)->GetMethodID(env, dataManagerClass, "getTimeZone", "()Ljava/lang/String;");
    if (getTimeZone == NULL) {
        clear_exception(env);
        return NULL;
    }
    jobject zone = (*env)->CallObjectMethod(env, dataManager, getTimeZone);
    if (clear_exception(env)) {
        return NULL;
    }
    return (jstring) zone;
}

JNIEXPORT void JNICALL
Java_com_britetro_macgoplus_ui_live_LiveActivity_setTimeZone(JNIEnv *env, jclass clazz, jobject ctx) {
    if (ctx == NULL) {
        return;
    }
    jstring zone = saved_time_zone(env, ctx);
    if (zone == NULL || (*env)->GetStringUTFLength(env, zone) == 0) {
        return;
    }

    const char *zoneChars = (*env)->GetStringUTFChars(env, zone, NULL);
    if (zoneChars == NULL) {
        clear_exception(env);
        return;
    }
    setenv("TZ", zoneChars, 1);
    tzset();
    (*env)->ReleaseStringUTFChars(env, zone, zoneChars);

    jclass timeZoneClass = (*env)->FindClass(env, "java/util/TimeZone");
    if (timeZoneClass == NULL) {
        clear_exception(env);
        return;
    }
    jmethodID getTimeZone = (*env)->GetStaticMethodID(env, timeZoneClass, "getTimeZone",
                                                      "(Ljava/lang/String;)Ljava/util/TimeZone;");
    jmethodID setDefault = (*env)->GetStaticMethodID(env, timeZoneClass, "setDefault", "(Ljava/util/TimeZone;)V");
    if (getTimeZone == NULL || setDefault == NULL) {
        clear_exception(env);
        return;
    }
    jobject timeZone = (*env)->CallStaticObjectMethod(env, timeZoneClass, getTimeZone, zone);
    if (clear_exception(env) || timeZone == NULL) {
        return;
    }
    (*env)->CallStaticVoidMethod(env, timeZoneClass, setDefault, timeZone);
    clear_exception(env);
}
