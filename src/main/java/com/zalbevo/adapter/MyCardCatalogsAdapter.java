/*
 * Shows a list of Catalog items in a RecyclerView as images only. Each bound holder takes its
 * Catalog, fills the placeholders in the catalog's image URL, loads it with Glide into the row,
 * and on tap starts CatalogActivityActivity with the Catalog passed as the "catalog" extra.
 */
package com.zalbevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalbevo.bdd.modele.Catalog;
import com.zalbevo.belralio.CatalogActivityActivity;
import com.belralio.novactive.R;

import java.util.List;

public class MyCardCatalogsAdapter extends RecyclerView.Adapter<MyCardCatalogsAdapter.CatalogViewHolder> {

    private Activity activity;
    private Context context;
    private List<Catalog> catalogList;

    public MyCardCatalogsAdapter(Context context, List<Catalog> catList, Activity act) {
        this.context = context;
        catalogList = catList;
        activity = act;
    }

    @Override
    public MyCardCatalogsAdapter.CatalogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_my_card_catalog, parent, false);

        return new MyCardCatalogsAdapter.CatalogViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyCardCatalogsAdapter.CatalogViewHolder holder, int position) {
        // The catalog must be set before bind(), which reads it for the URL and the click.
        holder.catalog = catalogList.get(position);
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return catalogList.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow positions rather than the catalogs
        // themselves.
        return position;
    }

    public class CatalogViewHolder extends RecyclerView.ViewHolder {

        ImageView catalogImageView;
        public Catalog catalog;

        public CatalogViewHolder(View itemView) {
            super(itemView);
            catalogImageView = itemView.findViewById(R.id.catalogImageView);
        }

        public void bind() {
            String imageUrl = catalog.getImageUrl();
            // Fixed values replace the "{size}" and "{num_page}" placeholders; a URL without them
            // is loaded unchanged.
            imageUrl = imageUrl.replace("{size}", "mid2");
            imageUrl = imageUrl.replace("{num_page}", "00001");

            Glide
                    .with((Activity) activity)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(catalogImageView);

            catalogImageView.setOnClickListener(view -> {
                Intent catalogIntent = new Intent(activity, CatalogActivityActivity.class);
                // Passing the Catalog as an extra requires it to be Serializable or Parcelable.
                catalogIntent.putExtra("catalog", catalog);
                activity.startActivity(catalogIntent);
            });
        }

    }
}
