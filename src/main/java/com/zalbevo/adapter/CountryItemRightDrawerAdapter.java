/*
 * Shows a drawer list of zone headers and countries, marks the currently selected country, and on
 * a tap switches AddCardsActivity to that country's cards. The sectionHeader set holds the
 * positions that are zone headers, and getItemViewType uses it to choose between two layouts, each
 * with its own holder kept in the view tag. A country tap restyles the old and new rows directly,
 * asks the activity to reload its cards, and resets the ViewPager to its first page.
 */
package com.zalbevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.config.Utils;
import com.zalbevo.belralio.AddCardsActivity;
import com.zalbevo.modele.view.CountryRightDrawerItem;
import com.belralio.novactive.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.TreeSet;

public class CountryItemRightDrawerAdapter extends ArrayAdapter<CountryRightDrawerItem> {

    Context context;
    int ressource;

    List<CountryRightDrawerItem> listItems;
    private static final int TYPE_ZONE = 0;
    private static final int TYPE_COUNTRY = 1;
    /**
     * Positions drawn as zone headers; every other position is drawn as a country.
     */
    private TreeSet<Integer> sectionHeader;
    AddCardsActivity activity;
    ViewPager mViewPager;

    public CountryItemRightDrawerAdapter(Context context, int ressource, List<CountryRightDrawerItem> listItems, TreeSet<Integer> sectionHeader, AddCardsActivity activity, ViewPager mViewPager) {
        super(context, ressource, listItems);
        this.context = context;
        this.ressource = ressource;
        this.listItems = listItems;
        this.sectionHeader = sectionHeader;
        this.activity = activity;
        this.mViewPager = mViewPager;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Zone is 0 and country is 1, matching the view type count of 2, so a recycled view's tag
        // holds a holder of the same kind.
        return sectionHeader.contains(position) ? TYPE_ZONE : TYPE_COUNTRY;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final CountryRightDrawerItem item = listItems.get(position);
        final ViewHolder.ZoneViewHolder zvh;
        final ViewHolder.CountryViewHolder cvh;
        int rowType = getItemViewType(position);
        // Requires context to be an Activity, or this cast fails.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        if (rowType == TYPE_ZONE) {
            // Views are looked up once per inflated row and kept in the tag, and recycled rows
            // reuse them.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_zone_right_drawer, parent, false);
                zvh = new ViewHolder().new ZoneViewHolder();
                zvh.zoneName = (TextView) convertView.findViewById(R.id.textview_zone_name);
                zvh.mViewZone = convertView;
                convertView.setTag(zvh);
            } else {
                zvh = (ViewHolder.ZoneViewHolder) convertView.getTag();
            }
            // Appending an empty string turns the value into text, so a null zone name shows as
            // "null".
            zvh.zoneName.setText(item.getZoneName()+"");
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_country_right_drawer, parent, false);
                cvh = new ViewHolder().new CountryViewHolder();
                cvh.countryName = (TextView) convertView.findViewById(R.id.country_name);
                cvh.countryImage = (ImageView) convertView.findViewById(R.id.country_image);
                cvh.mViewCountry = convertView;
                convertView.setTag(cvh);
            } else {
                cvh = (ViewHolder.CountryViewHolder) convertView.getTag();
            }
            // With no country picture the image is made INVISIBLE rather than GONE, which keeps
            // its space in the row layout.
            if (item.getCountryPath()!=null && !item.getCountryPath().equals("")){
                cvh.countryImage.setVisibility(View.VISIBLE);
                Utils.setPictureCard(item.getCountryPath(), cvh.countryImage);
            }else{
                cvh.countryImage.setVisibility(View.INVISIBLE);
            }
            // The row whose position matches the activity's current selection gets the purple
            // background, and every other row is reset to white, which also clears a highlight
            // left on a recycled view.
            if (position == activity.getCurrentCountrySelect()){
                cvh.mViewCountry.setBackgroundColor(activity.getResources().getColor(R.color.button_purple));
                cvh.countryName.setTextColor(  activity.getResources().getColor(R.color.text_black));
            }else{
                cvh.mViewCountry.setBackgroundColor(activity.getResources().getColor(R.color.white));
                cvh.countryName.setTextColor(  activity.getResources().getColor(R.color.text_black));
            }
            cvh.countryName.setText(""+item.getCountryName());
            // Restyles only rows currently on screen, because the background is set on each row
            // view directly; getView repaints the other rows when they scroll in.
            cvh.mViewCountry.setOnClickListener(v -> {
                try{
                    // Looks up the previously selected row before refreshListOfCards. The
                    // selection is read again afterwards, so the second lookup finds the row the
                    // activity reports as selected after the refresh.
                    View rowView = getRowView(parent, activity.getCurrentCountrySelect());
                    if (rowView != null) {
                        (rowView).setBackgroundColor(activity.getResources().getColor(R.color.white));
                        ((TextView) rowView.findViewById(R.id.country_name)).setTextColor(  activity.getResources().getColor(R.color.text_black));
                    }
                    activity.refreshListOfCards(item.getIdCountry(), position);
                    final View rowView1 = getRowView(parent, activity.getCurrentCountrySelect());
                    if (rowView1 != null) {
                        (rowView1).setBackgroundColor(activity.getResources().getColor(R.color.button_purple));
                        ((TextView) rowView1.findViewById(R.id.country_name)).setTextColor(  activity.getResources().getColor(R.color.text_black));
                    }
                    // The pager goes back to its first page, and the card list in its child at
                    // index 1 is scrolled to the top; a lookup that finds nothing is skipped.
                    mViewPager.setCurrentItem(0);
                    View viewPagerContainer = mViewPager.getChildAt(1);
                    if (viewPagerContainer != null) {
                        ListView listViewCards = (ListView) viewPagerContainer.findViewById(R.id.list_view_name_card);
                        if (listViewCards != null) {
                            listViewCards.setSelection(0);
                        }
                    }

                } catch (Exception e){
                    // Any failure in the click handling is recorded to Crashlytics instead of
                    // being thrown, and the remaining steps of the handler are skipped.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            });
        }
        return convertView;
    }

    /**
     * Turns an adapter position into a child index by subtracting the first visible position: with
     * position 7 and first visible 5 it returns child 2. A parent that is not an AdapterView
     * counts from 0, and getChildAt gives null for an index out of range, so off-screen rows yield
     * null.
     */
    private View getRowView(ViewGroup parent, int position) {
        int first = (parent instanceof AdapterView) ? ((AdapterView<?>) parent).getFirstVisiblePosition() : 0;
        return parent.getChildAt(position - first);
    }
}
