/*
 * Runs a lip recoloring editor. It puts the picture held in MainActivity.bitmap into a PaintView
 * and uses the toolbar buttons to choose which touch listener the PaintView gets and which color
 * or effect strip is shown. The count field splits the work into two stages. While count is 0,
 * select and next send touches to template handling. The first next press calls setTool, switches
 * to move handling and raises count. Later next presses reveal the paint, eraser, effect and save
 * tools, and back returns to the select stage. First-run tutorial overlays each persist their
 * dismissal in default SharedPreferences. Saving runs as an AsyncTask that writes PaintView's
 * saving bitmap as a timestamped PNG, has the media scanner index it and then offers to share it.
 */
package com.rennorio.yikelipcolorchanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rennorio.yikelipcolorchanger.adapters.HorizontalImageAdapterEffects;
import com.rennorio.yikelipcolorchanger.adapters.HorizontalImageAdapterLipColor;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LipColorChangerActivity extends Activity {

	SeekBar seekstrokewidth;
	HorizontalView lipColorList, effectList;
	ImageButton select, paint, eraser, zoom, back,next,save,effect;
	PaintView paintView;
	LinearLayout colorLinear,selectlinear,paintlinear,zoomlinear,effectlinear,savelinear,nextlinear,backlinear,eraserlinear;
	View apptxt;
	/**
	 * Read once in onCreate from "FirsTime". Later writes to that key do not change this field, so
	 * the whole activity instance keeps its first-run state, and each overlay is then held back
	 * only by its own key.
	 */
	boolean firsttime;
	SharedPreferences sharedPreferences;
	RelativeLayout relativeone,relativeone2,relativeone3,relativeone4,relativeone5;
	/**
	 * A 100x100 copy of MainActivity.bitmap, rebuilt on every onCreate. Because it is public
	 * static, other classes can read it without a reference to the activity.
	 */
	public static Bitmap smallBitmap;
	InterstitialAd interstitialAd;
	AdView adView;
	/**
	 * Stage counter. It is 0 until next is first pressed and 1 after that. Only the next handler
	 * raises it and nothing resets it, so select, back and next all branch on whether it is above
	 * 0.
	 */
	private int count=0;

	static {
		// Builds one EffectsTo when the class is first loaded, before any activity instance
		// exists. The object is not stored anywhere, and the effect handlers below call
		// EffectsTo's static methods.
		new EffectsTo();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// make the activity on full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before setContentView, because Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lip_color_changer);

		 // MainActivity.bitmap must already be set when this activity starts. createScaledBitmap
		 // with filtering forces a 100x100 result whatever the source's aspect ratio.
		 smallBitmap = Bitmap.createScaledBitmap(MainActivity.bitmap, 100, 100, true);

		adView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    // The interstitial is requested this early so it has time to load. SaveImage shows it only
	    // if isLoaded reports true once a save has finished.
	    interstitialAd =  new InterstitialAd(this);
	    interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	    AdRequest ar = new AdRequest.Builder().build();


		interstitialAd.loadAd(ar);
		interstitialAd.setAdListener(new AdListener(){
			 @Override
			public void onAdLoaded(){

		     }

		     @Override
			public void onAdFailedToLoad(int errorCode){
		       	 }
			});
		 
		 
		 
		 
		 colorLinear=(LinearLayout) findViewById(R.id.colorLinear);
		nextlinear = (LinearLayout) findViewById(R.id.nextlinear);
		savelinear = (LinearLayout) findViewById(R.id.savelinear);
		eraserlinear = (LinearLayout) findViewById(R.id.eraserlinear);
		selectlinear  = (LinearLayout) findViewById(R.id.selectlinear);
		paintlinear = (LinearLayout) findViewById(R.id.paintlinear);
		zoomlinear = (LinearLayout) findViewById(R.id.zoomlinear);
		effectlinear = (LinearLayout) findViewById(R.id.effectlinear);
		backlinear = (LinearLayout) findViewById(R.id.backlinear);
		apptxt = findViewById(R.id.apptxt);
		
		
		// Overlay 1 appears only when the first-run flag and its own key are both true. Dismissing
		// it clears "Relativeone" but leaves the shared "count" untouched, so it does not help end
		// the tutorial.
		sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		firsttime = sharedPreferences.getBoolean("FirsTime", true);
		relativeone= (RelativeLayout) findViewById(R.id.relativeone);
		if(firsttime==true && sharedPreferences.getBoolean("Relativeone", true)){
			relativeone.setVisibility(View.VISIBLE);
			relativeone.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					relativeone.setVisibility(View.GONE);
					Editor editor = sharedPreferences.edit();
					editor.putBoolean("Relativeone", false);
					editor.commit();
				
				}
			});
		}
		
		
		relativeone2= (RelativeLayout) findViewById(R.id.relativeone2);
		relativeone3= (RelativeLayout) findViewById(R.id.relativeone3);
		relativeone4= (RelativeLayout) findViewById(R.id.relativeone4);
		relativeone5= (RelativeLayout) findViewById(R.id.relativeone5);

		// Starts on the original picture with color index 0 and stroke width 3. The width matches
		// the smallest value the seek bar can produce, since progress is clamped to 2 and then
		// raised by 1.
		paintView = (PaintView) findViewById(R.id.paintview);
		paintView.setImageBitmap(MainActivity.bitmap);
		paintView.setLipColor(0);
		paintView.setstrokewidth(3);

		lipColorList = (HorizontalView) findViewById(R.id.hairselectlist);
		lipColorList
				.setAdapter(new HorizontalImageAdapterLipColor(getApplicationContext()));
		// The list position goes straight to PaintView as the color index, so the adapter's item
		// order decides which index each swatch sends.
		lipColorList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				paintView.setLipColor(position);
			}
		});
		effectList = (HorizontalView) findViewById(R.id.effeclist);
		effectList
				.setAdapter(new HorizontalImageAdapterEffects(getApplicationContext()));
		effectList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Position 0 restores the original picture. Each other position gives its filter a
				// fresh mutable ARGB_8888 copy, so whatever the filter does to its input happens
				// to the copy and not to MainActivity.bitmap. A position outside 0 to 8 leaves the
				// current effect as it is.
				switch (position) {

				case 0:
					paintView.setEffectBitmap(MainActivity.bitmap);
					break;
				case 1:
					paintView
							.setEffectBitmap(EffectsTo.getApplySaturatedBmp(MainActivity.bitmap
									.copy(Bitmap.Config.ARGB_8888, true)));
					break;
				case 2:
					paintView
							.setEffectBitmap(EffectsTo.getSepiaBmp(MainActivity.bitmap
									.copy(Bitmap.Config.ARGB_8888, true)));
					break;
				case 3:
					paintView
							.setEffectBitmap(EffectsTo.getFirstBlendedBmp(MainActivity.bitmap
									.copy(Bitmap.Config.ARGB_8888, true)));
					break;
				case 4:
					paintView
							.setEffectBitmap(EffectsTo.getSecBlendedBmp(MainActivity.bitmap
									.copy(Bitmap.Config.ARGB_8888, true)));
					break;
				case 5:
					paintView
							.setEffectBitmap(EffectsTo.getThirdBlendedBmp(MainActivity.bitmap
									.copy(Bitmap.Config.ARGB_8888, true)));
					break;
				case 6:
					paintView
							.setEffectBitmap(EffectsTo.getFourthBlendedBmp(MainActivity.bitmap
									.copy(Bitmap.Config.ARGB_8888, true)));
					break;
				case 7:
					paintView
							.setEffectBitmap(EffectsTo.getFifthBlendedBmp(MainActivity.bitmap
									.copy(Bitmap.Config.ARGB_8888, true)));
					break;
				case 8:
					paintView
							.setEffectBitmap(EffectsTo.getGammaFilter(MainActivity.bitmap
									.copy(Bitmap.Config.ARGB_8888, true)));
					break;

				}
			}
		});

		zoom = (ImageButton) findViewById(R.id.zoom);
		zoom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				 // With no OnTouchListener attached, touches fall through to PaintView's own
				 // onTouchEvent. Both strips are hidden so the whole picture is free.
				 paintView.setOnTouchListener(null);
				 colorLinear.setVisibility(View.GONE);
				 effectList.setVisibility(View.GONE);
			
				changebackground(R.id.zoom);
			}
		});
		effect = (ImageButton) findViewById(R.id.effect);
		effect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Overlay 4 follows the same show-once pattern as the others and is counted toward
				// ending the tutorial.
				if(firsttime==true && sharedPreferences.getBoolean("Relativeone4", true)){
					relativeone4.setVisibility(View.VISIBLE);
					relativeone4.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							relativeone4.setVisibility(View.GONE);
							Editor editor = sharedPreferences.edit();

							editor.putBoolean("Relativeone4", false);
							// Shared dismissal counter. Dismissals with count 0 to 2 raise it to
							// 3. The next dismissal sees 3 and sets "FirsTime" to false, so the
							// four counted dismissals of overlays 2 to 5 end the tutorial. Overlays 2, 3,
							// 4 and 5 each hide themselves once, and paint and select share
							// overlay 2.
							int cnt = sharedPreferences.getInt("count", 0);
							if (cnt >= 3) {
								editor.putBoolean("FirsTime", false);
							} else {
								editor.putInt("count", cnt + 1);
							}
							editor.commit();
						
						}
					});
				}
				 // Unlike the other tools, effect shows both the color list and the effect list,
				 // and it detaches the touch listener just as zoom does.
				 colorLinear.setVisibility(View.GONE);
		      	 lipColorList.setVisibility(View.VISIBLE);

			     effectList.setVisibility(View.VISIBLE);
				changebackground(R.id.effect);
				paintView.setOnTouchListener(null);

			}
		});
		select = (ImageButton) findViewById(R.id.select);
		select.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				if(firsttime==true && sharedPreferences.getBoolean("Relativeone2", true)){
					relativeone2.setVisibility(View.VISIBLE);
					relativeone2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							relativeone2.setVisibility(View.GONE);
							Editor editor = sharedPreferences.edit();

							editor.putBoolean("Relativeone2", false);
							int cnt = sharedPreferences.getInt("count", 0);
							if (cnt >= 3) {
								editor.putBoolean("FirsTime", false);
							} else {
								editor.putInt("count", cnt + 1);
							}
							editor.commit();
						}
					});
				}
				changebackground(R.id.select);

				colorLinear.setVisibility(View.GONE);
				effectList.setVisibility(View.GONE);
			
				// The eraser flag is cleared and select mode set before a listener is chosen, so a
				// select that follows the eraser does not keep erasing.
				paintView.setEraser(false);
				paintView.setSelect(true);
				// While count is 0, "next" has not been pressed yet, so touches go to the
				// template handler. After that, selection reuses the move handler.
				if(count<=0){
					paintView.setOnTouchListener(templateTouchListener);
				}
				else{
					paintView.setOnTouchListener(moveTouchListener);
				}
				
			}
		});
		paint = (ImageButton) findViewById(R.id.paint);
		paint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Paint and select share overlay 2, so whichever is tapped first shows it, and
				// after it is dismissed neither shows it again.
				if(firsttime==true && sharedPreferences.getBoolean("Relativeone2", true)){
					relativeone2.setVisibility(View.VISIBLE);
					relativeone2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							relativeone2.setVisibility(View.GONE);
							Editor editor = sharedPreferences.edit();

							editor.putBoolean("Relativeone2", false);
							int cnt = sharedPreferences.getInt("count", 0);
							if (cnt >= 3) {
								editor.putBoolean("FirsTime", false);
							} else {
								editor.putInt("count", cnt + 1);
							}
							editor.commit();
						}
					});
				}
				changebackground(R.id.paint);

				paintView.setEraser(false);
				paintView.setOnTouchListener(paintTouchListener);
				effectList.setVisibility(View.GONE);

				// A second tap on paint only toggles the color strip and keeps paint mode. Any
				// touch on the picture also hides the strip, through the listeners below.
				if (colorLinear.getVisibility()==View.VISIBLE){
					colorLinear.setVisibility(View.GONE);
			
				} else{
			
					colorLinear.setVisibility(View.VISIBLE);
				}
			}
		});
		eraser = (ImageButton) findViewById(R.id.eraser);
		eraser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(firsttime==true && sharedPreferences.getBoolean("Relativeone3", true)){
					relativeone3.setVisibility(View.VISIBLE);
					relativeone3.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							relativeone3.setVisibility(View.GONE);
							Editor editor = sharedPreferences.edit();

							editor.putBoolean("Relativeone3", false);
							int cnt = sharedPreferences.getInt("count", 0);
							if (cnt >= 3) {
								editor.putBoolean("FirsTime", false);
							} else {
								editor.putInt("count", cnt + 1);
							}
							editor.commit();
						}
					});
				}
				changebackground(R.id.eraser);
				colorLinear.setVisibility(View.GONE);
				effectList.setVisibility(View.GONE);

				// The eraser uses the same paint listener, and the eraser flag in PaintView
				// decides whether a stroke paints or erases.
				paintView.setEraser(true);
				paintView.setOnTouchListener(paintTouchListener);
			}
		});
		

		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Once count is above 0, back undoes the layout set by the later next presses:
				// next and select come back, the editing tools hide, and PaintView's next flag is
				// cleared and redrawn.
				if(count>0){
				
					nextlinear.setVisibility(View.VISIBLE);
					selectlinear.setVisibility(View.VISIBLE);
					savelinear.setVisibility(View.GONE);
					paintlinear.setVisibility(View.GONE);
					eraserlinear.setVisibility(View.GONE);
					effectlinear.setVisibility(View.GONE);
					apptxt.setVisibility(View.GONE);
					paintView.next=false;
					paintView.invalidate();
					
				// Because count is already above 0, this click reattaches moveTouchListener rather
				// than the template listener.
				select.performClick();
				
				// INVISIBLE rather than GONE keeps the back slot's space in the toolbar, so the
				// other buttons do not shift.
				backlinear.setVisibility(View.INVISIBLE);
				}
				else{
					// In the first stage, back behaves like the system back key and asks before
					// exiting.
					onBackPressed();
				}
				
			}
		});
		save = (ImageButton) findViewById(R.id.save);
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Each tap builds a new task, since an AsyncTask instance can be executed only
				// once. Building it also puts up its progress dialog at once.
				new SaveImage(true).execute();
			
				
			}
		});
		next = (ImageButton) findViewById(R.id.next);
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(count<=0){
				
				// Overlay 5 is offered only on the first next press, because later presses take
				// the else branch.
				if(firsttime==true && sharedPreferences.getBoolean("Relativeone5", true)){
					relativeone5.setVisibility(View.VISIBLE);
					relativeone5.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							relativeone5.setVisibility(View.GONE);
							Editor editor = sharedPreferences.edit();

							editor.putBoolean("Relativeone5", false);
							int cnt = sharedPreferences.getInt("count", 0);
							if (cnt >= 3) {
								editor.putBoolean("FirsTime", false);
							} else {
								editor.putInt("count", cnt + 1);
							}
							editor.commit();
						}
					});
				}
				// setTool runs once, on the move from template placement to moving, and count++
				// makes every later next press take the else branch.
				paintView.setTool();
				paintView.setOnTouchListener(moveTouchListener);
			 count++;	
				}
			else{
				backlinear.setVisibility(View.VISIBLE);
				nextlinear.setVisibility(View.INVISIBLE);
				selectlinear.setVisibility(View.GONE);
				savelinear.setVisibility(View.VISIBLE);
				paintlinear.setVisibility(View.VISIBLE);
				eraserlinear.setVisibility(View.VISIBLE);
				effectlinear.setVisibility(View.VISIBLE);
				apptxt.setVisibility(View.VISIBLE);
				// PaintView reads this flag, and back sets it to false again and invalidates the
				// view.
				paintView.next=true;
				
				// Clicking zoom puts the editor in a neutral state: no touch listener, both strips
				// hidden and the zoom slot highlighted.
				zoom.performClick();
				}	
			}
		});
		

		seekstrokewidth = (SeekBar) findViewById(R.id.seekstrokewidth);
		seekstrokewidth.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			
			public void onStopTrackingTouch(SeekBar arg0) {}
            public void onStartTrackingTouch(SeekBar arg0) {}
                
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                
            	// Progress 0, 1 and 2 all become 2, giving a width of 3, while progress 10 gives
            	// 11. The stroke width therefore never drops below the 3 set in onCreate.
            	if(progress<=2) progress = 2;
            	paintView.setstrokewidth(progress+1);
            	
            }
			
		});

	}
	
	/**
	 * All five slots are cleared first and then at most one is highlighted. An id that no case
	 * matches leaves every slot transparent.
	 */
	private void changebackground(int id){
		
		zoomlinear.setBackgroundColor(Color.TRANSPARENT);
		selectlinear.setBackgroundColor(Color.TRANSPARENT);
		paintlinear.setBackgroundColor(Color.TRANSPARENT);
		eraserlinear.setBackgroundColor(Color.TRANSPARENT);
		effectlinear.setBackgroundColor(Color.TRANSPARENT);
		switch (id) {
		case R.id.zoom:
			zoomlinear.setBackgroundColor(Color.parseColor("#80baed"));
			break;
		case R.id.select:
			selectlinear.setBackgroundColor(Color.parseColor("#80baed"));
			break;
		case R.id.paint:
			paintlinear.setBackgroundColor(Color.parseColor("#80baed"));
			break;
		case R.id.eraser:
			eraserlinear.setBackgroundColor(Color.parseColor("#80baed"));
			break;
		case R.id.effect:
			effectlinear.setBackgroundColor(Color.parseColor("#80baed"));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each of the three listeners hides the color strip on any touch and then returns PaintView's
	 * result, which tells Android whether the event was consumed.
	 */
	OnTouchListener templateTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			 colorLinear.setVisibility(View.GONE);
			return paintView.onTouchTemplate(event);
		}
	};
	
	OnTouchListener moveTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			 colorLinear.setVisibility(View.GONE);
			return paintView.onTouchMove(event);
		}
	};

	OnTouchListener paintTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			 colorLinear.setVisibility(View.GONE);
			return paintView.onTouchPaint(event);
		}
	};
	@Override
	public void onBackPressed() {
		// The dialog cannot be cancelled by tapping outside it or pressing back. Only "Yes"
		// finishes the activity, and "No" just closes the dialog.
		AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder2.setTitle("Alert");

		// set dialog message
		alertDialogBuilder2
				.setMessage("Are You Sure ? Do you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								
								finish();
								
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
					}
				});
		alertDialogBuilder2.show();

	}

	@Override
    protected void onPause() {
        super.onPause();
        // The banner is paused and resumed together with the activity's foreground state.
        adView.pause();
    }

	@Override
    protected void onResume() {
        super.onResume();
		
        // Resume the AdView.
        adView.resume();
   
    }
	@Override
	protected void onDestroy() {
		// The banner is released with the activity; onPause and onResume only pause it.
		adView.destroy();
		super.onDestroy();
	}

	 @Override
	 public void onStart() {
	 super.onStart();
	 // activityStart and activityStop are paired in onStart and onStop, so the tracker sees
	 // exactly when this screen is visible.
	 EasyTracker.getInstance(getApplicationContext()).activityStart(this);
	 }
	
	 @Override
	 public void onStop() {
	 super.onStop();
	 EasyTracker.getInstance(getApplicationContext()).activityStop(this);
	 }
	 
		  /**
		   * An inner class, so it holds a reference to the activity and calls its paintView,
		   * startActivity and finish directly.
		   */
		  class SaveImage extends AsyncTask<Void, Void, Void> {
			boolean isSaved=false;
			Bitmap bmp=null;
			boolean isShare=false;
			String fileName = null;
			public SaveImage(boolean share) {
				isShare=share;
			}
			/**
			 * This field initializer runs while the task is being built on the UI thread, so the
			 * indeterminate progress dialog shows before execute is called. onPostExecute
			 * dismisses it.
			 */
			private ProgressDialog dialog = ProgressDialog.show(
					LipColorChangerActivity.this,
					getString(R.string.saving_title),
					getString(R.string.saving_to_sd), true);
			

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The bitmap is fetched on the UI thread in onPreExecute, so the background thread
				// only has to write it out.
				bmp =paintView.getsavingBitmap();
			}
			@Override
			protected Void doInBackground(Void... params) {
				// The folder sits at a fixed path under the external storage root and is created,
				// along with any missing parents, when it is absent.
				File pictureFileDir = new File(Environment.getExternalStorageDirectory()+"/嘴唇颜色换换换");
				if (!pictureFileDir.exists()) {
					pictureFileDir.mkdirs();
				}
				try {
					// Names have one-second resolution. FileOutputStream truncates an existing
					// file, so two saves within the same second write to the same file.
					SimpleDateFormat mDateFormat1=new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
					Date mDate=new Date();
					fileName=pictureFileDir.getAbsolutePath()+"/"+mDateFormat1.format(mDate)+".png";
				}
				catch (Exception e) {
				}
				FileOutputStream output=null; 

				try {
					try {
						output = new FileOutputStream(fileName);
						// PNG is lossless, so Bitmap.compress ignores the quality value of 90.
						// isSaved is true only when compress reports success, and any exception
						// leaves it false.
						isSaved=bmp.compress(Bitmap.CompressFormat.PNG, 90, output);
					} catch (Exception e) {
						e.printStackTrace();
					}
	 
				  } 
				finally {
					// Closing in finally releases the stream even when compress throws. Errors
					// from close are swallowed, so isSaved reflects compress alone.
					try 
					{
					    
						if(output!=null)
						{
							output.close();
						}
						
					} 
					catch (Throwable ignore) 
					{}
				}

				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				dialog.dismiss();
				// The scan is requested whether or not the write succeeded, and the interstitial
				// is shown only if it has finished loading.
				updateMedia(fileName);
				if (interstitialAd .isLoaded()) {
					interstitialAd.show();
				}
				if(isSaved)
				{
					Toast.makeText(LipColorChangerActivity.this, "Picture Is Saved!", 1000).show();
					
					Toast.makeText(LipColorChangerActivity.this, "Picture Is Saved!", 1000).show();
					// After a successful save, both buttons end the activity. "Yes" first sends an
					// ACTION_SEND intent carrying a file Uri typed image/png, started in a new
					// task.
					AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
							LipColorChangerActivity.this);

					// set title
					alertDialogBuilder2.setTitle("Share Picture");

					// set dialog message
					alertDialogBuilder2
							.setMessage(
									"Your Picture has been saved in Gallery. Do you want to share this image?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											Uri bmpUri = Uri.fromFile(new File(fileName));
											Intent shareIntent = new Intent(
													android.content.Intent.ACTION_SEND);
											shareIntent
													.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											shareIntent.putExtra(Intent.EXTRA_STREAM,
													bmpUri);
											shareIntent.setType("image/png");
											startActivity(shareIntent);
											finish();
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											
											finish();
										}
									});
					alertDialogBuilder2.show();
				}
				else
				{
					// A failed save leaves the editor open, so the user can try again.
					Toast.makeText(LipColorChangerActivity.this, "Picture Is Not Saved!", 1000).show();
				}
			}

			

			/**
			 * Passing null MIME types lets the scanner infer the type from the file extension, and
			 * the null callback means no completion notice comes back.
			 */
			private void updateMedia(String filepath) {
				// ask media scanner to scan the image so that it can be seen in
				// gallery
				// immediately.
				MediaScannerConnection.scanFile(LipColorChangerActivity.this,
						new String[] { filepath }, null, null);
			}
		}
}
