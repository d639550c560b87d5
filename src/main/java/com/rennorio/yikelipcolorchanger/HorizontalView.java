package com.rennorio.yikelipcolorchanger;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontal strip of items (the lip colours and the effect previews) that reports the clicked
 * position.
 */
public class HorizontalView extends Gallery {

	/**
	 * Only this constructor exists, so the view is built from layout XML.
	 */
	public HorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
