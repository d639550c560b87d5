package com.rennorio.yikelipcolorchanger.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rennorio.yikelipcolorchanger.R;

/**
 * Horizontal strip of lip colour swatches; PaintView.setLipColor recolours the lips with the
 * entry at the clicked position.
 */
public class HorizontalImageAdapterLipColor extends BaseAdapter {

	/** Each entry is "r,g,b", every part an integer from 0 to 255. */
	public static String[] lipColors = { "200,30,60", "230,60,120", "150,20,40",
			"240,110,90", "170,40,120", "120,30,50", "255,80,80", "210,100,150" };

	private LayoutInflater l_Inflater;

	public HorizontalImageAdapterLipColor(Context context) {
		l_Inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lipColors.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row keeps its inflated layout, and only the swatch colour is set again.
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.collage_background_list_item, null);
		}
		// Parsed on every bind. An entry without three comma-separated integers throws here, so
		// entries must keep the "r,g,b" form.
		String[] s = lipColors[position].split(",");
		// Each part goes straight into Color.rgb, so it has to stay within 0 to 255.
		convertView.findViewById(R.id.icon).setBackgroundColor(Color.rgb(Integer.parseInt(s[0]),
				Integer.parseInt(s[1]), Integer.parseInt(s[2])));
		return convertView;
	}
}
