/*
 * Drives the lip editor through Robolectric, opening it in each test on the one-colour photo from
 * MainActivityTest through the intent the launcher started. The helpers map photo coordinates
 * through the view's image matrix, so taps and pixel reads hit the same photo point at any zoom.
 * The editor moves through three stages in order: template placement after select, outline fitting
 * after the first next, and editing after the second next. Expected recolours come from
 * recolouredWith, which repeats the two EffectsTo calls on PHOTO.
 */
package com.rennorio.yikelipcolorchanger;

import static com.rennorio.yikelipcolorchanger.MainActivityTest.PHOTO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import com.rennorio.yikelipcolorchanger.adapters.HorizontalImageAdapterLipColor;
import java.io.File;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The lip editor, opened from the launcher on a picked photo. */
@RunWith(RobolectricTestRunner.class)
public class LipColorChangerActivityTest {

	LipColorChangerActivity editor;
	PaintView view;

	@Before
	public void openEditor() throws Exception {
		// The app's AsyncTasks run in line, so their results are there when the test reads them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The launcher decodes the file into MainActivity.bitmap and records the editor intent,
		// and setup() runs the editor through create, start and resume as a real launch would.
		MainActivity main = MainActivityTest.launchAndPick(Activity.RESULT_OK, MainActivityTest.photoFile());
		editor = Robolectric.buildActivity(LipColorChangerActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		view = editor.paintView;
	}

	/** Draws the photo area as the screen would and returns it. */
	Bitmap frame() {
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		return screen;
	}

	/** The colour shown at the photo's point (x, y). */
	int shown(float x, float y) {
		float[] p = { x, y };
		// mapPoints rewrites p in place, from photo coordinates to view pixels, and the int casts
		// drop the fractions: under a plain scale of 2, photo (157, 75) reads screen pixel (314,
		// 150).
		view.getImageViewMatrix().mapPoints(p);
		return frame().getPixel((int) p[0], (int) p[1]);
	}

	/** A finger dragged over the photo from (x0, y0) to (x1, y1), photo coordinates. */
	void drag(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		// One midpoint makes each stroke two segments, so drag(20, 150, 180, 150) passes through
		// (100, 150).
		touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
		touch(MotionEvent.ACTION_MOVE, x1, y1);
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	void touch(int action, float x, float y) {
		// A frame is drawn and discarded first, so each event reaches a view that has just drawn,
		// as it would on screen.
		frame();
		float[] p = { x, y };
		view.getImageViewMatrix().mapPoints(p);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, p[0], p[1], 0));
	}

	/** Select, next, next: the outline fitted to the template where it starts, then editing. */
	PointF enterEditing() {
		editor.select.performClick();
		editor.next.performClick();
		// This is read between the two clicks on next, while the handle dots still sit on the
		// fitted outline.
		PointF lips = insideLips();
		frame();
		editor.next.performClick();
		return lips;
	}

	/** A point inside the outline: halfway between the upper left and the bottom handle dots. */
	PointF insideLips() {
		// For example, dots at (100, 75) and (160, 105) give the point (130, 90).
		return new PointF((view.aCoordinates[0] + view.aCoordinates2[0]) / 2,
				(view.aCoordinates[1] + view.aCoordinates2[1]) / 2);
	}

	/** The recoloured base that shows through the mask. */
	int recoloured() {
		return view.mainbitmap.getPixel(0, 0);
	}

	/** The photo's colour recoloured with the colour strip's entry. */
	static int recolouredWith(int entry) {
		int[] photo = { PHOTO };
		String[] rgb = HorizontalImageAdapterLipColor.lipColors[entry].split(",");
		// For entry 0, "200,30,60", this is soft light of PHOTO over its grayscale with colour
		// (200, 30, 60).
		return EffectsTo.applySoftLight(photo, EffectsTo.applySaturation(photo), Integer.parseInt(rgb[0]),
				Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]))[0];
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling the main looper runs whatever the button posted, such as a started activity or a
		// new dialog, before the test checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void editorOpensWithStripsFirstColourStandInsAndFirstOverlay() {
		assertEquals(PHOTO, view.paintbitmap.getPixel(10, 10));
		assertEquals(recolouredWith(0), recoloured());
		assertEquals(HorizontalImageAdapterLipColor.lipColors.length, editor.lipColorList.getAdapter().getCount());
		assertEquals(9, editor.effectList.getAdapter().getCount());
		// The effect at position 1 must preview in grayscale: its pixel at (50, 50) has equal red,
		// green and blue.
		View grayPreview = editor.effectList.getAdapter().getView(1, null, editor.effectList);
		int gray = ((BitmapDrawable) ((ImageView) grayPreview.findViewById(R.id.icon)).getDrawable()).getBitmap()
				.getPixel(50, 50);
		assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray));
		// AdView and InterstitialAd log only from loadAd, so these logs show that both ads were
		// requested; the tracker's first line shows activityStart ran for this activity.
		assertFalse(ShadowLog.getLogsForTag("AdView").isEmpty());
		assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		assertEquals("start LipColorChangerActivity", ShadowLog.getLogsForTag("EasyTracker").get(0).msg);
		assertEquals(View.VISIBLE, editor.relativeone.getVisibility());
	}

	@Test
	public void templateFollowsTheDrag() {
		int lip = Color.rgb(0xc2, 0x18, 0x5b);
		assertEquals(lip, shown(157, 75));
		editor.select.performClick();
		// After the drag, the lip colour shows at the drop point and the old point shows the plain
		// photo again.
		drag(157, 75, 100, 150);
		assertEquals(lip, shown(100, 150));
		assertEquals(PHOTO, shown(157, 75));
	}

	@Test
	public void outlineFitsTheTemplateAndTheBottomHandleMovesTheBottomPoint() {
		editor.next.performClick();
		PointF[] p = view.pointselect;
		assertEquals(new PointF(100, 75), p[0]);
		assertEquals(new PointF(157.5f, 75), p[2]);
		assertEquals(new PointF(157.5f, 100), p[5]);
		assertEquals(Color.RED, shown(100, 75));

		// Dragging the bottom handle down by 12 moves p[5] from y 100 to 112, while p[2] stays at
		// (157.5, 75).
		float x = view.aCoordinates2[0], y = view.aCoordinates2[1];
		drag(x, y, x, y + 12);
		assertEquals(new PointF(157.5f, 75), p[2]);
		assertEquals(112, p[5].y, 0.01);
	}

	@Test
	public void editingStageShowsTheToolsZoomAndRecolouredLips() {
		PointF lips = enterEditing();
		assertEquals(View.VISIBLE, editor.savelinear.getVisibility());
		assertEquals(View.VISIBLE, editor.paintlinear.getVisibility());
		assertEquals(View.VISIBLE, editor.eraserlinear.getVisibility());
		assertEquals(View.VISIBLE, editor.effectlinear.getVisibility());
		assertEquals(View.VISIBLE, editor.backlinear.getVisibility());
		assertEquals(View.GONE, editor.selectlinear.getVisibility());
		assertEquals(View.INVISIBLE, editor.nextlinear.getVisibility());
		// In the editing stage no touch listener is set, so touches reach the view itself.
		assertNull(shadowOf(view).getOnTouchListener());
		assertEquals(recoloured(), shown(lips.x, lips.y));
		assertEquals(PHOTO, shown(20, 180));
	}

	@Test
	public void colourStripItemRecoloursWithItsColour() {
		// Position 3 picks "240,110,90", and the line after it makes sure that colour differs from
		// entry 0's, so the check cannot pass with the first colour left in place.
		editor.lipColorList.performItemClick(null, 3, 0);
		assertEquals(recolouredWith(3), recoloured());
		assertNotEquals(recolouredWith(0), recolouredWith(3));
	}

	@Test
	public void paintStrokesShowTheRecolouredPhotoAtTheChosenWidth() {
		enterEditing();
		editor.paint.performClick();
		assertEquals(View.VISIBLE, editor.colorLinear.getVisibility());
		// Progress 20 gives width 21, or 10.5 on each side of the stroke along y = 150, so y 159
		// falls inside the stroke and y 163 outside it.
		editor.seekstrokewidth.setProgress(20);
		drag(20, 150, 180, 150);
		assertEquals(recoloured(), shown(100, 150));
		assertEquals(recoloured(), shown(100, 159));
		assertEquals(PHOTO, shown(100, 163));
		assertEquals(21, (int) view.sizeMap.get(view.paths.get(0)));
	}

	@Test
	public void eraserStrokesShowTheOriginalAgain() {
		PointF lips = enterEditing();
		editor.eraser.performClick();
		editor.seekstrokewidth.setProgress(20);
		drag(lips.x - 20, lips.y, lips.x + 20, lips.y);
		assertEquals(PHOTO, shown(lips.x, lips.y));
	}

	@Test
	public void effectBecomesThePhotoAroundTheLips() {
		PointF lips = enterEditing();
		editor.effect.performClick();
		assertEquals(View.VISIBLE, editor.effectList.getVisibility());
		// Position 2 is sepia: the photo around the lips takes that filter while the lips keep
		// their recolour, and position 0 brings back the plain photo.
		editor.effectList.performItemClick(null, 2, 0);
		Bitmap sepia = EffectsTo.getSepiaBmp(MainActivity.bitmap.copy(Bitmap.Config.ARGB_8888, true));
		assertEquals(sepia.getPixel(20, 180), shown(20, 180));
		assertEquals(recoloured(), shown(lips.x, lips.y));
		editor.effectList.performItemClick(null, 0, 0);
		assertEquals(PHOTO, shown(20, 180));
	}

	@Test
	public void zoomHandsTouchesToZoomAndPan() {
		enterEditing();
		editor.paint.performClick();
		editor.zoom.performClick();
		assertEquals(View.GONE, editor.colorLinear.getVisibility());
		assertEquals(View.GONE, editor.effectList.getVisibility());
		float scale = view.getScale();
		// Two taps 100 ms apart, then a second of idling to let the zoom settle; taps in zoom mode
		// must leave no paint path.
		for (int tap = 0; tap < 2; tap++) {
			touch(MotionEvent.ACTION_DOWN, 100, 100);
			touch(MotionEvent.ACTION_UP, 100, 100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(view.getScale() > scale);
		assertTrue(view.paths.isEmpty());
	}

	@Test
	public void saveWritesThePngScansItAndSharesIt() {
		enterEditing();
		Bitmap screen = frame();
		editor.save.performClick();
		shadowOf(Looper.getMainLooper()).idle();

		File[] saved = new File(Environment.getExternalStorageDirectory(), "嘴唇颜色换换换").listFiles();
		assertEquals(1, saved.length);
		Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
		float[] p = { 60, 60 };
		view.getImageViewMatrix().mapPoints(p);
		// The saved PNG is at photo size, so its pixel (60, 60) matches the screen pixel that
		// photo point maps to.
		assertEquals(screen.getPixel((int) p[0], (int) p[1]), png.getPixel(60, 60));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
		assertEquals("Picture Is Saved!", ShadowToast.getTextOfLatestToast());

		// Choosing the positive button shares the saved file as image/png and closes the editor.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent share = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/png", share.getType());
		assertEquals(Uri.fromFile(saved[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(editor.isFinishing());
	}

	@Test
	public void backReturnsToSelectionOrAsksBeforeExit() {
		editor.back.performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(editor.isFinishing());

		enterEditing();
		// In the editing stage, back returns to selection, clears next and puts moveTouchListener
		// back; in the first stage it asks before exiting.
		editor.back.performClick();
		assertEquals(View.VISIBLE, editor.nextlinear.getVisibility());
		assertEquals(View.VISIBLE, editor.selectlinear.getVisibility());
		assertEquals(View.GONE, editor.savelinear.getVisibility());
		assertEquals(View.INVISIBLE, editor.backlinear.getVisibility());
		assertFalse(view.next);
		assertEquals(editor.moveTouchListener, shadowOf(view).getOnTouchListener());

		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void eachOverlayShowsOnceAndTheLastEndsTheTutorial() {
		editor.relativeone.performClick();
		View[] overlays = { editor.relativeone2, editor.relativeone5, editor.relativeone3, editor.relativeone4 };
		View[] buttons = { editor.select, editor.next, editor.eraser, editor.effect };
		for (int i = 0; i < overlays.length; i++) {
			// The eraser exists only in the editing stage, so a second click on next comes first.
			if (buttons[i] == editor.eraser) {
				editor.next.performClick();
			}
			buttons[i].performClick();
			assertEquals(View.VISIBLE, overlays[i].getVisibility());
			overlays[i].performClick();
			assertEquals(View.GONE, overlays[i].getVisibility());
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(editor);
		assertFalse(prefs.getBoolean("Relativeone", true));
		assertFalse(prefs.getBoolean("Relativeone4", true));
		assertFalse(prefs.getBoolean("FirsTime", true));

		// No intent this time, and the stored flags keep every overlay hidden.
		LipColorChangerActivity again = Robolectric.buildActivity(LipColorChangerActivity.class).setup().get();
		again.select.performClick();
		assertEquals(View.GONE, again.relativeone.getVisibility());
		assertEquals(View.GONE, again.relativeone2.getVisibility());
	}

	@Test
	public void undoRedoAndOpacity() {
		enterEditing();
		editor.paint.performClick();
		drag(20, 150, 180, 150);
		view.onClickUndo();
		assertTrue(view.paths.isEmpty());
		assertEquals(1, view.undonePaths.size());
		assertEquals(PHOTO, shown(100, 150));
		view.onClickRedo();
		assertEquals(1, view.paths.size());
		assertTrue(view.undonePaths.isEmpty());
		assertEquals(recoloured(), shown(100, 150));

		frame();
		// With alpha 0, a point outside the lips saves as the recoloured base; with 128, its red
		// lands within 2 of the midpoint between PHOTO's red and the recolour's red.
		view.setColorAlpha(0);
		assertEquals(recoloured(), view.getsavingBitmap().getPixel(20, 180));
		view.setColorAlpha(128);
		int half = view.getsavingBitmap().getPixel(20, 180);
		assertEquals((Color.red(PHOTO) + Color.red(recoloured())) / 2.0, Color.red(half), 2);
	}

	@Test
	public void paintTogglesThePanelAndTheStrokeWidthIsAtLeastThree() {
		enterEditing();
		editor.paint.performClick();
		// A second click closes the panel it opened.
		editor.paint.performClick();
		assertEquals(View.GONE, editor.colorLinear.getVisibility());
		// Progress 1 still yields width 3, while 20 yields 21, so widths never drop below 3.
		editor.seekstrokewidth.setProgress(1);
		drag(20, 150, 180, 150);
		assertEquals(3, (int) view.sizeMap.get(view.paths.get(0)));
	}
}
