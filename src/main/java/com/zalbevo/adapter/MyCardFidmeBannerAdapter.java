/*
 * Shows banner offers, given as JSON objects, in a RecyclerView. Binding loads the "picture_url"
 * image with Glide and reports "print_url" through Utils.printUrlBannerPost. A tap posts to
 * "click_url" and then, when "scheme_url" is present, opens it with an ACTION_VIEW intent. Each
 * step has its own try/catch, so a missing key or failed call only skips that step.
 */
package com.zalbevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalbevo.config.Utils;
import com.belralio.novactive.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCardFidmeBannerAdapter extends RecyclerView.Adapter<MyCardFidmeBannerAdapter.FlashOfferViewHolder> {

    private final Context context;
    private final SharedPreferences settings;
    private final Activity activity;
    private final List<JSONObject> flashOfferList;
    public MyCardFidmeBannerAdapter(Context context, List<JSONObject> flashOfferList, Activity activity) {
        this.context = context;
        this.flashOfferList = flashOfferList;
        this.activity = activity;
        this.settings = activity.getSharedPreferences("", Context.MODE_PRIVATE);
    }

    @Override
    public MyCardFidmeBannerAdapter.FlashOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_my_card_flash_offer, parent, false);

        return new MyCardFidmeBannerAdapter.FlashOfferViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyCardFidmeBannerAdapter.FlashOfferViewHolder holder, int position) {
        // The JSON object must be set before bind(), which reads every URL from it.
        holder.flashOfferJSONObject = flashOfferList.get(position);
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return flashOfferList.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow positions rather than the offers.
        return position;
    }

    public class FlashOfferViewHolder extends RecyclerView.ViewHolder {

        ImageView flashOfferImageButton;
        public JSONObject flashOfferJSONObject;

        public FlashOfferViewHolder(View itemView) {
            super(itemView);
            flashOfferImageButton = itemView.findViewById(R.id.flashOfferImageButton);
        }

        /**
         * Runs on every bind, so a row that is scrolled away and bound again reports its print URL
         * again.
         */
        public void bind() {
            try {
                Glide
                        .with((Activity) activity)
                        .load(flashOfferJSONObject.getString("picture_url"))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(flashOfferImageButton);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Kept apart from the image load, so an offer without "picture_url" is still
                // reported, and the reverse.
                Utils.printUrlBannerPost(flashOfferJSONObject.getString("print_url"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            flashOfferImageButton.setOnClickListener(view -> {
                try {
                    // The click report is sent as a POST with empty parameters; its response goes
                    // to a default handler and is not checked.
                    AsyncHttpClient client2 = new AsyncHttpClient();
                    client2.setBasicAuth("dev", "BASIC_AUTH_PASSWORD");
                    client2.post(flashOfferJSONObject.getString("click_url"), new RequestParams(), new JsonHttpResponseHandler());

                    // open the link
                    if (flashOfferJSONObject.has("scheme_url")) {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(flashOfferJSONObject.getString("scheme_url")));
                        activity.startActivity(myIntent);
                    }

                } catch (Exception e) {
                    // Also catches the exception startActivity throws when no app can handle the
                    // scheme URL.
                    e.printStackTrace();
                }
            });

        }

    }

}
