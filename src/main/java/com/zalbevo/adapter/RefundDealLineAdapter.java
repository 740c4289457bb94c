/*
 * Binds a mixed list of section headers and deals to a ListView, using two layouts chosen by
 * whether a row is a CardLineNameAdapter.Section. Deal rows show raw name, description and end
 * values, plus a card image read from local storage or downloaded by Universal Image Loader.
 * Tapping a deal row opens DealDetailActivity with that deal. One shared holder is overwritten on
 * every bind.
 */
package com.zalbevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbevo.config.Utils;
import com.zalbevo.belralio.DealDetailActivity;
import com.zalbevo.modele.view.DealItem;
import com.belralio.novactive.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class RefundDealLineAdapter extends BaseAdapter {

    private Context mContext;
    private List<CardLineNameAdapter.Row> rows;
    private Activity mActivity;
    private MyDealSignHolder myDealHolder = new MyDealSignHolder();

    public RefundDealLineAdapter(Context c, List<CardLineNameAdapter.Row> rows, Activity activity) {

        this.mContext = c;
        this.rows = rows;
        this.mActivity = activity;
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
        // Sections get type 1 and deals 0, so a recycled view always comes from the layout that
        // matches the row.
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
                vi = LayoutInflater.from(mContext).inflate(R.layout.item_deal_list, null);
            }
            final DealItem dealitem = (DealItem) this.getItem(position);


            myDealHolder.dealView = vi;
            myDealHolder.layoutDealItem = (RelativeLayout) vi.findViewById(R.id.layout_deal_item);
            myDealHolder.imageViewDealItem = (ImageView) vi.findViewById(R.id.image_view_deal_item);
            myDealHolder.textViewDealTitle = (TextView) vi.findViewById(R.id.text_view_deal_title);
            myDealHolder.textViewShortDescription = (TextView) vi.findViewById(R.id.text_view_short_description);
            myDealHolder.textViewDealUntil = (TextView) vi.findViewById(R.id.text_view_deal_until);

            // Concatenating with an empty string turns each value, including a null or a number,
            // into text for setText.
            myDealHolder.textViewDealTitle.setText("" + dealitem.getName());
            myDealHolder.textViewShortDescription.setText("" + dealitem.getShortDescription());
            myDealHolder.textViewDealUntil.setText("" + dealitem.getEnded());

            // A recycled view may still have a download pending for an earlier deal, and
            // cancelling it before showing the empty card drawable keeps that image off this row.
            // The drawable stays when the deal has no card image path.
            ImageLoader.getInstance().cancelDisplayTask(myDealHolder.imageViewDealItem);
            myDealHolder.imageViewDealItem.setImageDrawable(mContext.getResources().getDrawable(R.drawable.carte_vide));

            if (dealitem.getImagePathCard() != null && dealitem.getImagePathCard().length() > 0) {
                // Looks for a stored bitmap named by Utils.getMD5 of the card image path plus
                // .jpg. Only when none is found is the image fetched over the network, with the
                // path appended to a fixed host.
                Bitmap mybitmap = Utils.getFromSD(Utils.getMD5(dealitem.getImagePathCard()) + ".jpg");
                if (mybitmap != null) {
                    myDealHolder.imageViewDealItem.setImageBitmap(mybitmap);
                } else {
                    myDealHolder.imageViewDealItem.setTag(dealitem.getImagePath());
                    ImageLoader.getInstance().displayImage("https://www.loyalty.example" + dealitem.getImagePathCard(), myDealHolder.imageViewDealItem);
                }
            }

            // The deal is kept as the row's tag so the click listener reads the deal currently
            // bound to this view, not one captured when the listener was made.
            vi.setTag(dealitem);

            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DealDetailActivity.class);
                    // The tag is passed as a Serializable extra under the key dealitem, so
                    // DealItem must be serializable for this cast to succeed.
                    intent.putExtra("dealitem", (Serializable) v.getTag());
                    mActivity.startActivity(intent);
                }
            });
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

        RelativeLayout layoutDealItem;
        ImageView imageViewDealItem;
        TextView textViewDealUntil, textViewDealTitle, textViewShortDescription, textSection;
    }
}
