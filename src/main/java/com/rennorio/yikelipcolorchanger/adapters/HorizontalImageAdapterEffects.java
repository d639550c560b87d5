/*
 * Supplies a horizontal list of effect previews. The constructor renders every effect once from
 * the activity's shared small bitmap, and getView then shows the stored preview at the requested
 * position, reusing row views through a holder kept in each view's tag. The names array sets both
 * the item count and the preview array's length, so it must stay in step with the effect calls.
 * LipColorChangerActivity.smallBitmap must already be set before this adapter is built.
 */
package com.rennorio.yikelipcolorchanger.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennorio.yikelipcolorchanger.EffectsTo;
import com.rennorio.yikelipcolorchanger.LipColorChangerActivity;
import com.rennorio.yikelipcolorchanger.R;

public class HorizontalImageAdapterEffects extends BaseAdapter {

	private ViewHolder holder;
	private static ImageView imageView;
	
	/**
	 * Index i here matches slot i of the preview array, so adding an effect means adding a name
	 * and a matching assignment.
	 */
	String[] meffectsname={"Color","GrayScale","Sepia","Blend1","Blend2","Blend3","Blend4","Blend5","Gamma"};
	Bitmap[] effectappbitmap=new Bitmap[meffectsname.length];
		
	private Context context;
	private LayoutInflater l_Inflater;

	public HorizontalImageAdapterEffects(Context context) {
		this.context = context;
		l_Inflater = LayoutInflater.from(context);
		initializeEffectBitmaps();
	}

	// builds one preview bitmap per effect from the activity's small bitmap
		private void initializeEffectBitmaps() {

			// Slot 0 holds the shared bitmap itself, unchanged. Each later slot passes the effect
			// its own ARGB_8888 copy instead of the shared bitmap.
			effectappbitmap[0]=LipColorChangerActivity.smallBitmap;
			effectappbitmap[1]= EffectsTo.getApplySaturatedBmp(LipColorChangerActivity.smallBitmap.copy(Bitmap.Config.ARGB_8888, false));
			effectappbitmap[2]=EffectsTo.getSepiaBmp(LipColorChangerActivity.smallBitmap.copy(Bitmap.Config.ARGB_8888, false));
			effectappbitmap[3]=EffectsTo.getFirstBlendedBmp(LipColorChangerActivity.smallBitmap.copy(Bitmap.Config.ARGB_8888, false));
			effectappbitmap[4]=EffectsTo.getSecBlendedBmp(LipColorChangerActivity.smallBitmap.copy(Bitmap.Config.ARGB_8888, false));
			effectappbitmap[5]=EffectsTo.getThirdBlendedBmp(LipColorChangerActivity.smallBitmap.copy(Bitmap.Config.ARGB_8888, false));
			effectappbitmap[6]=EffectsTo.getFourthBlendedBmp(LipColorChangerActivity.smallBitmap.copy(Bitmap.Config.ARGB_8888, false));
			effectappbitmap[7]=EffectsTo.getFifthBlendedBmp(LipColorChangerActivity.smallBitmap.copy(Bitmap.Config.ARGB_8888, false));
			effectappbitmap[8]=EffectsTo.getGammaFilter(LipColorChangerActivity.smallBitmap.copy(Bitmap.Config.ARGB_8888, false));
		}
		
	private static class ViewHolder {
		ImageView imageView;
	}
	
	@Override
	public int getCount() {
		return meffectsname.length;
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
		// A view is inflated and its ImageView looked up only when no recycled view is offered;
		// otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.collage_background_list_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Position runs from 0 to 8 because getCount returns the names length of 9.
		holder.imageView.setImageBitmap(effectappbitmap[position]);
		return convertView;
	}
}
