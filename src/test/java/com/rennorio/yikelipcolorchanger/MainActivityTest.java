/*
 * Tests the launcher and supplies helpers that the editor tests reuse. launchAndPick builds
 * MainActivity, checks the picker intent it starts and returns a file URI as the pick result, and
 * photoFile writes the photo to pick. The tests check that a good pick stores the bitmap, starts
 * the editor and finishes the launcher, while a cancelled or undecodable pick starts nothing.
 */
package com.rennorio.yikelipcolorchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher asks for a photo and opens the editor on it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * A single colour, so any pixel of the photo or its copies can be compared with this value.
	 */
	static final int PHOTO = Color.rgb(230, 180, 160);

	/** Launches the app, answers its picker with the given file, returns the launcher. */
	static MainActivity launchAndPick(int resultCode, File picked) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// receiveResult calls onActivityResult with the request code of the pick intent, so the
		// PICK_IMAGE check passes.
		shadowOf(main).receiveResult(pick, resultCode, new Intent().setData(Uri.fromFile(picked)));
		return main;
	}

	/** A 200x200 PNG of one skin-like colour, as a picked photo. */
	static File photoFile() throws IOException {
		Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(PHOTO);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the decoded pixels equal PHOTO exactly, and the quality value of
			// 100 has no effect on it.
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void pickedPhotoOpensTheEditorOnIt() throws IOException {
		MainActivity main = launchAndPick(Activity.RESULT_OK, photoFile());

		Intent editor = shadowOf(main).getNextStartedActivity();
		assertEquals(LipColorChangerActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(PHOTO, MainActivity.bitmap.getPixel(100, 100));
		assertTrue(main.isFinishing());
		PaintView shown = Robolectric.buildActivity(LipColorChangerActivity.class, editor).setup().get().paintView;
		// The editor's view must show the same photo the launcher stored.
		assertEquals(PHOTO, shown.paintbitmap.getPixel(0, 0));
	}

	@Test
	public void cancelledOrUndecodablePickOpensNothing() throws IOException {
		// A real file comes back but the result is cancelled, so only the result code blocks the
		// editor; the launcher still finishes.
		MainActivity cancelled = launchAndPick(Activity.RESULT_CANCELED, photoFile());
		assertNull(shadowOf(cancelled).getNextStartedActivity());
		assertTrue(cancelled.isFinishing());

		File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
		// Text decodes to a null bitmap, which takes the toast branch instead of opening the
		// editor.
		java.nio.file.Files.writeString(text.toPath(), "not a picture");
		MainActivity undecodable = launchAndPick(Activity.RESULT_OK, text);
		assertNull(shadowOf(undecodable).getNextStartedActivity());
		assertEquals("This picture can't be opened", ShadowToast.getTextOfLatestToast());
	}
}
