/*
 * Stand-in for the native EOS SDK library (libEOSSDK). The real SDK is a host program that these
 * machines lack; this one implements the native methods of EOSOverlay, EOSLog and EOSLogger so the
 * Java side runs. Each callback is printed with its arguments to standard output (System.out),
 * the native logger prints what it submits, and nothing else is done with them.
 */
#include <jni.h>
#include <stdio.h>

/* Native log verbosity: levels up to LOG are submitted, VERBOSE and VERY_VERBOSE are not. */
#define SUBMITTED_LEVEL_MAX 4

static void Print(JNIEnv *env, const char *line)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
        (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jclass stream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

static const char *Chars(JNIEnv *env, jstring value)
{
    return value == NULL ? "null" : (*env)->GetStringUTFChars(env, value, NULL);
}

static void Release(JNIEnv *env, jstring value, const char *chars)
{
    if (value != NULL) (*env)->ReleaseStringUTFChars(env, value, chars);
}

static jstring EnumName(JNIEnv *env, jobject value)
{
    jclass type = (*env)->FindClass(env, "java/lang/Enum");
    return (jstring) (*env)->CallObjectMethod(env, value,
        (*env)->GetMethodID(env, type, "name", "()Ljava/lang/String;"));
}

static jint EnumOrdinal(JNIEnv *env, jobject value)
{
    jclass type = (*env)->FindClass(env, "java/lang/Enum");
    return (*env)->CallIntMethod(env, value, (*env)->GetMethodID(env, type, "ordinal", "()I"));
}

JNIEXPORT void JNICALL Java_com_evrivel_mobile_eossdk_EOSOverlay_OnBrowserStatusChange(
    JNIEnv *env, jclass cls, jlong instanceId, jlong browserId, jobject status)
{
    char line[256];
    jstring name = EnumName(env, status);
    const char *chars = Chars(env, name);
    snprintf(line, sizeof line, "EOSSDK OnBrowserStatusChange %lld %lld %s",
             (long long) instanceId, (long long) browserId, chars);
    Release(env, name, chars);
    Print(env, line);
}

JNIEXPORT void JNICALL Java_com_evrivel_mobile_eossdk_EOSOverlay_OnEvaluateJavascriptResult(
    JNIEnv *env, jclass cls, jlong instanceId, jlong browserId, jlong requestId, jstring returnData)
{
    char line[4096];
    const char *chars = Chars(env, returnData);
    snprintf(line, sizeof line, "EOSSDK OnEvaluateJavascriptResult %lld %lld %lld %s",
             (long long) instanceId, (long long) browserId, (long long) requestId, chars);
    Release(env, returnData, chars);
    Print(env, line);
}

JNIEXPORT void JNICALL Java_com_evrivel_mobile_eossdk_EOSOverlay_OnExecuteJavascriptFunction(
    JNIEnv *env, jclass cls, jlong instanceId, jlong browserId, jstring inputJson)
{
    char line[4096];
    const char *chars = Chars(env, inputJson);
    snprintf(line, sizeof line, "EOSSDK OnExecuteJavascriptFunction %lld %lld %s",
             (long long) instanceId, (long long) browserId, chars);
    Release(env, inputJson, chars);
    Print(env, line);
}

JNIEXPORT void JNICALL Java_com_evrivel_mobile_eossdk_EOSOverlay_OnLoadURL(
    JNIEnv *env, jclass cls, jlong instanceId, jlong browserId, jboolean success)
{
    char line[256];
    snprintf(line, sizeof line, "EOSSDK OnLoadURL %lld %lld %s",
             (long long) instanceId, (long long) browserId, success ? "true" : "false");
    Print(env, line);
}

/* Logs are redacted: the stand-in never includes redacted data. */
JNIEXPORT jboolean JNICALL Java_com_evrivel_mobile_eossdk_EOSLog_IsIncludeRedactEnabled(
    JNIEnv *env, jclass cls)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_evrivel_mobile_eossdk_EOSLogger_Log(
    JNIEnv *env, jclass cls, jobject category, jobject level, jstring str)
{
    char line[4096];
    jstring categoryName, levelName;
    const char *categoryChars, *levelChars, *chars;
    if (EnumOrdinal(env, level) > SUBMITTED_LEVEL_MAX) return JNI_FALSE;
    categoryName = EnumName(env, category);
    levelName = EnumName(env, level);
    categoryChars = Chars(env, categoryName);
    levelChars = Chars(env, levelName);
    chars = Chars(env, str);
    snprintf(line, sizeof line, "EOSSDK Log %s %s %s", categoryChars, levelChars, chars);
    Release(env, categoryName, categoryChars);
    Release(env, levelName, levelChars);
    Release(env, str, chars);
    Print(env, line);
    return JNI_TRUE;
}
