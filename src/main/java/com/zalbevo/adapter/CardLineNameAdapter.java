/*
 * Feeds a list with three kinds of rows: section headers, card rows and a single "create custom
 * card" row, and filters the card rows by title. setRows stores the full list and resets the
 * visible list to it. CardFilter builds a narrowed list, and publishResults swaps it in and
 * refreshes the view. getItemViewType picks the row kind by class, and getView inflates the
 * matching layout. setRows must run before the list first asks for a count, and setActivity must
 * run before a card row is clicked.
 */
package com.zalbevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.zalbevo.bdd.modele.Card;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.CreateCardActivity;
import com.zalbevo.interfaces.OnCreateCustomCardClickListener;
import com.belralio.novactive.R;

import java.util.ArrayList;
import java.util.List;

public class CardLineNameAdapter extends BaseAdapter implements Filterable {
    /**
     * Full list as given to setRows; filtering reads from it, never from filteredList.
     */
    private List<Row> rows;
    private List<Row> filteredList;
    /**
     * One holder shared by every getView call; its fields are reassigned on each call and nothing
     * is stored in view tags, so it carries no state between rows.
     */
    private RowHolder holder = new RowHolder();
    CardFilter cardFilter;
    private Context mContext;
    private Activity mActivity;
    private OnCreateCustomCardClickListener onCreateCustomCardClickListener;
    /**
     * Name offered in the custom card row; while it is null that row is collapsed to GONE.
     */
    private String customCardName = null;

    /**
     * Calls getFilter first so that cardFilter exists before any text is typed.
     */
    public CardLineNameAdapter(Context context, OnCreateCustomCardClickListener onCreateCustomCardClickListener) {
        getFilter();
        mContext = context;
        this.onCreateCustomCardClickListener = onCreateCustomCardClickListener;
    }

    /**
     * Both fields point to the same list object, so until a filter runs the adapter shows every
     * row.
     */
    public void setRows(List<Row> rows) {
        this.rows = rows;
        this.filteredList = rows;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Row getItem(int position) {
        return filteredList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    static class RowHolder {
        public ImageView imageCard;
        public RelativeLayout cardLine;
        public TextView titleText;
        public TextView addThisCardText;
        public TextView textSection;
        public ProgressBar progressBar;
        public ConstraintLayout mainContainerConstraintLayout;
    }


    /**
     * Must cover the three values 0, 1 and 2 that getItemViewType returns, or recycled views could
     * be handed to a row of another layout.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final int type = getItemViewType(position);
        // Custom card row: it is inflated anew on every call, and convertView is ignored.
        if (type == 2){
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_row_custom_card, parent, false);
            holder.textSection = (TextView) convertView.findViewById(R.id.customCardTextView);
            holder.mainContainerConstraintLayout = (ConstraintLayout) convertView.findViewById(R.id.mainContainerConstraintLayout);

            if (customCardName != null){
                holder.mainContainerConstraintLayout.setVisibility(View.VISIBLE);
                // The name is inserted into the string resource as its format argument.
                holder.textSection.setText(mContext.getString(R.string.create_custom_card_row, customCardName));

                holder.mainContainerConstraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field at click time, so a later setCustomName changes what an
                        // existing click handler passes on.
                        onCreateCustomCardClickListener.onCreateCustomCardClick(customCardName);
                    }
                });
            } else {
                holder.mainContainerConstraintLayout.setVisibility(View.GONE);
            }
        } else if (type == 0) {
            // Type 0 is anything that is neither a Section nor a CustomCard, so this cast assumes
            // every such row is a Card.
            final Card card = (Card) getItem(position);

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_card_list_name, parent, false);
            }
            holder.imageCard = (ImageView) convertView.findViewById(R.id.image_view_card_item_name);
            holder.titleText = (TextView) convertView.findViewById(R.id.text_view_card_title_name);
            holder.progressBar = (ProgressBar) convertView.findViewById(com.k.basemanager.R.id.progressBar);
            holder.titleText.setText(card.getTitleCard());
            // The context, card, image view and progress bar are handed to Utils, which loads the
            // card picture for this row.
            Utils.setPictureCardWithGlideV7(mContext,card, holder.imageCard, holder.progressBar);
            // A fresh listener replaces the one left on a recycled view, so each click opens the
            // editor for the card now shown.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent createCardActivityIntent = new Intent(mContext, CreateCardActivity.class);
                    createCardActivityIntent.putExtra("cardUuid", card.getUuid());
                    // Started from mActivity with request code 1, so that activity receives the
                    // result; mActivity is set only by setActivity.
                    mActivity.startActivityForResult(createCardActivityIntent, 1);
                }
            });
        } else {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_row_section, parent, false);
            }
            Section section = (Section) getItem(position);
            holder.textSection = (TextView) convertView.findViewById(R.id.txt_section);
            // Section rows can reuse convertView because the list only passes back a type 1 view
            // for a type 1 row.
            holder.textSection.setText(section.text);
        }
        return convertView;

    }

    private void loadImgFallback(Card card, RowHolder holder) {
        String urlTemplate = "https://api.loyalty.example/images/cards/:image_url";
        Glide.with(mContext)
                .load(urlTemplate.replace(":image_url", card.getImgUrl()))
                .into(holder.imageCard);
    }

    public static abstract class Row {
    }

    public static final class Section extends Row {
        public final String text;

        public Section(String text) {
            this.text = text;
        }
    }

    public static final class CustomCard extends Row {
        public final String text;

        public CustomCard(String text) {
            this.text = text;
        }
        public CustomCard() {
            this.text = "";
        }
    }

    /**
     * Row kind by class: a Section is 1, a CustomCard is 2, and anything else is 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof Section) {
            return 1;
        } else if(getItem(position) instanceof CustomCard){
            return 2;
        } else{
            return 0;
        }
    }

    /**
     * Takes effect the next time getView builds the custom row; this method does not refresh the
     * list itself.
     */
    public void setCustomName(String noMatches) {
        customCardName = noMatches;
    }


    /**
     * The filter is created once and reused, so every caller shares one CardFilter.
     */
    @Override
    public Filter getFilter() {
        if (cardFilter == null) {
            cardFilter = new CardFilter();
        }
        return cardFilter;
    }

    private class CardFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint leaves values null and count 0; publishResults then falls
            // back to the full rows.
            if (constraint != null && constraint.length() > 0) {
                List<Row> filterList = new ArrayList<>();
                Row savedSection = null;
                // Walks rows in order, so a kept section is placed ahead of the first matching
                // card after it. For rows [Section A, Card Visa, Section B, Card Gold] and the
                // text "vi", the result is [Section A, Card Visa]; Section B is dropped because
                // none of its cards match.
                for (Row row : rows){
                    // Custom card rows are kept whatever the text is.
                    if (row instanceof CustomCard){
                        filterList.add(row);
                        continue;
                    } else if(row instanceof Section){
                        // Remember the section so it is shown above its first matching card
                        savedSection = row;
                        continue;
                    }
                    if (row instanceof Card){
                        Card card = (Card) row;
                        // Case-insensitive substring match on the title, so "GOLD" matches "Gold
                        // Card".
                        if (card.getTitleCard().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            if (savedSection != null){
                                // The contains check adds each section only once, even when
                                // several of its cards match.
                                if (!filterList.contains(savedSection)) {
                                    filterList.add(savedSection);
                                }
                            }
                            filterList.add(card);
                        }
                        // The result is refreshed after every card row, so it reflects all cards
                        // seen so far; if rows holds no Card, the full list ends up shown.
                        results.count = filterList.size();
                        results.values = filterList;
                    }else{
                        // A row of any other type sets the result to the unfiltered rows, until a
                        // later card row overwrites it with filterList.
                        results.count = rows.size();
                        results.values = rows;
                    }
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Null results are skipped; a null values field still passes through and is caught by
            // the next check.
            if (results != null) {
                filteredList = (ArrayList<Row>) results.values;
            }
            if (filteredList == null) {
                filteredList = rows;
            }
            // Makes the list call getCount and getView again against the new filteredList.
            notifyDataSetChanged();
        }
    }


}
