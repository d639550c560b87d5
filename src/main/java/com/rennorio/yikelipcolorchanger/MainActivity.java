package com.rennorio.yikelipcolorchanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import java.io.InputStream;

/**
 * The app's start: asks the system for a photo, decodes it into bitmap and opens the lip editor on
 * it.
 */
public class MainActivity extends Activity {

	private static final int PICK_IMAGE = 1;

	/** The picked photo; LipColorChangerActivity and PaintView read it. */
	public static Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// The picker opens at once; the launcher shows no screen of its own.
		startActivityForResult(intent, PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			Bitmap picked = null;
			try {
				// Open or read failures land in the catch. Data that is not an image decodes to
				// null and gives the toast.
				InputStream in = getContentResolver().openInputStream(data.getData());
				picked = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (picked != null) {
				bitmap = picked;
				startActivity(new Intent(this, LipColorChangerActivity.class));
			} else {
				Toast.makeText(this, "This picture can't be opened", Toast.LENGTH_LONG).show();
			}
		}
		// Runs after every result, including cancel and decode failure, so the launcher never
		// stays open behind the editor.
		finish();
	}
}
