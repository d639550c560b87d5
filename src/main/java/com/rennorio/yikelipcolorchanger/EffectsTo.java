/*
 * Declares image operations whose bodies are native, in the library named mylib, and holds no
 * state of its own. The static block loads that library when the class is first initialized, so it
 * is in place before any of these methods can run. If loading fails, class initialization throws
 * and none of the methods can be used.
 */
package com.rennorio.yikelipcolorchanger;

import android.graphics.Bitmap;

public class EffectsTo {

	static {
		System.loadLibrary("mylib");
	}

	public static native Bitmap applyColor(int r, int g, int b, Bitmap bmp);

	public static native Bitmap getTintBmp(Bitmap bmp, float amt);

	public static native Bitmap getInvertBmp(Bitmap bmp);

	public static native Bitmap getBooostBmp(Bitmap bmp, float rr, float gg,
			float bb);

	public static native int[] applySoftLight(int pixels[], int spixels[],
			int rCol, int gCol, int bCol);

	public static native int[] applySaturation(int pixels[]);

	public static native Bitmap getSepiaBmp(Bitmap bmp);

	public static native Bitmap getFirstBlendedBmp(Bitmap bmp);

	public static native Bitmap getSecBlendedBmp(Bitmap bmp);

	public static native Bitmap getThirdBlendedBmp(Bitmap bmp);

	public static native Bitmap getFourthBlendedBmp(Bitmap bmp);

	public static native Bitmap getFifthBlendedBmp(Bitmap bmp);

	public static native Bitmap getSixthBlendedBmp(Bitmap bmp);

	public static native Bitmap getGammaFilter(Bitmap bmp);

	public static native Bitmap getApplySaturatedBmp(Bitmap subsampleBmp);

	public static native Bitmap getBlockFilterBmp(Bitmap subsampleBmp);

}
