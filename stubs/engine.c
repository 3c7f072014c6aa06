/*
 * Stand-in for the game's native engine, which is not rebuilt here. It exports only the natives
 * that the Java side calls; each one prints its name and its arguments as one line through
 * Java's System.out, and does nothing else.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define LINE_SIZE 4096

static void append(char *line, const char *format, ...)
{
    size_t used = strlen(line);
    va_list args;
    va_start(args, format);
    vsnprintf(line + used, LINE_SIZE - used, format, args);
    va_end(args);
}

static void appendString(JNIEnv *env, char *line, jstring value)
{
    if (value == NULL) {
        append(line, "null");
        return;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    append(line, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

static void printLine(JNIEnv *env, const char *line)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println",
                                            "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_velrivel_CMemNetworkPonyDeltaStream_CConfigErrorOtherStationTransButtonZoom(
    JNIEnv *env, jclass cls, jstring model, jstring deviceID, jobject assetMgr, jint width,
    jint height, jfloat density, jstring language, jstring rootPath, jstring docPath,
    jstring cachePath, jstring obbFile, jstring channelID, jint soundFrequency, jboolean hdMode)
{
    char line[LINE_SIZE] = "CConfigErrorOtherStationTransButtonZoom(";
    appendString(env, line, model);
    append(line, ", ");
    appendString(env, line, deviceID);
    append(line, ", %s, %d, %d, %g, ", assetMgr == NULL ? "null" : "AssetManager", width, height,
           density);
    appendString(env, line, language);
    append(line, ", ");
    appendString(env, line, rootPath);
    append(line, ", ");
    appendString(env, line, docPath);
    append(line, ", ");
    appendString(env, line, cachePath);
    append(line, ", ");
    appendString(env, line, obbFile);
    append(line, ", ");
    appendString(env, line, channelID);
    append(line, ", %d, %s)", soundFrequency, hdMode ? "true" : "false");
    printLine(env, line);
}

static void printJoystick(JNIEnv *env, const char *name, jint joystick, jint enable)
{
    char line[LINE_SIZE] = "";
    append(line, "%s(%d, %d)", name, joystick, enable);
    printLine(env, line);
}

JNIEXPORT void JNICALL Java_com_velrivel_CMemNetworkPonyDeltaStream_CRCTexScriptDelayDogMapDirFormat(
    JNIEnv *env, jclass cls, jint joystick, jint enable)
{
    printJoystick(env, "CRCTexScriptDelayDogMapDirFormat", joystick, enable);
}

JNIEXPORT void JNICALL Java_com_velrivel_CPSetupMeshInternalFocusEyes_CRCInputUIntStrLeaderboardIntervalTcpAmbientLab(
    JNIEnv *env, jclass cls, jint joystick, jint enable)
{
    printJoystick(env, "CRCInputUIntStrLeaderboardIntervalTcpAmbientLab", joystick, enable);
}

JNIEXPORT void JNICALL Java_com_velrivel_CMemNetworkPonyDeltaStream_CLogFileDawnOnlineListenOp(
    JNIEnv *env, jclass cls)
{
    printLine(env, "CLogFileDawnOnlineListenOp()");
}

JNIEXPORT void JNICALL Java_com_velrivel_CPSetupMeshInternalFocusEyes_CStorageJsonInstanceOrderFormat(
    JNIEnv *env, jclass cls)
{
    printLine(env, "CStorageJsonInstanceOrderFormat()");
}

JNIEXPORT void JNICALL Java_com_velrivel_CMemNetworkPonyDeltaStream_CImageDategramBaseLeftCount(
    JNIEnv *env, jclass cls)
{
    printLine(env, "CImageDategramBaseLeftCount()");
}

JNIEXPORT void JNICALL Java_com_velrivel_CMemNetworkPonyDeltaStream_CPVariantSocketVariantDubaiUpBoxFailed(
    JNIEnv *env, jclass cls, jstring text, jstring channelID, jint param)
{
    char line[LINE_SIZE] = "CPVariantSocketVariantDubaiUpBoxFailed(";
    appendString(env, line, text);
    append(line, ", ");
    appendString(env, line, channelID);
    append(line, ", %d)", param);
    printLine(env, line);
}

JNIEXPORT void JNICALL Java_com_velrivel_CMemNetworkPonyDeltaStream_CRCAssertSpecularThisSNSWrite(
    JNIEnv *env, jclass cls, jstring product, jstring order, jstring accID, jint zoneID,
    jint userID, jstring sign1, jstring sign2)
{
    char line[LINE_SIZE] = "CRCAssertSpecularThisSNSWrite(";
    appendString(env, line, product);
    append(line, ", ");
    appendString(env, line, order);
    append(line, ", ");
    appendString(env, line, accID);
    append(line, ", %d, %d, ", zoneID, userID);
    appendString(env, line, sign1);
    append(line, ", ");
    appendString(env, line, sign2);
    append(line, ")");
    printLine(env, line);
}

JNIEXPORT void JNICALL Java_com_velrivel_CMemNetworkPonyDeltaStream_CPLeftRenderPrimitiveArrayLeaderboard(
    JNIEnv *env, jclass cls, jstring name, jstring channelID)
{
    char line[LINE_SIZE] = "CPLeftRenderPrimitiveArrayLeaderboard(";
    appendString(env, line, name);
    append(line, ", ");
    appendString(env, line, channelID);
    append(line, ")");
    printLine(env, line);
}

JNIEXPORT void JNICALL Java_com_velrivel_CMemNetworkPonyDeltaStream_CPFormatTcpBatteryActivityLevelThreeInput(
    JNIEnv *env, jclass cls, jstring product)
{
    char line[LINE_SIZE] = "CPFormatTcpBatteryActivityLevelThreeInput(";
    appendString(env, line, product);
    append(line, ")");
    printLine(env, line);
}
