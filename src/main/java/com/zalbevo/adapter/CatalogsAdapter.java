/*
 * Binds a list of catalogs to a RecyclerView, showing a cover image, name and short description
 * for each item, and passes a tapped catalog back to the host activity. onCreateViewHolder
 * inflates the item layout and caches its three views in CatalogViewHolder, and onBindViewHolder
 * fills them for a position. The activity passed in must implement CatalogsInteractionInterface.
 */
package com.zalbevo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalbevo.bdd.modele.Catalog;
import com.belralio.novactive.R;

import java.util.List;

public class CatalogsAdapter extends RecyclerView.Adapter<CatalogsAdapter.CatalogViewHolder>{

    private Activity activity;
    private List<Catalog> catalogList;

    public CatalogsAdapter(Activity activity, List<Catalog> catalogList) {
        this.activity = activity;
        this.catalogList = catalogList;
    }

    @Override
    public CatalogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalog, parent, false);

        return new CatalogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CatalogViewHolder holder, final int position) {
        final Catalog catalog = catalogList.get(position);

        // The catalog image URL is a template; its {size} and {num_page} placeholders are filled
        // with fixed values before Glide loads it.
        String imgUrl = catalog.getImageUrl()
                .replace("{size}", "mid2")
                .replace("{num_page}", "00001");
        Glide.with(activity).load(imgUrl).fitCenter().into(holder.catalogImageView);

        holder.catalogName.setText(catalog.getName());
        holder.catalogShortDescription.setText(catalog.getShortDecription());

        // The cast runs on each tap, so an activity that does not implement
        // CatalogsInteractionInterface fails with ClassCastException only when an image is tapped;
        // the catalog is looked up again by the bound position.
        holder.catalogImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CatalogsInteractionInterface) activity).onClicked(catalogList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return catalogList.size();
    }

    public static class CatalogViewHolder extends RecyclerView.ViewHolder {

        private ImageView catalogImageView;
        private TextView catalogName;
        private TextView catalogShortDescription;

        CatalogViewHolder(View itemView) {
            super(itemView);
            catalogImageView = itemView.findViewById(R.id.catalogImageView);
            catalogName = itemView.findViewById(R.id.catalogNameTextView);
            catalogShortDescription = itemView.findViewById(R.id.catalogShortDescriptionTextView);
        }
    }

    /**
     * Callback the host activity implements to react to a tapped catalog.
     */
    public interface CatalogsInteractionInterface{
        void onClicked(Catalog catalog);
    }
}
