/*
 * Shows a list of flash offers, each held as a JSON object and drawn as one clickable image.
 * onBindViewHolder stores the offer for the position on its holder and calls bind. bind loads the
 * offer's ad image with Glide and sets a click handler that reads the offer's "url". A url
 * containing the in-app scheme goes to FakeDeeplink and finishes the host activity; any other url
 * opens through an ACTION_VIEW intent.
 */
package com.zalbevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.config.FakeDeeplink;
import com.belralio.novactive.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCardFlashOffersAdapter extends RecyclerView.Adapter<MyCardFlashOffersAdapter.FlashOfferViewHolder> {
    private Context context;
    private Activity activity;

    /**
     * Keeps the caller's list reference as given; item count and binding read it directly.
     */
    private List<JSONObject> flashOfferList;

    public class FlashOfferViewHolder extends RecyclerView.ViewHolder {
        ImageView flashOfferImageButton;

        /**
         * Set by onBindViewHolder just before bind, which reads it for both the image and the
         * click handler.
         */
        public JSONObject flashOfferJSONObject;

        public FlashOfferViewHolder(View view) {
            super(view);
            flashOfferImageButton = view.findViewById(R.id.flashOfferImageButton);
        }

        public void bind() {
            try {
                // The ad image name replaces the {image} placeholder. For example, name
                // "promo.jpg" gives .../card/advertising/promo.jpg. If ads_image or its name is
                // missing, the error is logged and the recycled view's previous image is
                // cleared.
                Glide.with(activity)
                        .load("https://www.loyalty-wallet.example/var/storage/images/card/advertising/{image}".replace("{image}", flashOfferJSONObject.getJSONObject("ads_image").getString("name")))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(flashOfferImageButton);
            } catch (JSONException e) {
                e.printStackTrace();
                Glide.clear(flashOfferImageButton);
            }

            // The url is read when the click happens, from whichever offer the holder is bound to
            // at that moment. A missing "url" key only prints the JSONException, so the click does
            // nothing.
            flashOfferImageButton.setOnClickListener(v -> {
                try {
                    Intent browserIntent = null;

                    // In-app deep links are handled internally, anything else opens externally
                    if(flashOfferJSONObject.getString("url").contains("belralio://")) {

                        // The url is trimmed only for the deep-link path, and the activity is
                        // finished after the deep link has been handled.
                        FakeDeeplink.actionByDeeplink(context, flashOfferJSONObject.getString("url").trim(), new DataSource(context));

                        activity.finish();

                    } else {

                        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(flashOfferJSONObject.getString("url")));

                        activity.startActivity(browserIntent);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public MyCardFlashOffersAdapter(Context context, List<JSONObject> flashOfferList, Activity activity) {
        this.context = context;
        this.flashOfferList = flashOfferList;
        this.activity = activity;
    }

    @Override
    public FlashOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_card_flash_offer, parent, false);

        return new FlashOfferViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FlashOfferViewHolder holder, int position) {
        holder.flashOfferJSONObject = flashOfferList.get(position);
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return flashOfferList.size();
    }

    /**
     * The id equals the position, so an offer's id changes if the items before it change.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

}
