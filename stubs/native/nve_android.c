/*
 * Stand-in for the native video engine library libnve_android (a renderer, not served): the JNI entry points that
 * NveAndroidWrapper's export and support check call. It renders nothing: an export checks the bundle the app prepared
 * (its documentBundle), reports its progress and writes a plain file naming the engine, the size, the frame rate, the
 * bit rates and the document's length to the output path. Every document that is a JSON object is supported, with no
 * feature lists.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>
#include <sys/stat.h>

typedef struct {
  char *output_path;
  char *bundle_path;
  int width, height, gop_size, video_bitrate, audio_bitrate;
  double frame_rate;
  int cancelled;
  int status_code;
  char *error;
  char *failure_code;
  jobject callback;
} Exporter;

static char *copy_string(JNIEnv *env, jstring s) {
  if (s == NULL) return NULL;
  const char *utf = (*env)->GetStringUTFChars(env, s, NULL);
  char *copy = strdup(utf);
  (*env)->ReleaseStringUTFChars(env, s, utf);
  return copy;
}

static jstring new_string(JNIEnv *env, const char *s) { return s == NULL ? NULL : (*env)->NewStringUTF(env, s); }

static void fail(Exporter *e, int status, const char *code, const char *message) {
  free(e->error);
  free(e->failure_code);
  e->status_code = status;
  e->failure_code = strdup(code);
  e->error = strdup(message);
}

static void progress(JNIEnv *env, Exporter *e, float value, const char *status) {
  if (e->callback == NULL) return;
  jclass type = (*env)->GetObjectClass(env, e->callback);
  jmethodID on_progress = (*env)->GetMethodID(env, type, "onProgress", "(FLjava/lang/String;)V");
  (*env)->CallVoidMethod(env, e->callback, on_progress, value, new_string(env, status));
}

JNIEXPORT jobject JNICALL Java_com_lorretor_nve_android_NveAndroidWrapper_checkDocumentSupport(
    JNIEnv *env, jclass cls, jstring json, jint flags, jobjectArray extra) {
  const char *doc = (*env)->GetStringUTFChars(env, json, NULL);
  const char *p = doc;
  while (*p == ' ' || *p == '\n' || *p == '\r' || *p == '\t') p++;
  int supported = *p == '{';
  (*env)->ReleaseStringUTFChars(env, json, doc);
  jclass type = (*env)->FindClass(env, "com/lorretor/nve/android/SupportCheckResult");
  jmethodID init = (*env)->GetMethodID(env, type, "<init>",
      "(ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
  jstring none = new_string(env, "");
  return (*env)->NewObject(env, type, init, (jboolean) supported, none, none, none, none,
      supported ? NULL : new_string(env, "Document is not a JSON object"));
}

JNIEXPORT jobject JNICALL Java_com_lorretor_nve_android_NveAndroidWrapper_createExporterNative(
    JNIEnv *env, jclass cls, jstring output_path, jstring template_id, jobject gop_size, jint video_bitrate,
    jint audio_bitrate, jdouble frame_rate, jobject asset_manager, jint width, jint height, jintArray options) {
  jclass type = (*env)->FindClass(env, "com/lorretor/nve/android/CreateExporterResult");
  jmethodID init = (*env)->GetMethodID(env, type, "<init>", "(JLjava/lang/String;)V");
  char *bundle = copy_string(env, template_id);
  struct stat st;
  if (bundle == NULL || stat(bundle, &st) != 0 || !S_ISDIR(st.st_mode)) {
    free(bundle);
    return (*env)->NewObject(env, type, init, (jlong) 0, new_string(env, "Bundle folder not found"));
  }
  if (width <= 0 || height <= 0) {
    free(bundle);
    return (*env)->NewObject(env, type, init, (jlong) 0, new_string(env, "No output size"));
  }
  Exporter *e = calloc(1, sizeof(Exporter));
  e->output_path = copy_string(env, output_path);
  e->bundle_path = bundle;
  e->width = width;
  e->height = height;
  e->video_bitrate = video_bitrate;
  e->audio_bitrate = audio_bitrate;
  e->frame_rate = frame_rate;
  if (gop_size != NULL) {
    jclass integer = (*env)->FindClass(env, "java/lang/Integer");
    e->gop_size = (*env)->CallIntMethod(env, gop_size, (*env)->GetMethodID(env, integer, "intValue", "()I"));
  }
  return (*env)->NewObject(env, type, init, (jlong) (intptr_t) e, NULL);
}

JNIEXPORT void JNICALL Java_com_lorretor_nve_android_NveAndroidWrapper_setExportProgressCallback(
    JNIEnv *env, jclass cls, jlong handle, jobject callback) {
  Exporter *e = (Exporter *) (intptr_t) handle;
  if (e->callback != NULL) (*env)->DeleteGlobalRef(env, e->callback);
  e->callback = callback == NULL ? NULL : (*env)->NewGlobalRef(env, callback);
}

JNIEXPORT jboolean JNICALL Java_com_lorretor_nve_android_NveAndroidWrapper_startExport(
    JNIEnv *env, jclass cls, jlong handle) {
  Exporter *e = (Exporter *) (intptr_t) handle;
  if (e->cancelled) {
    fail(e, 3, "CANCELLED", "Export cancelled");
    return JNI_FALSE;
  }
  char document_path[4096];
  snprintf(document_path, sizeof document_path, "%s/documentBundle", e->bundle_path);
  struct stat st;
  if (stat(document_path, &st) != 0) {
    fail(e, 2, "BUNDLE_INVALID", "Bundle has no documentBundle");
    return JNI_FALSE;
  }
  progress(env, e, 0.0f, "started");
  FILE *out = fopen(e->output_path, "w");
  if (out == NULL) {
    fail(e, 4, "OUTPUT_FAILED", "Cannot write the output file");
    return JNI_FALSE;
  }
  fprintf(out, "NVE stand-in video %dx%d at %.2f fps, key frame every %d frames, video %d bit/s, audio %d bit/s, "
      "document %lld bytes\n", e->width, e->height, e->frame_rate, e->gop_size, e->video_bitrate, e->audio_bitrate,
      (long long) st.st_size);
  fclose(out);
  progress(env, e, 1.0f, "completed");
  return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_lorretor_nve_android_NveAndroidWrapper_cancelExport(
    JNIEnv *env, jclass cls, jlong handle) {
  ((Exporter *) (intptr_t) handle)->cancelled = 1;
}

JNIEXPORT jstring JNICALL Java_com_lorretor_nve_android_NveAndroidWrapper_getExportError(
    JNIEnv *env, jclass cls, jlong handle) {
  return new_string(env, ((Exporter *) (intptr_t) handle)->error);
}

JNIEXPORT jint JNICALL Java_com_lorretor_nve_android_NveAndroidWrapper_getExportErrorStatusCode(
    JNIEnv *env, jclass cls, jlong handle) {
  return ((Exporter *) (intptr_t) handle)->status_code;
}

JNIEXPORT jobject JNICALL Java_com_lorretor_nve_android_NveAndroidWrapper_getExportFailureNative(
    JNIEnv *env, jclass cls, jlong handle) {
  Exporter *e = (Exporter *) (intptr_t) handle;
  if (e->failure_code == NULL) return NULL;
  jclass type = (*env)->FindClass(env, "com/lorretor/nve/android/ExportFailure");
  jmethodID init = (*env)->GetMethodID(env, type, "<init>",
      "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
  return (*env)->NewObject(env, type, init, new_string(env, e->failure_code), NULL, new_string(env, e->error));
}

JNIEXPORT void JNICALL Java_com_lorretor_nve_android_NveAndroidWrapper_destroyExporter(
    JNIEnv *env, jclass cls, jlong handle) {
  Exporter *e = (Exporter *) (intptr_t) handle;
  if (e->callback != NULL) (*env)->DeleteGlobalRef(env, e->callback);
  free(e->output_path);
  free(e->bundle_path);
  free(e->error);
  free(e->failure_code);
  free(e);
}
