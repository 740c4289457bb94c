/*
 * Shows a list of banners, each described by a JSONObject, as images in a RecyclerView.
 * onBindViewHolder stores the banner's JSON on the holder before calling bind. bind loads
 * picture_url and sets a click listener that posts to click_url and, when scheme_url is present,
 * opens it with an ACTION_VIEW intent. Unlike the banner rows in the mixed deal list, binding here
 * sends no print URL.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.config.Utils;
import com.belralio.novactive.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FidmeBannerAdapter extends RecyclerView.Adapter<FidmeBannerAdapter.FidmeBannerViewHolder> {
    private final Activity activity;
    private final List<JSONObject> fidmeBanners;
    DataSource dataSource;
    Utils utils;

    public FidmeBannerAdapter(Context context, Activity activity, List<JSONObject> items){
        this.activity = activity;
        this.dataSource = new DataSource(context);
        this.utils = new Utils(context);
        this.fidmeBanners = items;
    }

    @NonNull
    @Override
    public FidmeBannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        return new FidmeBannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fidme_banner, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull FidmeBannerViewHolder holder, int position){
        // The JSON must be set before bind, because bind reads this field instead of taking an
        // argument.
        holder.fidmeBannerJson = this.fidmeBanners.get(position);
        holder.bind();
    }

    @Override
    public int getItemCount(){
        return this.fidmeBanners.size();
    }

    /**
     * fidmeBannerJson is replaced on every bind, and the click listener reads the field at click
     * time, so a click always acts on the banner the holder last bound.
     */
    public class FidmeBannerViewHolder extends RecyclerView.ViewHolder{
        public JSONObject fidmeBannerJson;
        ImageView imageFidmeBanner;

        public FidmeBannerViewHolder(View itemView){
            super(itemView);
            imageFidmeBanner = itemView.findViewById(R.id.image_fidme_banner);
        }

        public void bind(){
            try{
                // A missing picture_url throws JSONException, and the load is skipped.
                Glide.with(activity).load(fidmeBannerJson.getString("picture_url")).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageFidmeBanner);
            } catch (JSONException e){
                e.printStackTrace();
            }
            imageFidmeBanner.setOnClickListener((view) ->{
                // As in the mixed list, a missing click_url throws before the intent is built, so
                // no link opens. Any failure from startActivity is caught as well.
                try{
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setBasicAuth("dev", "<password>");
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
}
