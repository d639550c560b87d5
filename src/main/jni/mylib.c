/*
 * mylib: the photo filters and the lip recolouring behind EffectsTo's native methods.
 * Bitmaps are read and made through Bitmap's own Java methods (getPixels, createBitmap), so the
 * same source serves a device build and a host JVM. Pixels are ARGB ints; every filter keeps alpha.
 */
#include <jni.h>
#include <math.h>

#define A(p) ((p) & 0xff000000)
#define R(p) (((p) >> 16) & 0xff)
#define G(p) (((p) >> 8) & 0xff)
#define B(p) ((p) & 0xff)

typedef jint (*pixel_filter)(jint p, jint tone);

static int clamp(double v) {
	return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5);
}

static jint make(jint alpha, double r, double g, double b) {
	return A(alpha) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
}

/* Luma with the weights 77, 150 and 29 out of 256. */
static jint gray(jint p, jint unused) {
	int y = (77 * R(p) + 150 * G(p) + 29 * B(p)) >> 8;
	return A(p) | (y << 16) | (y << 8) | y;
}

static jint sepia(jint p, jint unused) {
	int r = R(p), g = G(p), b = B(p);
	return make(p, 0.393 * r + 0.769 * g + 0.189 * b, 0.349 * r + 0.686 * g + 0.168 * b,
			0.272 * r + 0.534 * g + 0.131 * b);
}

/* Mixes the pixel with the RGB tone, 35 parts of the tone to 65 of the pixel. */
static jint tint(jint p, jint tone) {
	return make(p, (65 * R(p) + 35 * R(tone)) / 100.0, (65 * G(p) + 35 * G(tone)) / 100.0,
			(65 * B(p) + 35 * B(tone)) / 100.0);
}

/* Gamma 1.5: each channel c becomes 255 * (c / 255)^(1 / 1.5), which lifts the mid tones. */
static jint gamma_lift(jint p, jint unused) {
	return make(p, 255 * pow(R(p) / 255.0, 1 / 1.5), 255 * pow(G(p) / 255.0, 1 / 1.5),
			255 * pow(B(p) / 255.0, 1 / 1.5));
}

/* Soft light of the colour channel c over the base channel s, both 0-255: (1-2c)s^2 + 2cs. */
static double soft_light(int s, int c) {
	double a = s / 255.0, b = c / 255.0;
	return 255 * ((1 - 2 * b) * a * a + 2 * b * a);
}

/* Returns a new ARGB_8888 bitmap of bmp's size with f applied to every pixel. */
static jobject filter_bitmap(JNIEnv *env, jobject bmp, pixel_filter f, jint tone) {
	jclass bitmap = (*env)->GetObjectClass(env, bmp);
	jint w = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, bitmap, "getWidth", "()I"));
	jint h = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, bitmap, "getHeight", "()I"));
	jintArray pixels = (*env)->NewIntArray(env, w * h);
	(*env)->CallVoidMethod(env, bmp, (*env)->GetMethodID(env, bitmap, "getPixels", "([IIIIIII)V"),
			pixels, 0, w, 0, 0, w, h);
	jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
	for (jint i = 0; i < w * h; i++) {
		p[i] = f(p[i], tone);
	}
	(*env)->ReleaseIntArrayElements(env, pixels, p, 0);
	jclass config = (*env)->FindClass(env, "android/graphics/Bitmap$Config");
	jobject argb8888 = (*env)->GetStaticObjectField(env, config, (*env)->GetStaticFieldID(env, config,
			"ARGB_8888", "Landroid/graphics/Bitmap$Config;"));
	jmethodID create = (*env)->GetStaticMethodID(env, bitmap, "createBitmap",
			"([IIILandroid/graphics/Bitmap$Config;)Landroid/graphics/Bitmap;");
	return (*env)->CallStaticObjectMethod(env, bitmap, create, pixels, w, h, argb8888);
}

#define FILTER(name, f, tone) \
	JNIEXPORT jobject JNICALL Java_com_rennorio_yikelipcolorchanger_EffectsTo_##name( \
			JNIEnv *env, jclass cls, jobject bmp) { \
		return filter_bitmap(env, bmp, f, tone); \
	}

FILTER(getApplySaturatedBmp, gray, 0)
FILTER(getSepiaBmp, sepia, 0)
FILTER(getFirstBlendedBmp, tint, 0xffa03c)  /* warm orange */
FILTER(getSecBlendedBmp, tint, 0x3c82ff)    /* cool blue */
FILTER(getThirdBlendedBmp, tint, 0xff5a96)  /* rose */
FILTER(getFourthBlendedBmp, tint, 0x5ac86e) /* green */
FILTER(getFifthBlendedBmp, tint, 0x9650dc)  /* violet */
FILTER(getGammaFilter, gamma_lift, 0)

JNIEXPORT jintArray JNICALL Java_com_rennorio_yikelipcolorchanger_EffectsTo_applySaturation(
		JNIEnv *env, jclass cls, jintArray pixels) {
	jsize n = (*env)->GetArrayLength(env, pixels);
	jintArray out = (*env)->NewIntArray(env, n);
	jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
	jint *o = (*env)->GetIntArrayElements(env, out, NULL);
	for (jsize i = 0; i < n; i++) {
		o[i] = gray(p[i], 0);
	}
	(*env)->ReleaseIntArrayElements(env, out, o, 0);
	(*env)->ReleaseIntArrayElements(env, pixels, p, JNI_ABORT);
	return out;
}

JNIEXPORT jintArray JNICALL Java_com_rennorio_yikelipcolorchanger_EffectsTo_applySoftLight(
		JNIEnv *env, jclass cls, jintArray pixels, jintArray spixels, jint r, jint g, jint b) {
	jsize n = (*env)->GetArrayLength(env, pixels);
	jintArray out = (*env)->NewIntArray(env, n);
	jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
	jint *s = (*env)->GetIntArrayElements(env, spixels, NULL);
	jint *o = (*env)->GetIntArrayElements(env, out, NULL);
	for (jsize i = 0; i < n; i++) {
		o[i] = make(p[i], soft_light(R(s[i]), r), soft_light(G(s[i]), g), soft_light(B(s[i]), b));
	}
	(*env)->ReleaseIntArrayElements(env, out, o, 0);
	(*env)->ReleaseIntArrayElements(env, spixels, s, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, pixels, p, JNI_ABORT);
	return out;
}
