/*
 * Checks the pixel filters against fixed expected colours. It first tests the two array functions
 * used for recolouring, then runs every bitmap filter on a small one-colour photo, which must come
 * back as a new bitmap of the same size.
 */
package com.rennorio.yikelipcolorchanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native filters of mylib, on known pixels. */
@RunWith(RobolectricTestRunner.class)
public class EffectsToTest {

	@Test
	public void saturationIsTheGrayscaleAndSoftLightLeansToTheColour() {
		// Pure red, green and blue each become a different gray, while the half-transparent white
		// keeps its alpha and stays white.
		int[] pixels = { Color.RED, Color.GREEN, Color.BLUE, 0x80ffffff };
		int[] gray = EffectsTo.applySaturation(pixels);
		assertArrayEquals(new int[] { 0xff4c4c4c, 0xff959595, 0xff1c1c1c, 0x80ffffff }, gray);

		// Soft light of mid gray over itself with colour (255, 0, 0) keeps alpha 0x80, lifts red
		// to 0xc0 and lowers green and blue to 0x40.
		int[] midGray = { 0x80808080 };
		assertArrayEquals(new int[] { 0x80c04040 },
				EffectsTo.applySoftLight(midGray, midGray, 255, 0, 0));
	}

	@Test
	public void eachFilterGivesItsFormulaOnANewBitmapOfTheInputSize() {
		Bitmap photo = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(200, 100, 50));
		// The input is an immutable copy, and assertNotSame below checks that each filter hands
		// back a different bitmap object.
		Bitmap input = photo.copy(Bitmap.Config.ARGB_8888, false);
		Bitmap[] out = { EffectsTo.getApplySaturatedBmp(input), EffectsTo.getSepiaBmp(input),
				EffectsTo.getFirstBlendedBmp(input), EffectsTo.getSecBlendedBmp(input),
				EffectsTo.getThirdBlendedBmp(input), EffectsTo.getFourthBlendedBmp(input),
				EffectsTo.getFifthBlendedBmp(input), EffectsTo.getGammaFilter(input) };
		int[] expected = { Color.rgb(124, 124, 124), Color.rgb(165, 147, 114), Color.rgb(219, 121, 54),
				Color.rgb(151, 111, 122), Color.rgb(219, 97, 85), Color.rgb(162, 135, 71),
				Color.rgb(183, 93, 110), Color.rgb(217, 137, 86) };
		for (int i = 0; i < out.length; i++) {
			assertNotSame(input, out[i]);
			assertEquals(3, out[i].getWidth());
			assertEquals(2, out[i].getHeight());
			// The photo is one colour, so the corner pixel (2, 1) stands for the whole output, and
			// the message names the filter's index in out.
			assertEquals("filter " + i, expected[i], out[i].getPixel(2, 1));
		}
	}
}
