/*
 * Lists the user's saved cards, with ad rows mixed in, in a RecyclerView that supports drag and
 * swipe. getItemViewType picks the row type from the row's class: AdRow rows get an empty ad
 * layout and every other row is bound as a MyCard. A card row resolves its catalog Card through
 * DataSource, first by UUID and then by API id, and loads its image from the CDN with an API
 * fallback. It also fills in the title, names, number, cloud-saved icon and balance area. Drag
 * moves swap list entries and save both new positions. The static context, activity and DataSource
 * are shared by all instances and reset by each constructor call.
 */
package com.zalbevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.AdRow;
import com.zalbevo.bdd.modele.Card;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.bdd.modele.MyCardRow;
import com.zalbevo.config.Constant;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.ModifyMyCardActivity;
import com.zalbevo.belralio.MyCardActivity;
import com.zalbevo.belralio.RegistrationLoginActivity;
import com.zalbevo.interfaces.OnCloudClickListener;
import com.zalbevo.override.ItemTouchHelperAdapter;
import com.zalbevo.override.ItemTouchHelperViewHolder;
import com.zalbevo.ui.BelralioDialog;
import com.belralio.novactive.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyCardLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    static final int CREATE_CARD_REQUEST = 1; // The request code
    /**
     * Static, so each new adapter replaces the value that the holders of every instance use.
     */
    private static Context mContext;
    /**
     * Any row that is not an AdRow gets TYPE_CARD, so these two values are the only view types.
     */
    static int TYPE_CARD = 1;
    static int TYPE_AD = 2;
    private List<MyCardRow> myCardListRow;
    private static Activity mActivity;
    static DataSource dataSource;
    private LruCache<String, Bitmap> mMemoryCache;
    String currentName = " ";
    String nextName = " ";
    Bitmap bmp = null;
    Typeface mTypefaceLatoBold = null;
    Typeface mTypefaceLatoRegular = null;
    boolean isFirstConnection = false;
    BelralioDialog cloudDialog;
    SharedPreferences settings;
    Utils utils;
    /**
     * Ids of cards whose balance fetch failed. It stays empty until setData reloads it, so before
     * then no card shows the error state.
     */
    JSONArray myCardSoldeError = new JSONArray();


    /**
     * The list is used in the given order here; only setData sorts it. Preferences are read from
     * "userData" in private mode (0).
     */
    public MyCardLineAdapter(Context context, List<MyCardRow> myCardListRow, Activity activity, boolean isFirstConnection) {
        mContext = context;
        this.myCardListRow = myCardListRow;
        mActivity = activity;
        dataSource = new DataSource(context);
        this.isFirstConnection = isFirstConnection;

        settings = context.getSharedPreferences("userData", 0);
        utils = new Utils(mContext);
    }


    /**
     * Must be set before a card row with the unsaved cloud icon is clicked and before a drag
     * selection changes, because both call this listener without a null check.
     */
    public void setOnCloudClickListener(OnCloudClickListener onCloudClickListener) {
        this.onCloudClickListener = onCloudClickListener;
    }

    OnCloudClickListener onCloudClickListener;

    /**
     * The new list is sorted by the order saved in settings, and the sorted result replaces the
     * field before the refresh. The error ids are then reloaded from Hawk, with an empty array
     * when the key is absent.
     */
    public void setData(List<MyCardRow> myCardListRow) {
        this.myCardListRow = myCardListRow;

        this.myCardListRow = Utils.sortCardListByOrderWay(this.myCardListRow, Utils.getCardListOrderWay(settings));

        this.notifyDataSetChanged();

        myCardSoldeError = Hawk.get("SOLDE_ERROR_MYCARD_ARRAY", new JSONArray());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_AD) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ad_my_card_list, parent, false);

            vh = new AdHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_card_list, parent, false);

            vh = new MyCardHolder(itemView);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type decides the cast: TYPE_AD rows are cast to AdRow and all others to MyCard.
        if (getItemViewType(position) == TYPE_AD) {
            MyCardRow row = myCardListRow.get(position);
            ((AdHolder) holder).bindAd((AdRow) row, position);
        } else {
            MyCardRow row = myCardListRow.get(position);
            ((MyCardHolder) holder).bindCard((MyCard) row, settings, position, onCloudClickListener, utils, this, getItemViewType(position));
        }
    }

    /**
     * bindAd has an empty body, so an ad row shows only its inflated layout.
     */
    public static class AdHolder extends RecyclerView.ViewHolder {

        RelativeLayout adContainer;

        AdHolder(View itemView) {
            super(itemView);

            adContainer = itemView.findViewById(R.id.adContainer);
        }

        public void bindAd(AdRow adRow, int position) {
        }
    }

    /**
     * Gives a light grey background while the row is being dragged and a transparent one (0) when
     * the drag ends.
     */
    public class MyCardHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        RelativeLayout fullContainer;
        CardView cardView;
        ImageView imageCard, savedState, info;
        TextView titleText;
        TextView numberCard, firstNameUser, lastNameUser;
        ProgressBar loader;
        ConstraintLayout soldeContainer;
        TextView solde, idMyCard;


        MyCardHolder(View itemView) {
            super(itemView);
            fullContainer = itemView.findViewById(R.id.fullContainer);
            cardView = itemView.findViewById(R.id.card_view);
            imageCard = itemView.findViewById(R.id.image_view_card_item);
            titleText = itemView.findViewById(R.id.text_view_card_title);
            numberCard = itemView.findViewById(R.id.number_of_this_card_text);
            firstNameUser = itemView.findViewById(R.id.text_view_fisrt_name);
            lastNameUser = itemView.findViewById(R.id.text_view_last_name);
            loader = itemView.findViewById(com.k.basemanager.R.id.progressBar);
            savedState = itemView.findViewById(R.id.savedState);
            soldeContainer = itemView.findViewById(R.id.solde_container);
            solde = itemView.findViewById(R.id.solde);
            info = itemView.findViewById(R.id.info_ic);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }

        /**
         * Every branch sets or hides each view, because recycled holders still carry the values
         * and listeners of the card they showed before. The catalog card c is needed later to
         * decide whether the balance area is shown.
         */
        public void bindCard(MyCard myCard, SharedPreferences settings, int position,
                             OnCloudClickListener callback, Utils utils, MyCardLineAdapter adapter,
                             int type) {

            Card c = null;

            // There are three image cases. A non-empty reference uses the catalog card. An empty
            // reference with the card's own image loads that image. Anything else shows the
            // carte_vide placeholder.
            if (!myCard.getReferenceToCard().equals("")) {
                try {
                    if (myCard != null) {
                        // Any exception here, including a NullPointerException from loadImgCDNUrl
                        // when the UUID lookup returns null, leads to a retry by API id.
                        c = dataSource.getCardByUUID(myCard.getReferenceToCard());
                        loadImgCDNUrl(c, imageCard, loader);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("BELRALIO_V7_WS", "e : " + e.getMessage());

                    // The reference may be an API id rather than a UUID
                    if (myCard != null) {
                        try {
                            // The reference is parsed as an integer, for example "42". A UUID
                            // string makes parseInt throw, and then the loader is hidden without
                            // any new image being loaded.
                            c = dataSource.getCardByApiId(Integer.parseInt(myCard.getReferenceToCard()));
                            loadImgCDNUrl(c, imageCard, loader);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            Log.d("BELRALIO_V7_WS", "e2 : " + e2.getMessage());

                            loader.setVisibility(View.INVISIBLE);
                            imageCard.setVisibility(View.VISIBLE);
                        }
                    }


                }
            } else if (!myCard.getImageMyCard().equals("") && myCard.getReferenceToCard().equals("")) {
                Glide.with(mContext).load(myCard.getImageMyCard()).asBitmap().into(imageCard);
                loader.setVisibility(View.INVISIBLE);
                imageCard.setVisibility(View.VISIBLE);
            } else {
                imageCard.setVisibility(View.VISIBLE);
                loader.setVisibility(View.INVISIBLE);
                imageCard.setImageDrawable(mContext.getResources().getDrawable(R.drawable.carte_vide));
            }
            // The title is hidden both when the name is null and when it is the literal text
            // "null".
            if (myCard.getEnseignNameMyCard() != null) {
                if (myCard.getEnseignNameMyCard().equals("null")) {
                    titleText.setVisibility(View.INVISIBLE);
                } else {
                    titleText.setText("" + myCard.getEnseignNameMyCard());
                    titleText.setVisibility(View.VISIBLE);
                }
            } else {
                titleText.setVisibility(View.INVISIBLE);
            }

            firstNameUser.setText(myCard.getFirstNameUser());
            lastNameUser.setText(myCard.getNameUser());
            // A null card number makes toString throw. The catch then repairs the stored record,
            // reports the exception to Crashlytics and shows "No. " on its own.
            try {
                numberCard.setText("No. "
                        + myCard.getCardNumber().toString()
                );
            } catch (Exception e) {
                if (myCard.getCardNumber() == null)
                {
                    dataSource.updateMyCardIfCardNumberIsNull(myCard.getIdMyCard());
                }
                FirebaseCrashlytics.getInstance().recordException(e);

                numberCard.setText("No. ");
            }

            // Opens the card detail screen with the catalog reference (or "" when there is none),
            // the row id and the saved card's uuid.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MyCardActivity.class);
                    if (!myCard.getReferenceToCard().equals("")) {
                        intent.putExtra("cardUuid", myCard.getReferenceToCard());
                    } else {
                        intent.putExtra("cardUuid", "");
                    }
                    intent.putExtra("idMyCardNumber", myCard.getId());
                    intent.putExtra("myCardUuid", myCard.getUuid());
                    mActivity.startActivity(intent);
                }
            });

            // The unsaved icon appears only when there is no logged-in user id (missing counts as
            // 0) and the card has user id 0. Its click passes the position, the card and this
            // holder to the callback. In the other branch the listener is removed so a recycled
            // row keeps no stale handler.
            if (settings.getInt("id_user", 0) == 0 && myCard.getUserId() == 0) {

                savedState.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.notsaved_cloud));

                savedState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onCloudClick(position, myCard, MyCardHolder.this);


                    }
                });
            } else {
                savedState.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.saved_cloud));
                savedState.setOnClickListener(null);
            }

            // The balance area is shown only for references listed in CARDS_WITH_SOLDE whose
            // catalog card was resolved with points recovery flag 1. Otherwise it is GONE. The
            // branches are checked in order: not logged in, fetch error, stored balance, then a
            // prompt to enter credentials.
            if (Arrays.asList(Constant.CARDS_WITH_SOLDE).contains(myCard.getReferenceToCard())) {

                if (c != null && c.getFlagPointsRecupAllowed() == 1) {

                    soldeContainer.setVisibility(View.VISIBLE);

                    // The label asks for an account, and tapping it offers a dialog whose button
                    // opens the login screen.
                    if (!utils.currentUserIsLogged(mContext)) { // if user is not logged in
                        solde.setText(mActivity.getResources().getString(R.string.solde_account_needed));
                        info.setVisibility(View.GONE);

                        soldeContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MaterialDialog.Builder(mActivity)
                                        .title(R.string.channel_name)
                                        .content(R.string.solde_account_needed_text)
                                        .neutralText(R.string.connexion)
                                        .neutralColor(ContextCompat.getColor(mActivity, R.color.purpleText))
                                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                Intent i = new Intent(mContext, RegistrationLoginActivity.class);
                                                mActivity.startActivity(i);
                                            }
                                        })
                                        .show();
                            }
                        });

                    } else if (adapter.cardIsInSoldErrorArray(myCard.getIdMyCard())) {
                        // Fetch errors take precedence over any stored balance. The dialog sends
                        // the user to edit this card's credentials.
                        solde.setText(mActivity.getResources().getString(R.string.solde_error_text));
                        info.setVisibility(View.VISIBLE);

                        soldeContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MaterialDialog.Builder(mActivity)
                                        .title(R.string.channel_name)
                                        .content(R.string.solde_credential_problem_text)
                                        .neutralText(R.string.solde_check_credential_text)
                                        .neutralColor(ContextCompat.getColor(mActivity, R.color.purpleText))
                                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                Intent intent = new Intent(mContext, ModifyMyCardActivity.class);
                                                intent.putExtra("idMyCard", myCard.getId());
                                                mActivity.startActivity(intent);
                                            }
                                        })
                                        .show();

                            }
                        });

                    } else if (!myCard.getLoginCard().equals("") && !myCard.getPointSold().equals("")) {

                        //must display solde + (no info ic)
                        solde.setText(myCard.getPointSold());
                        // The stored balance appears only when both the card login and the point
                        // balance are non-empty. The click listener is cleared in this branch.
                        info.setVisibility(View.GONE);
                        soldeContainer.setOnClickListener(null);

                    } else {
                        // Neither error nor balance is present, so the generic balance label shows
                        // with the info icon, and tapping it opens the card edit screen.
                        solde.setText(mActivity.getResources().getString(R.string.my_soldes));
                        soldeContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ModifyMyCardActivity.class);
                                intent.putExtra("idMyCard", myCard.getId());
                                mActivity.startActivity(intent);
                            }
                        });

                        info.setVisibility(View.VISIBLE);

                    }
                } else {
                    soldeContainer.setVisibility(View.GONE);
                }
            } else {
                soldeContainer.setVisibility(View.GONE);

            }


        }
    }


    /**
     * Linear scan of the error ids. Each element is cast to Double and rounded before comparison,
     * so a stored 17.0 matches id 17. Elements must therefore be Double values for the cast, and a
     * JSONException on an index is skipped.
     */
    private boolean cardIsInSoldErrorArray(int idMyCard) {

        for (int i = 0; i < myCardSoldeError.length(); i++) {
            long test = idMyCard;
            try {
                if (test == Math.round((Double) myCardSoldeError.get(i))) {
                    return true;
                }
            } catch (JSONException e) {

            }
        }

        return false;
    }

    /**
     * The row is removed from the in-memory list only, since no DataSource call is made here. The
     * full refresh then rebinds every row.
     */
    @Override
    public void onItemDismiss(int position) {
        myCardListRow.remove(position);
        notifyItemRemoved(position + 1);
        notifyDataSetChanged();

    }
    /**
     * Forwards drag selection changes to the cloud listener, which must already be set.
     */
    @Override
    public void onSelectedChanged(int position) {
        onCloudClickListener.onSelectedChanged(position);
    }

    /**
     * After the swap, each index holds the other row, so each row's uuid is saved with its new
     * index. For example, a drag from 2 to 3 saves the row now at 2 with position 2 and the moved
     * row with position 3. Only the row at fromPosition is type-checked, and the row at toPosition
     * is cast to MyCard as well.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(myCardListRow, fromPosition, toPosition);

        if (myCardListRow.get(fromPosition) instanceof MyCard) {
            dataSource.updateMyCardPositionById(((MyCard) myCardListRow.get(fromPosition)).getUuid(), fromPosition);
            dataSource.updateMyCardPositionById(((MyCard) myCardListRow.get(toPosition)).getUuid(), toPosition);
        }

        notifyItemMoved(fromPosition, toPosition);

        // The home screen widget is refreshed so it follows the new card order.
        Utils.updateAppWidget(mContext);
    }


    @Override
    public int getItemCount() {
        return myCardListRow.size();
    }


    /**
     * Loads the CDN image and, on failure, starts the API fallback load. The loader is hidden and
     * the image shown either way. Returning false leaves Glide's own handling of the target in
     * place. A null card throws here synchronously, which bindCard catches.
     */
    private void loadImgCDNUrl(Card card, ImageView imageCard, ProgressBar loader) {

        //Load image from the CDN first, if fails then load image from fallback API url

        Glide.with(mActivity)
                .load(card.getImgUrlCDN())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        loadImgFallback(card, imageCard);
                        loader.setVisibility(View.INVISIBLE);
                        imageCard.setVisibility(View.VISIBLE);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        loader.setVisibility(View.INVISIBLE);
                        imageCard.setVisibility(View.VISIBLE);
                        return false;
                    }

                })
                .into(imageCard);

    }


    /**
     * The card's image path replaces the ":image_url" placeholder, so "a.png" gives
     * .../images/cards/a.png. This load has no listener.
     */
    private void loadImgFallback(Card card, ImageView imageCard) {
        Glide.with(mActivity)
                .load("https://api.loyalty-wallet.example/images/cards/:image_url".replace(":image_url", card.getImgUrl()))
                .into(imageCard);
    }


    /**
     * The type is chosen by the row's class alone: AdRow rows return TYPE_AD and every other class
     * returns TYPE_CARD.
     */
    @Override
    public int getItemViewType(int position) {
        if (myCardListRow.get(position) instanceof AdRow) {
            return TYPE_AD;
        } else {
            return TYPE_CARD;
        }
    }
}
