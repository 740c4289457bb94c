/*
 * Backs a sectioned ListView that mixes section headers and cards, using the Row, Section and
 * RowHolder types from CardLineNameAdapter. The no-arg constructor leaves every field unset, so
 * setRows, setContext and setActivity must be called before the list asks for counts or views.
 * Each row is typed by whether it is a Section, which decides between a header layout and a card
 * layout. Card rows load their picture through Utils and open CreateCardActivity when tapped.
 */
package com.zalbevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbevo.bdd.modele.Card;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.CreateCardActivity;
import com.belralio.novactive.R;

import java.util.List;

public class CardLineCategoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<CardLineNameAdapter.Row> rows;
    /**
     * One holder is shared by all rows. getView refills its fields on every call instead of
     * tagging each view, so the holder only holds the views of the last row drawn.
     */
    private CardLineNameAdapter.RowHolder holder = new CardLineNameAdapter.RowHolder();
    private Activity mActivity;

    public CardLineCategoryAdapter(){


    }

    /**
     * The holder for the storage of fields.
     */
    static class RowHolderCategory {
        public TextView textSection;
        public RelativeLayout cardLine;
        public ImageView imageCard;
        public TextView titleText;
        public TextView addThisCardText;
        public ProgressBar progressBar;

    }

    public void setRows(List<CardLineNameAdapter.Row> rows) {

        this.rows = rows;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public CardLineNameAdapter.Row getItem(final int position) {

        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Sections are type 1, cards are type 0
     */
    @Override
    public int getItemViewType(int position) {
        // getView casts every non-Section row to Card, so rows passed to setRows must be either
        // Sections or Cards.
        if (getItem(position) instanceof CardLineNameAdapter.Section ) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, the ListView recycles header views only as headers and card views
        // only as cards, so the convertView reused in each branch already has the right layout.
        return 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int fposition = position;


        int type = getItemViewType(position);
        if (type == 0) {

            // A recycled view is reused as it is. Its child views are looked up again on every
            // call, because nothing is stored in the tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_card_list_name,
                        parent, false);

            }

            final Card item = (Card)getItem(fposition);

            holder.imageCard = (ImageView) convertView.findViewById(R.id.image_view_card_item_name);
            holder.titleText = (TextView) convertView.findViewById(R.id.text_view_card_title_name);
            // The progress bar id comes from the com.k.basemanager R class, not from this app's R
            // class.
            holder.progressBar = (ProgressBar)convertView.findViewById(com.k.basemanager.R.id.progressBar);

            holder.titleText.setText(item.getTitleCard());
            // The image path is appended with no separator, so a path of /x.png gives
            // .../card_recto_bd/x.png. The path must carry its own leading slash.
            String stringUrl =  "https://www.cards.example/media/cache/resolve/card_recto_bd"+item.getImgUrl();

            Utils.setPictureCardWithGlide(mContext, stringUrl, holder.imageCard, holder.progressBar);
            holder.titleText.setText(item.getTitleCard() + "");
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CreateCardActivity.class);
                    intent.putExtra("cardUuid", item.getUuid());
                    // Uses request code 1, the same value that CardLineAdapter uses for
                    // CREATE_CARD_REQUEST.
                    mActivity.startActivityForResult(intent, 1);
                }

            });



        }else{
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = (LinearLayout) inflater.inflate(R.layout.item_row_section,
                        parent, false);

            }

            final CardLineNameAdapter.Section item = (CardLineNameAdapter.Section)getItem(position);

            // A header row only displays the section's text field.
            holder.textSection = (TextView)convertView.findViewById(R.id.txt_section);
            holder.textSection.setText(item.text);

        }




        return convertView;
    }






}
