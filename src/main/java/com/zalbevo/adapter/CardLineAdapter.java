/*
 * Backs a ListView of cards. Each row shows the card title and an add label chosen by whether
 * one-click add is allowed. Each row also shows an image loaded with Glide from the card's CDN
 * URL, and a second URL built from the card's image path is tried if that load fails. Tapping a
 * row starts CreateCardActivity for a result with the card's uuid, so the result returns to the
 * activity passed in. Rows are recycled through a CardHolder stored as the view's tag.
 */
package com.zalbevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.Card;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.CreateCardActivity;
import com.belralio.novactive.R;

import java.util.List;

/**
 * Displays a list of cards, each opening the card creation screen when clicked
 */
public class CardLineAdapter extends BaseAdapter  {
	
	private Context mContext;
	private List<Card> cardList;

	int currentCategory =  -1;
	int nextCategory = -2;
	String currentName = " ";
	String nextName = " ";
	/**
	 * List type set by the constructor. Values 3 and 4 hide the category header in getView.
	 */
	private int TYPE_LIST;
    DataSource dataSource;
    private LruCache<String, Bitmap> mMemoryCache;
    Bitmap bmp = null;
    Utils utils;
    private Activity mActivity;
    /**
     * Request code passed to startActivityForResult, so the host activity can tell this screen's
     * result apart from others.
     */
    static final int CREATE_CARD_REQUEST = 1;


    /**
	 * Default constructor
	 */
	public CardLineAdapter(Context c, List<Card> list, Activity mActivity, int type) {
		
		this.mContext = c;
		this.cardList = list;
		this.mActivity =  mActivity;
		this.TYPE_LIST = type;
        dataSource = new DataSource(mContext);
        utils = new Utils(mContext);

	}
	
	@Override
    public int getCount() {
        return cardList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    private class CardHolder {
		View cardView;
		TextView categoryText;
		ImageView imageCard;
		TextView titleText;
		TextView addThisCardText;
		ProgressBar progressBar;
		RelativeLayout cardLine;
		RelativeLayout categoryLine;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Card card = cardList.get(position);
		
		final CardHolder holder ;
		// Views are looked up once per inflated row and kept in the tag. Recycled rows reuse that
		// holder.
		if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.item_card_list,
					null);
			holder = new CardHolder();
			holder.cardView =  convertView;

			holder.categoryLine = (RelativeLayout) convertView.findViewById(R.id.layout_category_name);
			holder.categoryText = (TextView) convertView.findViewById(R.id.text_view_category_name);
			holder.cardLine = (RelativeLayout) convertView.findViewById(R.id.layout_card_item);
			holder.imageCard = (ImageView) convertView.findViewById(R.id.image_view_card_item);
			holder.titleText = (TextView) convertView.findViewById(R.id.text_view_card_title);
			holder.addThisCardText =  (TextView) convertView.findViewById(R.id.text_view_add_card);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
			convertView.setTag(holder);
		}else{
			holder = (CardHolder) convertView.getTag();
		}
		

		// Types 3 and 4 both hide the category line and its text. For any other type the
		// visibility is left as the layout inflates it.
		if(TYPE_LIST ==  3){

			holder.categoryLine.setVisibility(View.GONE);
			holder.categoryText.setVisibility(View.GONE);

		}else if(TYPE_LIST ==  4){

			holder.categoryLine.setVisibility(View.GONE);
			holder.categoryText.setVisibility(View.GONE);

		}
		
        loadImgCDNUrl(card, holder);
        // A flag of exactly 1 selects the one-click add text, and any other value shows the plain
        // add text.
        if (card.getFlagAutoAdAllowed() == 1) {
            holder.addThisCardText.setText(mContext.getResources().getString(R.string.ad_in_one_click_possible));
        } else {
            holder.addThisCardText.setText(mContext.getResources().getString(R.string.add_card_list_card_item));
        }
        // Concatenating with an empty string turns the title into a string, so a null title shows
        // as the word null.
        holder.titleText.setText(card.getTitleCard() + "");
        holder.cardView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CreateCardActivity.class);
				// The card is identified to CreateCardActivity only by its uuid, under the
				// cardUuid key.
				intent.putExtra("cardUuid", card.getUuid());
				mActivity.startActivityForResult(intent, CREATE_CARD_REQUEST);
			}

		});

		return convertView;
	}

	/**
	 * Loads the CDN image into the row. Both callbacks hide the progress bar and show the image
	 * view, and returning false lets Glide go on with its default handling of the result.
	 */
	private void loadImgCDNUrl(final Card card, final CardHolder holder) {
		Glide.with(mActivity)
				.load(card.getImgUrlCDN())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // CDN image failed, fall back to the API image
                        loadImgFallback(card, holder);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.imageCard.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.imageCard.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
				.into(holder.imageCard);
	}
	
	/**
	 * Second attempt: the :image_url placeholder in the fixed URL is replaced by the card's image
	 * path, so abc.png gives .../images/cards/abc.png. This load has no listener, so its own
	 * failure leaves the progress bar untouched.
	 */
	private void loadImgFallback(final Card card, final CardHolder holder) {
		Glide.with(mActivity)
				.load(("https://api.cards.example/images/cards/:image_url").replace(":image_url", card.getImgUrl()))
				.into(holder.imageCard);
	}

    /**
     * Keeps the first bitmap stored under a key, and ignores any later put with the same key.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }


}
