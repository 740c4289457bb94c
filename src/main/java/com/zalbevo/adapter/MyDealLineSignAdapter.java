/*
 * Binds a mixed list of section headers and deals to a ListView, with each row getting one of two
 * layouts depending on whether it is a CardLineNameAdapter.Section. Deal rows show the name, an
 * HTML-rendered short description and an end date, with swipe actions hidden and dragging locked.
 * Each deal image is requested from its CDN URL through Glide, and loadImgFallback loads the plain
 * image URL when that URL is missing or its load fails.
 */
package com.zalbevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.zalbevo.config.Utils;
import com.zalbevo.modele.view.DealItem;
import com.belralio.novactive.R;

import java.util.List;

public class MyDealLineSignAdapter extends BaseAdapter {

    private Context mContext;
    private List<CardLineNameAdapter.Row> rows;
    private Activity mActivity;
    /**
     * A single holder serves the whole adapter, and getView overwrites its fields on every call,
     * so afterwards it describes only the row bound last.
     */
    private MyDealSignHolder myDealHolder = new MyDealSignHolder();
    /**
     * Created from the constructor's context and used in getView to turn a deal's end timestamp
     * into display text.
     */
    Utils utils;


    public MyDealLineSignAdapter(Context c, List<CardLineNameAdapter.Row> rows, Activity activity) {

        Log.d("JEPASSE", "MyDealLineSignAdapter");
        this.mContext = c;
        this.rows = rows;
        this.mActivity = activity;
        this.utils =  new Utils(c);

    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public CardLineNameAdapter.Row getItem(int i) {
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Sections map to type 1 and every other row to 0, so the list only hands back a recycled
        // view of the same type and each branch of getView gets a convertView inflated from its
        // own layout.
        return this.getItem(position) instanceof CardLineNameAdapter.Section ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View vi, ViewGroup parent) {

        if (this.getItemViewType(position) == 0) {
            if (vi == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = inflater.inflate(R.layout.item_deal_list, parent, false);
            }

            // Every row that is not a Section is cast to DealItem, so rows must hold only those
            // two kinds.
            final DealItem dealitem = (DealItem) getItem(position);


            myDealHolder.dealView = vi;
            myDealHolder.layoutDealItem = (LinearLayout) vi.findViewById(R.id.layout_deal_item);
            myDealHolder.imageViewDealItem = (ImageView) vi.findViewById(R.id.image_view_deal_item);
            myDealHolder.textViewDealTitle = (TextView) vi.findViewById(R.id.text_view_deal_title);
            myDealHolder.textViewShortDescription = (TextView) vi.findViewById(R.id.text_view_short_description);
            myDealHolder.textViewDealUntil = (TextView) vi.findViewById(R.id.text_view_deal_until);

            myDealHolder.textViewDealTitle.setText(dealitem.getName());
            // The short description is treated as HTML markup and rendered as styled text.
            myDealHolder.textViewShortDescription.setText(Html.fromHtml(dealitem.getShortDescription()));
            // Builds text such as the localized valid_until string, a space, then the end date as
            // formatted by Utils.
            myDealHolder.textViewDealUntil.setText(mActivity.getResources().getString(R.string.valid_until) + " " + utils.changeTimestampToDate(dealitem.getEnded()));
            myDealHolder.actions = (RelativeLayout) vi.findViewById(R.id.actions);
            // The actions panel is hidden and dragging is locked, so the row cannot be swiped open
            // to reveal it in this list.
            myDealHolder.actions.setVisibility(View.GONE);
            myDealHolder.swipeLayout= (SwipeRevealLayout) vi.findViewById(R.id.swipeLayout);
            myDealHolder.swipeLayout.setLockDrag(true);


            // Starts an asynchronous Glide load into this row's image view, trying the CDN first
            // and the fallback URL after it.
            loadImgCdnUrl(dealitem, myDealHolder.imageViewDealItem);


        } else {
            if (vi == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = (LinearLayout) inflater.inflate(R.layout.item_row_section, parent, false);
            }
            CardLineNameAdapter.Section section = (CardLineNameAdapter.Section) getItem(position);
            myDealHolder.textSection = (TextView) vi.findViewById(R.id.txt_section);
            myDealHolder.textSection.setText(section.text);
        }

        return vi;
    }

    static class MyDealSignHolder {

        View dealView;

        LinearLayout layoutDealItem;
        ImageView imageViewDealItem;
        TextView textViewDealUntil, textViewDealTitle, textViewShortDescription, textSection;
        RelativeLayout actions;
        SwipeRevealLayout swipeLayout;
    }



    private void loadImgCdnUrl(final DealItem dealitem, final ImageView imageViewDealItem) {

        // A null or empty CDN URL skips straight to the fallback, so no request is made for an
        // unusable address.
        if ((dealitem.getImageUrlCdn() == null || dealitem.getImageUrlCdn().equals(""))) {
            loadImgFallback(dealitem, imageViewDealItem);
        } else {
            //load image with cdn
            Glide.with(mActivity)
                    .load(dealitem.getImageUrlCdn())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // On a failed CDN load, the same image view is retargeted to the
                            // fallback URL.
                            loadImgFallback(dealitem, imageViewDealItem);
                            // Returning false lets Glide still run its default failure handling on
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false leaves Glide to place the loaded drawable in the
                            // image view itself.
                            return false;
                        }
                    })
                    .into(imageViewDealItem);
        }
    }

    private void loadImgFallback(DealItem dealitem, ImageView imageViewDealItem) {
        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk,
        // so a later bind of the same deal can be served without another download.
        Glide.with(mActivity).
                load(dealitem.getImageUrl()).
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        into(imageViewDealItem);

    }


}
