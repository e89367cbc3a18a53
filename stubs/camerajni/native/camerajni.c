/*
 * Stand-in of libcamerajni, the camera device's library (a device is not rebuilt here).
 * It answers the natives of com.cytaren.ipcam.camera.CameraJNILib that the app calls, the way
 * the camera library would, and calls back the Java callbacks as a camera would.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <stdio.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define JNI_FN(name) Java_com_cytaren_ipcam_camera_CameraJNILib_##name

/*
 * The cameras the app handed over at sign-in (UpdateCamListBasicInfo). JniManager passes the
 * relay server lists before the P2P server lists; a camera with a P2P server streams over P2P,
 * otherwise over the relay server.
 */
#define MAX_CAMERAS 64
static char camera_ids[MAX_CAMERAS][64];
static int camera_online[MAX_CAMERAS];
static int camera_p2p[MAX_CAMERAS];
static int camera_count;

JNIEXPORT jint JNICALL JNI_FN(UpdateCamListBasicInfo)(JNIEnv *env, jobject thiz, jstring server,
		jint port, jint mode, jobjectArray ids, jbyteArray relayTypes, jobjectArray relayIps,
		jintArray relayPorts, jbyteArray p2pTypes, jobjectArray p2pIps, jintArray p2pPorts,
		jbyteArray online) {
	jsize n = ids == NULL ? 0 : (*env)->GetArrayLength(env, ids);
	jbyte *on = online == NULL ? NULL : (*env)->GetByteArrayElements(env, online, NULL);
	jbyte *p2p = p2pTypes == NULL ? NULL : (*env)->GetByteArrayElements(env, p2pTypes, NULL);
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
		camera_p2p[i] = p2p == NULL ? 0 : p2p[i];
	}
	if (on != NULL) {
		(*env)->ReleaseByteArrayElements(env, online, on, JNI_ABORT);
	}
	if (p2p != NULL) {
		(*env)->ReleaseByteArrayElements(env, p2pTypes, p2p, JNI_ABORT);
	}
	camera_count = n;
	return n;
}

/*
 * Live view. The camera's media are built into the library: clip.h264 (plain H.264, an access
 * unit delimiter before each frame, CLIP_WIDTH x CLIP_HEIGHT at CLIP_FPS) and clip.aac (AAC in
 * ADTS frames, 8 kHz mono); make-media.sh tells how they were made. Each stream runs on a thread
 * of its own, attached to the JVM, and loops its clip until it is stopped.
 */
#define CLIP_WIDTH 320
#define CLIP_HEIGHT 180
#define CLIP_FPS 12
#define AAC_FRAME_SAMPLES 1024
#define AAC_SAMPLE_RATE 8000
/* The frame type the app decodes (FfmpegPlayer.decodeFrame). */
#define FRAME_TYPE_VIDEO 2
#define LINK_P2P 0
#define LINK_RELAY 1

__asm__(".section .rodata\n"
	".global clip_h264\n.hidden clip_h264\nclip_h264:\n.incbin \"clip.h264\"\n"
	".global clip_h264_end\n.hidden clip_h264_end\nclip_h264_end:\n"
	".global clip_aac\n.hidden clip_aac\nclip_aac:\n.incbin \"clip.aac\"\n"
	".global clip_aac_end\n.hidden clip_aac_end\nclip_aac_end:\n"
	".previous\n");
extern const unsigned char clip_h264[], clip_h264_end[], clip_aac[], clip_aac_end[];

static JavaVM *jvm;

/*
 * A stream: each start makes a run of its own (its own reference to the app's CameraJNILib);
 * a stop ends the run by moving the stream's generation on. A thread held inside the app's
 * callback (the app's audio player blocks while nobody reads its pipe) ends once the callback
 * returns; stop waits up to STOP_WAIT_MS for it, as the app's stop must not hang.
 */
#define STOP_WAIT_MS 2000

struct stream {
	pthread_mutex_t lock;
	pthread_t thread;
	int started;
	volatile unsigned generation;
};
struct run {
	struct stream *stream;
	unsigned generation;
	jobject target;      /* the CameraJNILib the app called (global reference) */
	jmethodID callback;
	int link;
};
static struct stream video = { PTHREAD_MUTEX_INITIALIZER }, audio = { PTHREAD_MUTEX_INITIALIZER };

static int running(struct run *r) {
	return r->stream->generation == r->generation;
}

static int find_camera(JNIEnv *env, jstring devid) {
	const char *s = devid == NULL ? NULL : (*env)->GetStringUTFChars(env, devid, NULL);
	int found = -1;
	for (int i = 0; s != NULL && i < camera_count; i++) {
		if (strcmp(camera_ids[i], s) == 0) {
			found = i;
			break;
		}
	}
	if (s != NULL) {
		(*env)->ReleaseStringUTFChars(env, devid, s);
	}
	return found;
}

static void sleep_ms(long ms) {
	struct timespec t = { ms / 1000, (ms % 1000) * 1000000L };
	nanosleep(&t, NULL);
}

/* Ends a stream and waits for its thread (not when called from that thread itself). */
static void stop_stream(struct stream *st) {
	pthread_mutex_lock(&st->lock);
	int started = st->started;
	pthread_t thread = st->thread;
	st->generation++;
	st->started = 0;
	pthread_mutex_unlock(&st->lock);
	if (!started) {
		return;
	}
	if (pthread_equal(thread, pthread_self())) {
		pthread_detach(thread);
		return;
	}
	struct timespec until;
	clock_gettime(CLOCK_REALTIME, &until);
	until.tv_sec += STOP_WAIT_MS / 1000;
	if (pthread_timedjoin_np(thread, NULL, &until) != 0) {
		pthread_detach(thread);
	}
}

static int start_stream(JNIEnv *env, jobject thiz, struct stream *st, const char *name, const char *sig,
		void *(*body)(void *), int link) {
	jclass cls = (*env)->GetObjectClass(env, thiz);
	jmethodID callback = (*env)->GetMethodID(env, cls, name, sig);
	struct run *r = callback == NULL ? NULL : malloc(sizeof *r);
	if (r == NULL) {
		return -1;
	}
	(*env)->GetJavaVM(env, &jvm);
	r->stream = st;
	r->target = (*env)->NewGlobalRef(env, thiz);
	r->callback = callback;
	r->link = link;
	pthread_mutex_lock(&st->lock);
	r->generation = ++st->generation;
	st->started = pthread_create(&st->thread, NULL, body, r) == 0;
	int ok = st->started;
	pthread_mutex_unlock(&st->lock);
	if (!ok) {
		(*env)->DeleteGlobalRef(env, r->target);
		free(r);
	}
	return ok ? 0 : -1;
}

/* The end of a run's thread. */
static void *finish(JNIEnv *env, struct run *r) {
	(*env)->DeleteGlobalRef(env, r->target);
	free(r);
	(*jvm)->DetachCurrentThread(jvm);
	return NULL;
}

/* Attaches the calling thread to the JVM under that name (it shows so in thread dumps). */
static JNIEnv *attach(const char *name) {
	JNIEnv *env = NULL;
	JavaVMAttachArgs args = { JNI_VERSION_1_6, (char *) name, NULL };
	(*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **) &env, &args);
	return env;
}

static void report(JNIEnv *env) {
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionDescribe(env);
		(*env)->ExceptionClear(env);
	}
}

/* The offset where the access unit after the one at pos begins (at its delimiter, NAL type 9). */
static size_t next_access_unit(const unsigned char *clip, size_t len, size_t pos) {
	for (size_t i = pos + 3; i + 3 < len; i++) {
		if (clip[i] == 0 && clip[i + 1] == 0 && clip[i + 2] == 1 && (clip[i + 3] & 0x1f) == 9) {
			return i > 0 && clip[i - 1] == 0 ? i - 1 : i;
		}
	}
	return len;
}

static void *video_main(void *arg) {
	struct run *r = arg;
	JNIEnv *env = attach("camerajni video");
	size_t len = clip_h264_end - clip_h264, pos = 0;
	while (running(r)) {
		size_t end = next_access_unit(clip_h264, len, pos);
		jbyteArray frame = (*env)->NewByteArray(env, (jsize) (end - pos));
		(*env)->SetByteArrayRegion(env, frame, 0, (jsize) (end - pos), (const jbyte *) clip_h264 + pos);
		/* The app reads: frame, its length, the link (1 relay), the frame type, width, height. */
		(*env)->CallVoidMethod(env, r->target, r->callback, frame, (jint) (end - pos), r->link,
				FRAME_TYPE_VIDEO, CLIP_WIDTH, CLIP_HEIGHT);
		report(env);
		(*env)->DeleteLocalRef(env, frame);
		pos = end < len ? end : 0;
		sleep_ms(1000 / CLIP_FPS);
	}
	return finish(env, r);
}

static void *audio_main(void *arg) {
	struct run *r = arg;
	JNIEnv *env = attach("camerajni audio");
	size_t len = clip_aac_end - clip_aac, pos = 0;
	while (running(r)) {
		/* ADTS: the frame length is 13 bits from the fourth header byte on. */
		size_t frame_len = ((clip_aac[pos + 3] & 0x03) << 11) | (clip_aac[pos + 4] << 3) | (clip_aac[pos + 5] >> 5);
		jbyteArray frame = (*env)->NewByteArray(env, (jsize) frame_len);
		(*env)->SetByteArrayRegion(env, frame, 0, (jsize) frame_len, (const jbyte *) clip_aac + pos);
		(*env)->CallVoidMethod(env, r->target, r->callback, frame, (jint) frame_len);
		report(env);
		(*env)->DeleteLocalRef(env, frame);
		pos += frame_len;
		if (pos + 7 > len) {
			pos = 0;
		}
		sleep_ms(1000L * AAC_FRAME_SAMPLES / AAC_SAMPLE_RATE);
	}
	return finish(env, r);
}

/* Starts the live video of a camera the app knows and that is online; -1 otherwise. */
JNIEXPORT jint JNICALL JNI_FN(callCameraVideo)(JNIEnv *env, jobject thiz, jstring devid, jint order, jint quality) {
	int i = find_camera(env, devid);
	if (i < 0 || !camera_online[i]) {
		return -1;
	}
	stop_stream(&video);
	return start_stream(env, thiz, &video, "processVideoCallbackData", "([BIIIII)V", video_main,
			camera_p2p[i] ? LINK_P2P : LINK_RELAY);
}

JNIEXPORT void JNICALL JNI_FN(stopCameraVideo)(JNIEnv *env, jobject thiz) {
	stop_stream(&video);
}

JNIEXPORT void JNICALL JNI_FN(callCameraAudio)(JNIEnv *env, jobject thiz, jstring devid, jint order) {
	int i = find_camera(env, devid);
	if (i < 0 || !camera_online[i]) {
		return;
	}
	stop_stream(&audio);
	start_stream(env, thiz, &audio, "processAudioCallbackData", "([BI)V", audio_main, 0);
}

JNIEXPORT void JNICALL JNI_FN(stopCameraAudio)(JNIEnv *env, jobject thiz) {
	stop_stream(&audio);
}

/* Nothing to flush between the stand-in and its camera. */
JNIEXPORT void JNICALL JNI_FN(stopPunch)(JNIEnv *env, jobject thiz) {
}

/* The library's chime player (AppUtils.formatClockTime calls it on every clock text): no sound here. */
JNIEXPORT void JNICALL JNI_FN(callCameraMusic)(JNIEnv *env, jobject thiz) {
}

/*
 * Talk: the camera plays what it is sent. The stand-in logs each packet it takes
 * (android.util.Log, tag "camerajni"), so it can be seen that the camera got the voice.
 */
static long talk_bytes;

JNIEXPORT void JNICALL JNI_FN(sendAudioData)(JNIEnv *env, jobject thiz, jbyteArray data, jint length,
		jint mediaType, jint sampleRate, jboolean isReRegister) {
	if (data == NULL) {
		return;
	}
	talk_bytes += length;
	char text[160];
	snprintf(text, sizeof text, "talk: got %d bytes of audio (packet %d, %ld bytes in all)", (int) length,
			(int) mediaType, talk_bytes);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = log == NULL ? NULL : (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	if (info != NULL) {
		(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "camerajni"), (*env)->NewStringUTF(env, text));
	}
	report(env);
}

/* Power: the stand-in camera runs on its battery (not plugged in), 80 % full. */
#define PLUGGED_IN "0"
#define BATTERY_LEVEL "80"

static jint call_status(JNIEnv *env, jobject thiz, const char *name, jstring devid, const char *status) {
	jclass cls = (*env)->GetObjectClass(env, thiz);
	jmethodID m = (*env)->GetMethodID(env, cls, name, "(Ljava/lang/String;Ljava/lang/String;I)V");
	if (m == NULL || find_camera(env, devid) < 0) {
		report(env);
		return -1;
	}
	(*env)->CallVoidMethod(env, thiz, m, devid, (*env)->NewStringUTF(env, status), 0);
	report(env);
	return 0;
}

JNIEXPORT jint JNICALL JNI_FN(isPlugIn)(JNIEnv *env, jobject thiz, jstring devid, jint key) {
	return call_status(env, thiz, "processisPlugInCallback", devid, PLUGGED_IN);
}

JNIEXPORT jint JNICALL JNI_FN(getBatteryStatus)(JNIEnv *env, jobject thiz, jstring devid, jint key) {
	return call_status(env, thiz, "processBatteryStatusCallback", devid, BATTERY_LEVEL);
}

/*
 * Alarm reports: once the app turns them on (0, see JniManager.setAlarmRecordCallback), the first
 * online camera sees motion and reports it a moment later through processGetMessageCallback
 * (type 1, motion, at the current local time).
 */
#define ALARM_MOTION 1

static void *alarm_main(void *arg) {
	jobject target = arg;
	JNIEnv *env = attach("camerajni alarm");
	sleep_ms(100);
	for (int i = 0; i < camera_count; i++) {
		if (camera_online[i]) {
			char when[32];
			time_t now = time(NULL);
			struct tm tm;
			strftime(when, sizeof when, "%Y-%m-%d %H:%M:%S", localtime_r(&now, &tm));
			jclass cls = (*env)->GetObjectClass(env, target);
			jmethodID m = (*env)->GetMethodID(env, cls, "processGetMessageCallback",
					"(ILjava/lang/String;Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;)V");
			jstring id = (*env)->NewStringUTF(env, camera_ids[i]);
			(*env)->CallVoidMethod(env, target, m, 0, id, id, ALARM_MOTION, (*env)->NewStringUTF(env, when),
					(*env)->NewStringUTF(env, ""));
			report(env);
			break;
		}
	}
	(*env)->DeleteGlobalRef(env, target);
	(*jvm)->DetachCurrentThread(jvm);
	return NULL;
}

JNIEXPORT jint JNICALL JNI_FN(setCallBackAlarmRec)(JNIEnv *env, jobject thiz, jint off) {
	pthread_t t;
	if (off != 0) {
		return 0;
	}
	(*env)->GetJavaVM(env, &jvm);
	if (pthread_create(&t, NULL, alarm_main, (*env)->NewGlobalRef(env, thiz)) != 0) {
		return -1;
	}
	pthread_detach(t);
	return 0;
}
