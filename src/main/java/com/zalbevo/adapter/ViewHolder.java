/*
 * Base holder with two inner subtypes holding views for zone and country rows; each needs an
 * enclosing ViewHolder instance.
 */
package com.zalbevo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	public ViewHolder(){
		
	}
	
	public class ZoneViewHolder extends ViewHolder{
		
		View mViewZone;
		TextView zoneName;
	}
	
	public class CountryViewHolder extends ViewHolder{
		
		View mViewCountry;
		ImageView countryImage;
		TextView countryName;
	}
}
