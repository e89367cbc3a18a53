/*
 * Stand-in of libmmffmpeg, the app's H.264 decoder library (JNI of
 * com.brisalor.ffmpeg.core.FFmpegVideoPlayer). The decoding is handed to Debian's libavcodec;
 * libswscale turns the picture into ARGB, which is written into the app's Bitmap with
 * Bitmap.setPixels (no libjnigraphics on the host). When the stream's picture size differs from
 * the Bitmap's, resolutionCallback tells the player, which makes Bitmaps of that size for the next
 * frame; the picture at hand is scaled into the Bitmap it was given.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#include <libavcodec/avcodec.h>
#include <libavutil/imgutils.h>
#include <libswscale/swscale.h>

#define JNI_FN(name) Java_com_brisalor_ffmpeg_core_FFmpegVideoPlayer_##name

static AVCodecContext *context;
static AVPacket *packet;
static AVFrame *picture;
static struct SwsContext *scaler;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void release(void) {
	avcodec_free_context(&context);
	av_packet_free(&packet);
	av_frame_free(&picture);
	sws_freeContext(scaler);
	scaler = NULL;
}

/* Opens the decoder; width and height are only the expected size. 0 on success. */
JNIEXPORT jint JNICALL JNI_FN(Init)(JNIEnv *env, jobject thiz, jint width, jint height) {
	pthread_mutex_lock(&lock);
	release();
	const AVCodec *codec = avcodec_find_decoder(AV_CODEC_ID_H264);
	context = codec == NULL ? NULL : avcodec_alloc_context3(codec);
	int ret = -1;
	if (context != NULL) {
		context->width = width;
		context->height = height;
		context->flags |= AV_CODEC_FLAG_LOW_DELAY;
		packet = av_packet_alloc();
		picture = av_frame_alloc();
		ret = avcodec_open2(context, codec, NULL) < 0 ? -1 : 0;
		if (ret != 0) {
			release();
		}
	}
	pthread_mutex_unlock(&lock);
	return ret;
}

/* Writes the picture (w x h, ARGB) into the bitmap through Bitmap.setPixels. */
static int draw(JNIEnv *env, jobject thiz, jobject bitmap, AVFrame *frame) {
	jclass cls = (*env)->GetObjectClass(env, bitmap);
	jint bw = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
	jint bh = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
	if ((*env)->ExceptionCheck(env) || bw <= 0 || bh <= 0) {
		return 0;
	}
	scaler = sws_getCachedContext(scaler, frame->width, frame->height, frame->format, bw, bh,
			AV_PIX_FMT_BGRA, SWS_BILINEAR, NULL, NULL, NULL);
	jint *pixels = malloc((size_t) bw * bh * 4);
	if (scaler == NULL || pixels == NULL) {
		free(pixels);
		return 0;
	}
	/* BGRA bytes read as little-endian ints are the 0xAARRGGBB colours Bitmap takes. */
	uint8_t *dst[4] = { (uint8_t *) pixels, NULL, NULL, NULL };
	int dst_stride[4] = { bw * 4, 0, 0, 0 };
	sws_scale(scaler, (const uint8_t *const *) frame->data, frame->linesize, 0, frame->height, dst, dst_stride);
	jintArray colours = (*env)->NewIntArray(env, bw * bh);
	(*env)->SetIntArrayRegion(env, colours, 0, bw * bh, pixels);
	free(pixels);
	(*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V"), colours, 0, bw,
			0, 0, bw, bh);
	(*env)->DeleteLocalRef(env, colours);
	if ((*env)->ExceptionCheck(env)) {
		return 0;
	}
	if (frame->width != bw || frame->height != bh) {
		jmethodID resolution = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "resolutionCallback", "(II)V");
		(*env)->CallVoidMethod(env, thiz, resolution, frame->width, frame->height);
	}
	return !(*env)->ExceptionCheck(env);
}

/*
 * Decodes one access unit (insize bytes of in) into bmp. Returns 1 when a picture was written,
 * 0 when the decoder has none yet (or none was written), -1 on a decoding error or before Init.
 */
JNIEXPORT jint JNICALL JNI_FN(DecoderNal)(JNIEnv *env, jobject thiz, jbyteArray in, jint insize, jobject bmp) {
	if (in == NULL || bmp == NULL || insize <= 0) {
		return -1;
	}
	pthread_mutex_lock(&lock);
	int ret = -1;
	if (context != NULL && av_new_packet(packet, insize) == 0) {
		(*env)->GetByteArrayRegion(env, in, 0, insize, (jbyte *) packet->data);
		ret = avcodec_send_packet(context, packet) < 0 ? -1 : 0;
		av_packet_unref(packet);
		while (ret >= 0 && !(*env)->ExceptionCheck(env) && avcodec_receive_frame(context, picture) == 0) {
			ret = draw(env, thiz, bmp, picture);
			av_frame_unref(picture);
		}
	}
	pthread_mutex_unlock(&lock);
	return ret;
}

JNIEXPORT void JNICALL JNI_FN(Destroy)(JNIEnv *env, jobject thiz) {
	pthread_mutex_lock(&lock);
	release();
	pthread_mutex_unlock(&lock);
}
