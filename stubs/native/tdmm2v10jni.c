/*
 * Stand-in for the benchmark's native renderer, libtdmm2v10jni: not the real renderer, which is
 * not rebuilt here. It draws a plain moving pattern into a software buffer of the surface's size,
 * counts the frames, and after RUN_FRAMES of them reports the run's frames per second to the app
 * once, through TDMM2V10test.benchmarkTestFinished.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <time.h>

#define RUN_FRAMES 120

static uint32_t *buffer;
static int width, height;
static int frames;
static int reported;
static int running;
static double started; /* clock reading when the clock was last started */
static double counted; /* seconds counted before that */

static double now(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

JNIEXPORT void JNICALL
Java_com_sybedex_tdmm2v10jnifree_TDMM2V10JNILib_renderStartup(JNIEnv *env, jclass cls, jint w, jint h)
{
    free(buffer);
    width = w > 0 ? w : 1;
    height = h > 0 ? h : 1;
    buffer = malloc((size_t) width * height * sizeof *buffer);
    frames = 0;
    reported = 0;
    counted = 0;
    started = now();
    running = 1;
}

JNIEXPORT jboolean JNICALL
Java_com_sybedex_tdmm2v10jnifree_TDMM2V10JNILib_renderFrame(JNIEnv *env, jclass cls)
{
    if (reported)
        return JNI_FALSE;
    if (buffer == NULL)
        return JNI_TRUE;
    if (!running) {
        started = now();
        running = 1;
    }
    for (int y = 0; y < height; y++)
        for (int x = 0; x < width; x++)
            buffer[y * width + x] = 0xFF000000u | (uint32_t) ((x + frames) & 0xFF) << 16
                                    | (uint32_t) ((y + frames) & 0xFF) << 8 | (uint32_t) (frames & 0xFF);
    if (++frames < RUN_FRAMES)
        return JNI_TRUE;

    double seconds = counted + now() - started;
    running = 0;
    reported = 1;
    jclass test = (*env)->FindClass(env, "com/sybedex/tdmm2v10jnifree/TDMM2V10test");
    jmethodID finished = (*env)->GetStaticMethodID(env, test, "benchmarkTestFinished", "(Ljava/lang/String;F)V");
    (*env)->CallStaticVoidMethod(env, test, finished, (*env)->NewStringUTF(env, "Benchmark"), (jfloat) (frames / seconds));
    return JNI_FALSE;
}

JNIEXPORT void JNICALL
Java_com_sybedex_tdmm2v10jnifree_TDMM2V10JNILib_renderPause(JNIEnv *env, jclass cls)
{
    if (running) {
        counted += now() - started;
        running = 0;
    }
}

JNIEXPORT void JNICALL
Java_com_sybedex_tdmm2v10jnifree_TDMM2V10JNILib_handleTouchScreen(JNIEnv *env, jclass cls, jint type, jint x, jint y)
{
}

JNIEXPORT void JNICALL
Java_com_sybedex_tdmm2v10jnifree_TDMM2V10JNILib_handleButton(JNIEnv *env, jclass cls, jint button, jint action)
{
}
