/*
 * Builds each row of a side-menu list from leftDrawerItem entries and turns row taps into
 * navigation. getView inflates or reuses a row layout holding four sections (logo, large link,
 * small link, social buttons), finds their views once into a DrawerItemHolder kept in the view
 * tag, shows only the section that matches the item, and attaches click listeners. Large links
 * close the drawer and then either switch the ViewPager page, start another activity, open an
 * email composer or open a share chooser. Small links open the privacy or terms screen, and the
 * social buttons open Facebook and Twitter pages. The Context given to the constructors must be an
 * Activity, because it is cast to one for inflating, starting and finishing.
 */
package com.zalbevo.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.config.Utils;
import com.zalbevo.belralio.CguActivity;
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.belralio.PrivacyPolicyActivity;
import com.zalbevo.belralio.utils.HackyDrawerLayout;
import com.zalbevo.modele.view.leftDrawerItem;
import com.belralio.novactive.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

/*
 * Left slide out menu adapter
 */
public class CustomDrawerAdapter extends ArrayAdapter<leftDrawerItem> {
	
	/**
	 * Cast to Activity in getView and in the click handlers, so any other Context type fails with
	 * a ClassCastException.
	 */
	Context 				context			;
	List<leftDrawerItem> 	drawerItemList	;
	int 					layoutResID		;
	HackyDrawerLayout 		myDrawerToggle	;
	ViewPager 				myPager			;
	/**
	 * Overwritten by each row that gets a listener; listeners only read Resources from it, so
	 * whichever row it last points to gives the same strings.
	 */
	View 					mView			;
	static int 				RESULT_REQUEST	;
	
	
	public CustomDrawerAdapter(Context context, int layoutResourceID, List<leftDrawerItem> listItems, HackyDrawerLayout DrawerLayout, ViewPager vp) {
		super(context, layoutResourceID, listItems);
		this.context 			= context;
		this.drawerItemList 	= listItems;
		this.layoutResID 		= layoutResourceID;
		this.myDrawerToggle		= DrawerLayout;
		this.myPager			= vp;
	}
	
	/**
	 * With this constructor myPager stays null.
	 */
	public CustomDrawerAdapter(Context context, int layoutResourceID, List<leftDrawerItem> listItems, HackyDrawerLayout DrawerLayout) {
		super(context, layoutResourceID, listItems);
		this.context 			= context;
		this.drawerItemList 	= listItems;
		this.layoutResID 		= layoutResourceID;
		this.myDrawerToggle		= DrawerLayout;
	}
	
	@Override
	public int getCount() {
		// Reads the same list that was handed to the superclass.
		return drawerItemList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DrawerItemHolder drawerHolder;
		View view = convertView;
		
		// A new row is inflated only when there is no view to reuse; lookups are cached in the
		// holder so recycled rows skip findViewById.
		if (view == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			drawerHolder 						= new DrawerItemHolder();
			view 								= inflater.inflate(layoutResID, parent, false);
			drawerHolder.relativelayout_big_categories 
												= (LinearLayout) view.findViewById(R.id.relativelayout_big_categories);
			drawerHolder.textview_title_big_category 
												= (TextView) view.findViewById(R.id.textview_title_big_category);
			drawerHolder.imageview_title_big_category 
												= (ImageView) view.findViewById(R.id.imageview_title_big_category);
			drawerHolder.relativelayout_small_categories 	
												= (RelativeLayout) view.findViewById(R.id.relativelayout_small_categories);
			drawerHolder.textview_title_small_category 	
												=(TextView) view.findViewById(R.id.textview_title_small_category);
			drawerHolder.relativelayout_social 	= (RelativeLayout) view.findViewById(R.id.relativelayout_social);
			drawerHolder.imageview_facebook 	= (ImageButton) view.findViewById(R.id.imageview_facebook);
			drawerHolder.imageview_twitter 		= (ImageButton) view.findViewById(R.id.imageview_twitter);
			drawerHolder.belralioLogo				= (ImageView) view.findViewById(R.id.belralioLogo);
			view.setTag(drawerHolder);
		} else {
			drawerHolder = (DrawerItemHolder) view.getTag();
		}
		
		final leftDrawerItem dItem = drawerItemList.get(position);
		// A recycled row may still carry a listener from the item it showed before; clearing it
		// keeps logo rows and rows without a target from reacting to taps.
		view.setOnClickListener(null);
		view.setClickable(false);

		// Each branch makes exactly one of the four sections visible and hides the others.
		if(dItem.isLogo()){
			drawerHolder.belralioLogo.setVisibility(View.VISIBLE);
			drawerHolder.relativelayout_social.setVisibility(View.GONE);
			drawerHolder.relativelayout_small_categories.setVisibility(View.GONE);
			drawerHolder.relativelayout_big_categories.setVisibility(View.GONE);

		} else if(dItem.isBigLink() && dItem.getName()!=0){
			// Large link: a big-link item whose name is a non-zero string resource id.
			drawerHolder.belralioLogo.setVisibility(View.GONE);
			drawerHolder.relativelayout_big_categories.setVisibility(View.VISIBLE);
			drawerHolder.relativelayout_small_categories.setVisibility(View.GONE);
			drawerHolder.relativelayout_social.setVisibility(View.GONE);
			drawerHolder.textview_title_big_category.setText(view.getResources().getString(dItem.getName()));
			drawerHolder.imageview_title_big_category.setImageResource(dItem.getImageId());
			
			// An item without a target class still shows its title and icon but does nothing when
			// tapped.
			if(dItem.getUrlLink()!=null){
				
				mView = view ;
				
				view.setOnClickListener(new View.OnClickListener() {
		            @Override
					public void onClick(View v) {
		            	
		            	// getUrlLink holds an activity class; if it equals the current activity's
		            	// class, the user is already there and only the drawer closes.
		            	if(context.getClass().equals(dItem.getUrlLink())) {
		            		myDrawerToggle.closeDrawers();
		            		if(context.getClass().equals(HomePageActivity.class)) {
		            			
			            		// Compares the resolved strings: the tips item selects pager page
			            		// 1 and any other item selects page 0.
			            		if(mView.getResources().getString(R.string.tips).equals(mView.getResources().getString(dItem.getName())))
				                	myPager.setCurrentItem(1);
				                else
				                	myPager.setCurrentItem(0);
		            			
		            		}
		            		
		            	} else {
			            	myDrawerToggle.closeDrawers();
			            	// Going to HomePageActivity from elsewhere starts it fresh and
			            	// finishes the current activity.
			            	if(dItem.getUrlLink().equals(HomePageActivity.class)){
			            		
			            		Intent intent = new Intent(context, HomePageActivity.class); 
			                	// The "bonplan" extra carries the same choice as the pager page
			                	// above: 1 for tips, 0 otherwise.
			                	if(mView.getResources().getString(R.string.tips).equals(mView.getResources().getString(dItem.getName())))
			                		intent.putExtra("bonplan", 1);
			                	else
			                		intent.putExtra("bonplan", 0);
			                	
			            		((Activity) context).startActivity(intent);
			                	((Activity) context).finish();		               
			            	}
			            	else if(dItem.getName()==R.string.contact_us){
			            		
			            		// ACTION_SENDTO with a mailto URI is resolved only by email apps;
			            		// if none is installed, the catch shows a toast instead of
			            		// crashing.
			            		Intent intent = new Intent(Intent.ACTION_SENDTO);
			            		intent.setData(Uri.parse("mailto:"));
			            		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@exampleapp.example"});
			            		intent.putExtra(Intent.EXTRA_SUBJECT, "[ExampleApp Android v7.3.2]");
			            		try {
			            			context.startActivity(intent);
			            		} catch(ActivityNotFoundException e) {
			            			Toast.makeText(context, R.string.error_email_app_not_exist, Toast.LENGTH_LONG).show();
			            		}
			            	} 
			            	else if(dItem.getName()==R.string.share_belralio){
			            		
			            		Intent sharingIntent = new Intent();
			                	sharingIntent.setAction(Intent.ACTION_SEND);
			                	sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.left_share_text) + " https://share.exampleapp.example/?id=000000");
			                	sharingIntent.setType("text/plain");
			                	// A null title lets the system chooser use its default heading.
			                	Intent chooser = Intent.createChooser(sharingIntent,null);
			                	context.startActivity(chooser);
			            	}
			            	else{
			            		// Request code 2 is used for every other large link.
			            		Intent intent = new Intent(context, dItem.getUrlLink());
			            		((Activity) context).startActivityForResult(intent, 2);
			            		// HomePageActivity stays on the back stack, while any other screen
			            		// is replaced by the new one.
			            		if(!context.getClass().equals(HomePageActivity.class))
			            			((Activity) context).finish();
			            	}
		            	}
		            }
		        });
		        
			}
			
		} else if(!dItem.isBigLink() && dItem.getName()!=0){
			// Small link: a non-big item with a non-zero name shows only its title, with no icon.
			drawerHolder.belralioLogo.setVisibility(View.GONE);
			drawerHolder.relativelayout_big_categories.setVisibility(View.GONE);
			drawerHolder.relativelayout_small_categories.setVisibility(View.VISIBLE);
			drawerHolder.relativelayout_social.setVisibility(View.GONE);
			drawerHolder.textview_title_small_category.setText(view.getResources().getString(dItem.getName()));
			
			if(dItem.getUrlLink()!=null){
				mView = view ;
				view.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
	            			// Only the confidentiality item opens PrivacyPolicyActivity; any other
	            			// small link with a target opens CguActivity, whatever class its link
	            			// holds.
	            			if(mView.getResources().getString(R.string.confidentiality).equals(mView.getResources().getString(dItem.getName()))){
						    	Intent intent = new Intent(context, PrivacyPolicyActivity.class);
						    	context.startActivity(intent);
				            }
				            else {
				            	Intent intent = new Intent(context, CguActivity.class);
						    	context.startActivity(intent);
				            }
		            }
				});
			}
		}else if(!"".equals(dItem.getFacebookUrl()) && !"".equals(dItem.getTwitterUrl()) ){
			// Social row: reached when the item is neither a logo nor a named link and both URLs
			// differ from the empty string.
			drawerHolder.belralioLogo.setVisibility(View.GONE);
			drawerHolder.relativelayout_big_categories.setVisibility(View.GONE);
			drawerHolder.relativelayout_small_categories.setVisibility(View.GONE);
			drawerHolder.relativelayout_social.setVisibility(View.VISIBLE);
			mView = view;
			// Listeners go on the two buttons rather than on the row, which stays unclickable.
			drawerHolder.imageview_facebook.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	myDrawerToggle.closeDrawers();
	            		Intent intent = new Intent(Intent.ACTION_VIEW);
	            		try {
	            		    // The first attempt uses the URL from Utils; if no activity can open
	            		    // it, the exception is reported to Crashlytics and a plain web address
	            		    // is opened instead.
	            		    intent.setData(Uri.parse(Utils.getFacebookPageURL()));
	            		    context.startActivity(intent);
	            		} catch(ActivityNotFoundException e) {
							FirebaseCrashlytics.getInstance().recordException(e);
	            		    intent.setData(Uri.parse("http://facebook.com/exampleapp"));
	            		    context.startActivity(intent);
	            		}
		            }
			});
			drawerHolder.imageview_twitter.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            		// The Twitter button has no fallback, so an ActivityNotFoundException here
	            		// is not caught.
	            		Intent intent = new Intent(Intent.ACTION_VIEW);
	            		intent.setData(Uri.parse(Utils.getTwitterPageURL()));
            		    context.startActivity(intent);
	            }
	        });
		}
		// A row whose item matches no branch keeps the section visibility it had from its previous
		// use.
		return view;
	}

	/**
	 * Holds the views found in one inflated row so that a reused row skips the lookups.
	 */
	private static class DrawerItemHolder {
		LinearLayout 	relativelayout_big_categories;
		TextView		textview_title_big_category;
		ImageView 		imageview_title_big_category;
		RelativeLayout 	relativelayout_small_categories;
		TextView 		textview_title_small_category;
		RelativeLayout 	relativelayout_social;
		ImageButton 	imageview_facebook;
		ImageButton 	imageview_twitter;
		ImageView		belralioLogo;
	}

}
