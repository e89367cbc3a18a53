/*
 * Stand-in of libcamerajni, the camera device's library (a device is not rebuilt here).
 * It answers the natives of com.cytaren.ipcam.camera.CameraJNILib that the app calls, the way
 * the camera library would, and calls back the Java callbacks as a camera would.
 */
#include <jni.h>
#include <string.h>

#define JNI_FN(name) Java_com_cytaren_ipcam_camera_CameraJNILib_##name

/* The cameras the app handed over at sign-in (UpdateCamListBasicInfo). */
#define MAX_CAMERAS 64
static char camera_ids[MAX_CAMERAS][64];
static int camera_online[MAX_CAMERAS];
static int camera_count;

JNIEXPORT jint JNICALL JNI_FN(UpdateCamListBasicInfo)(JNIEnv *env, jobject thiz, jstring server,
		jint port, jint mode, jobjectArray ids, jbyteArray networkTypes, jobjectArray peerIps,
		jintArray peerPorts, jbyteArray peerTypes, jobjectArray relayIps, jintArray relayPorts,
		jbyteArray online) {
	jsize n = ids == NULL ? 0 : (*env)->GetArrayLength(env, ids);
	jbyte *on = online == NULL ? NULL : (*env)->GetByteArrayElements(env, online, NULL);
	if (n > MAX_CAMERAS) {
		n = MAX_CAMERAS;
	}
	for (jsize i = 0; i < n; i++) {
		jstring id = (jstring) (*env)->GetObjectArrayElement(env, ids, i);
		const char *s = id == NULL ? "" : (*env)->GetStringUTFChars(env, id, NULL);
		strncpy(camera_ids[i], s, sizeof camera_ids[i] - 1);
		camera_ids[i][sizeof camera_ids[i] - 1] = 0;
		if (id != NULL) {
			(*env)->ReleaseStringUTFChars(env, id, s);
		}
		camera_online[i] = on == NULL ? 0 : on[i];
	}
	if (on != NULL) {
		(*env)->ReleaseByteArrayElements(env, online, on, JNI_ABORT);
	}
	camera_count = n;
	return n;
}
