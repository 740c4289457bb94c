/*
 * Feeds a RecyclerView from one mixed list: JSONObject entries become image banners (view type 4),
 * and every other entry is cast to DealItem and drawn as a swipeable deal row (view type 2).
 * getItemViewType picks the type from the entry's class. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the entry and hands it to that holder's bind. Deal rows share
 * state: the items list they remove from or reorder, the local DataSource for delete and favorite
 * flags, and the adult-only confirmation list persisted to preferences. Tapping a deal goes
 * through startDealDetailActivity; tapping a banner posts a click and may open a scheme URL.
 */
package com.zalbevo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.DealDetailActivity;
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.modele.view.DealItem;
import com.belralio.novactive.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DealFidmeBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final Activity activity;
    private final List<Object> items;
    /**
     * Last count of saved deals, read from DataSource after a delete and passed on to
     * HomePageActivity.
     */
    private int nbDeals = 0;
    /**
     * Deal ids drawn with the premium border and header; when null, no row gets premium styling.
     */
    ArrayList<Integer> listDealIdPremium;
    /**
     * Ids of adult-only deals the user has already confirmed. A listed deal opens without the
     * dialog, and the whole list is written to preferences as JSON on each new confirmation.
     */
    public ArrayList<Integer> adultOnlyDealVerifiedList;
    DataSource dataSource;
    Utils utils;
    SharedPreferences settings;

    /**
     * The items list is stored by reference, so removals and moves made by the rows also change
     * the caller's list.
     */
    public DealFidmeBannerAdapter(Context context, Activity activity, List<Object> items){
        this.context = context;
        this.activity = activity;
        this.dataSource = new DataSource(context);
        this.utils = new Utils(context);
        this.settings = activity.getSharedPreferences("", Context.MODE_PRIVATE);
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        // Type codes match getItemViewType: 2 for a deal row, 4 for a banner. Any other code
        // returns null.
        switch (viewType){
            case 2 :
                return new DealViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deal_list, parent,false));
            case 4 :
                return new FidmeBannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fidme_banner_list, parent,false));
            default :
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){

        // Each cast relies on getItemViewType having chosen the type from the same entry's class.
        switch(getItemViewType(position)){
            case 2 :
                //DEAL
                ((DealViewHolder)holder).bind((DealItem)this.items.get(position), position,getItemViewType(position));

            break;
            case 4 :
                //FIDME BANNER
                ((FidmeBannerViewHolder)holder).bind((JSONObject) this.items.get(position), position);

            break;

        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only JSONObject entries are banners. Any other entry is treated as a deal, so every
        // non-JSONObject entry must be a DealItem for the cast in onBindViewHolder.
        if(this.items.get(position) instanceof JSONObject){
            return 4;
        }else{
            return 2;
        }
    }

    @Override
    public int getItemCount(){
        return this.items.size();
    }

    /**
     * Holds the views of one deal row, including the swipe menu with its delete and favorite
     * buttons. bind reattaches every listener each time the row is reused.
     */
    private class DealViewHolder extends RecyclerView.ViewHolder{
        LinearLayout layoutDealItem;
        View overlayView;
        ImageView imageViewDealItem;
        ImageView imageViewDealItemFavorite;
        TextView textViewDealTitle;
        TextView textViewShortDescription;
        TextView textViewDealUntil;
        SwipeRevealLayout swipeLayout;
        Button deleteButton;
        Button favoriteButton;
        ConstraintLayout cappingContainer;
        TextView cappingText;
        ConstraintLayout dealContainerInformationPremium;
        RelativeLayout fullContainer;
        RelativeLayout adContainer;
        TextView savingsTextView;
        /**
         * Position the row had before a favorite moved it to the top; set only in the favorite
         * listener.
         */
        int oldPos;

        DealViewHolder(View itemView){
            super(itemView);
            layoutDealItem = itemView.findViewById(R.id.layout_deal_item);
            imageViewDealItem = itemView.findViewById(R.id.image_view_deal_item);
            imageViewDealItemFavorite = itemView.findViewById(R.id.image_view_deal_item_favorite);
            textViewDealTitle = itemView.findViewById(R.id.text_view_deal_title);
            textViewShortDescription = itemView.findViewById(R.id.text_view_short_description);
            textViewDealUntil = itemView.findViewById(R.id.text_view_deal_until);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            favoriteButton = itemView.findViewById(R.id.favoriteButton);
            cappingContainer = itemView.findViewById(R.id.capping_container);
            cappingText = itemView.findViewById(R.id.capping_text);
            dealContainerInformationPremium = itemView.findViewById(R.id.deal_container_information_premium_top);
            fullContainer = itemView.findViewById(R.id.fullContainer);
            adContainer = itemView.findViewById(R.id.adContainer);
            savingsTextView =  itemView.findViewById(R.id.saving_text);
            overlayView = itemView.findViewById(R.id.overlayView);
        }

        /**
         * position is the adapter position at bind time, and the delete and favorite listeners use
         * that captured value.
         */
        void bind(final DealItem dealitem, final int position, int viewType){


            if (dealitem != null){
                // Premium background, border and header are applied only when the list exists and
                // contains this deal's id.
                if(listDealIdPremium != null){
                    if(listDealIdPremium.contains(dealitem.getId())){
                        cappingContainer.setBackgroundResource(R.drawable.button_grey_deal_information_container_top);
                        layoutDealItem.setBackgroundResource(R.drawable.border_premium_item);
                        dealContainerInformationPremium.setVisibility(View.VISIBLE);
                    }
                }

                // A capping of 0 means the deal has no cap, so the warning stays hidden.
                if(dealitem.getDealCapping() != 0){
                    // Casting to float first keeps the division from truncating to 0 for any count
                    // below the cap.
                    double pourcentage = ((float) dealitem.getNumberOfReimbursmentForDeal()) / dealitem.getDealCapping() * 100f;
                    // The warning shows when fewer than 50 reimbursements remain or less than 5%
                    // of the cap is left. Cap 1000 with 960 used leaves 40, so it shows. Cap 2000
                    // with 1920 used leaves 80, but 100 - 96 = 4, so it shows. Cap 2000 with 1800
                    // used leaves 200 and 10%, so it is hidden.
                    if(dealitem.getDealCapping() - dealitem.getNumberOfReimbursmentForDeal() < 50){
                        cappingContainer.setVisibility(View.VISIBLE);
                    } else {
                        if(100 - pourcentage < 5){
                            cappingContainer.setVisibility(View.VISIBLE);
                        } else {
                            cappingContainer.setVisibility(View.GONE);
                        }
                    }
                } else {
                    cappingContainer.setVisibility(View.GONE);
                }

                initFavoriteLogo(dealitem);
                textViewShortDescription.setText(Html.fromHtml(dealitem.getShortDescription()));
                textViewDealTitle.setText(dealitem.getName());
            }

            if(activity != null){
                // The label is the localized valid-until text, a space, then the end timestamp
                // converted to a date by Utils.
                textViewDealUntil.setText(activity.getResources().getString(R.string.valid_until) + " " + utils.changeTimestampToDate(dealitem.getEnded()));
            }
            // The placeholder is set before loading so a reused row does not keep the previous
            // deal's image while the new one loads.
            imageViewDealItem.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.carte_vide));
            loadImgCdnUrl(dealitem, imageViewDealItem);

            layoutDealItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An adult-only deal (flag 1) that is not yet confirmed asks first. Cancelling
                    // leaves the list unchanged and does not open the deal.
                    if(dealitem.getIsAdultOnly() == 1 && !adultOnlyDealVerifiedList.contains(dealitem.getId())){
                        new MaterialDialog.Builder(activity)
                                .title(activity.getResources().getString(R.string.dialog_adult_only_title))
                                .content(activity.getResources().getString(R.string.dialog_adult_only_message))
                                .positiveText(activity.getResources().getString(R.string.dialog_adult_only_positive_button_text))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        adultOnlyDealVerifiedList.add(dealitem.getId());
                                        // The whole list is stored as one JSON array under a
                                        // single key in the userData preferences, so a
                                        // confirmation is remembered across launches.
                                        SharedPreferences.Editor editor = activity.getSharedPreferences("userData", Context.MODE_PRIVATE).edit();
                                        editor.putString("adult_only_deal_verified_list",new Gson().toJson(adultOnlyDealVerifiedList));
                                        editor.apply();
                                        startDealDetailActivity(dealitem);
                                    }
                                })
                                .negativeText(activity.getResources().getString(R.string.cancel))
                                .show();
                    }
                    else{
                        startDealDetailActivity(dealitem);
                    }
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The deal is flagged deleted in the local database, then removed from the
                    // list by object so its row disappears. The new count is read back from the
                    // database, not from the list size.
                    dataSource.updateMyDealIsDeleted(dealitem.getId());
                    items.remove(dealitem);
                    notifyItemRemoved(position);
                    nbDeals = dataSource.getNumberOfMyDeals();
                    try{
                        // Any exception from the static HomePageActivity call is recorded to
                        // Crashlytics instead of escaping the click handler.
                        HomePageActivity.changeNumbersDeals(nbDeals);
                    } catch (Exception e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                }
            });

            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint({"ResourceAsColor", "SetTextI18n"})
                @Override
                public void onClick(View v) {
                    // Favoriting writes flag 1 to the database and moves the deal to index 0,
                    // animating the move from its bound position to the top.
                    if(dealitem.getIsFavorite() == 0){
                        imageViewDealItemFavorite.setVisibility(View.VISIBLE);
                        favoriteButton.setText("Retirer des favoris");
                        dataSource.updateMyDealIsFavorite(dealitem.getId(), 1);
                        oldPos = position;
                        items.remove(dealitem);
                        items.add(0, dealitem);
                        notifyItemMoved(position, 0);
                        imageViewDealItemFavorite.setVisibility(View.VISIBLE);
                    } else {
                        // Unfavoriting writes flag 0 and redraws every row rather than moving this
                        // one.
                        dataSource.updateMyDealIsFavorite(dealitem.getId(), 0);
                        notifyDataSetChanged();
                    }
                    // The swipe menu closes with animation after either branch.
                    swipeLayout.close(true);
                }
            });

            // The click-tag URL is requested every time the row is bound, so a row scrolled back
            // into view sends it again.
            if(!dealitem.getClicktagUrl().isEmpty()){
                pingClickTagUrl(dealitem);
            }

            // A refund-request total of exactly 1 shows the overlay; any other value hides it.
            if(dealitem.getRefundRequestTotal() == 1){
                overlayView.setVisibility(View.VISIBLE);
            } else {
                overlayView.setVisibility(View.GONE);
            }

        }

        /**
         * The favorite icon uses INVISIBLE rather than GONE, so it keeps its space in the layout.
         */
        private void initFavoriteLogo(DealItem dealitem){
            if(dealitem.getIsFavorite() == 1){
                imageViewDealItemFavorite.setVisibility(View.VISIBLE);
                favoriteButton.setText("Retirer des favoris");
            } else {
                imageViewDealItemFavorite.setVisibility(View.INVISIBLE);
                favoriteButton.setText("favori");
            }
        }


        void setTextViewTitle(String strTitle){
            textViewDealTitle.setText(strTitle);
        }

        void setTextViewSubtitle(String strSubtitle){
            textViewShortDescription.setText(strSubtitle);
        }
    }

    private void loadImgCdnUrl(DealItem dealItem,final ImageView imageViewDealItem){

        // A null or empty CDN URL goes straight to the plain image URL. Otherwise the CDN is tried
        // first, and a failed load falls back to the plain URL.
        if (dealItem.getImageUrlCdn() == null || dealItem.getImageUrlCdn().equals("")){
            loadImgFallback(dealItem, imageViewDealItem);
        } else {
            Glide.with(activity)
                    .load(dealItem.getImageUrlCdn())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            loadImgFallback(dealItem, imageViewDealItem);
                            // Returning false in both callbacks leaves Glide's own handling of the
                            // target in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageViewDealItem);
        }
    }

    private void loadImgFallback(DealItem dealItem, ImageView imageViewDealItem){
        // Fallback images are cached on disk with DiskCacheStrategy.ALL.
        Glide.with(activity).load(dealItem.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageViewDealItem);
    }

    private void pingClickTagUrl(DealItem dealItem){

        // Sends a GET with a 7000 ms timeout. All three callbacks are empty, so the response and
        // any HTTP failure are ignored.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(7000);

        JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        };

        // Only exceptions thrown synchronously by client.get reach this catch; failures during the
        // request go to the handler.
        try {
            client.get(dealItem.getClicktagUrl(), null, responseHandler);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Shows one banner image. Its JSON needs picture_url, print_url and click_url, and scheme_url
     * is optional.
     */
    private class FidmeBannerViewHolder extends RecyclerView.ViewHolder{
        ImageView imageFidmeBanner;

        public FidmeBannerViewHolder(View itemView){
            super(itemView);
            imageFidmeBanner = itemView.findViewById(R.id.image_fidme_banner);
        }

        public void bind(final JSONObject fidmeBannerJson, final int position){
            try{
                // A missing picture_url throws JSONException, and the image load is skipped.
                Glide.with(activity).load(fidmeBannerJson.getString("picture_url")).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageFidmeBanner);
            } catch (JSONException e){
                e.printStackTrace();
            }
            try{
                // print_url is passed to Utils.printUrlBannerPost on every bind of the banner.
                Utils.printUrlBannerPost(fidmeBannerJson.getString("print_url"));
            } catch (Exception e){
                e.printStackTrace();
            }
            imageFidmeBanner.setOnClickListener( (View view) ->  {
                // The click POST and the scheme intent share one try. A missing click_url throws
                // before the intent is built, so no link opens. A failure from startActivity is
                // caught here too.
                try {
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setBasicAuth("dev", "<password>");
                    // The POST carries empty params and a default handler, so its response is not
                    // read.
                    client.post(fidmeBannerJson.getString("click_url"), new RequestParams(), new JsonHttpResponseHandler());
                    if(fidmeBannerJson.has("scheme_url")){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fidmeBannerJson.getString("scheme_url")));
                        activity.startActivity(intent);
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            });
        }

    }


    /**
     * Start deal contained in the clicked item.
     */
    public void startDealDetailActivity(DealItem dealItem){
        // The DealItem is added to the intent as an extra, so it must be Parcelable or
        // Serializable. Both tracking calls run before the activity starts, and the second uses
        // the deal's API id.
        Intent intent = new Intent(context, DealDetailActivity.class);

        //get the deal
        intent.putExtra("dealitem", dealItem);

        Utils.getBatchHelper(activity).trackDealViewer(true);
        Utils.getBatchHelper(activity).trackDealView(dealItem.getIdInApi());

        activity.startActivity(intent);

    }

}
