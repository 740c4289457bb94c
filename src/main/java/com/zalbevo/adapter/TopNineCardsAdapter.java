/*
 * Shows cards in a RecyclerView as image tiles, each at least a third of the list's measured
 * height. Binding stores the card in its holder and loads the card's CDN image through Glide. If
 * that load fails, it switches to a fallback address built from the card's image path. Tapping a
 * tile starts CreateCardActivity for a result with the bound card's uuid.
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
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalbevo.bdd.modele.Card;
import com.zalbevo.belralio.CreateCardActivity;
import com.belralio.novactive.R;

import java.util.List;

public class TopNineCardsAdapter extends RecyclerView.Adapter<TopNineCardsAdapter.TopNineHolder> {

    private Context context ;
    private List<Card> cardList;

    // Provide a suitable constructor (depends on the kind of dataset)
    public TopNineCardsAdapter(Context context, List<Card> cardList) {
        this.context = context;
        this.cardList = cardList;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public TopNineCardsAdapter.TopNineHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_nine_card_list, parent, false);
        // For example, a parent measured at 900 pixels gives each tile a minimum height of 300, so
        // three rows fill it; before the parent is measured this minimum is 0.
        v.setMinimumHeight(parent.getMeasuredHeight() / 3);
        return new TopNineHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final TopNineHolder holder, int position) {
        final Card card = this.cardList.get(position);
        // The holder's click listener reads this card at tap time, so it must be set on every
        // bind.
        holder.setCard(card);

        if (context == null) {
            // When the adapter was given no context, the item view's context is kept for this and
            // later Glide calls.
            context = holder.itemView.getContext();
        }

        Glide.with(context).load(card.getImgUrlCDN())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        loadImgFallback(card, holder);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.imageCard);
    }

    private void loadImgFallback(Card card, TopNineHolder holder) {
        // The placeholder token in the template is replaced by the card's image path.
        String fallbackUrl = "https://api.loyalty.example/images/cards/:image_url".replace(":image_url", card.getImgUrl());
        Glide.with(context)
                .load(fallbackUrl)
                .into(holder.imageCard);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return this.cardList.size();
    }


    // Holder for a top nine card
    public static class TopNineHolder extends RecyclerView.ViewHolder {
        ImageView imageCard;
        public Card card;
        private final Context context;

        TopNineHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();

            imageCard = (ImageView) itemView.findViewById(R.id.cardImage);
            // The listener is attached once per holder, and since holders are reused, it reads
            // card only when tapped.
            imageCard.setOnClickListener(v -> {
                Intent intent = new Intent(context, CreateCardActivity.class);
                intent.putExtra("cardUuid", card.getUuid());
                // The item view's context must be an Activity for this cast, and request code 1
                // identifies the result that comes back.
                final Activity activity = (Activity) context;
                activity.startActivityForResult(intent, 1);
            });

        }

        public void setCard(Card card) {
            this.card = card;
        }

    }
}
