// Stand-in for the ad service's banner view: no ad service can be reached here, so no ad is
// fetched or shown; the view only holds its place in the layout.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only logs, while the real view fetches a banner.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdView", "banner requested; the stand-in serves no ad");
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
