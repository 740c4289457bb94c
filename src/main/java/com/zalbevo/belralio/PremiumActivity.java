/*
 * Shows a subscription screen: a swipeable pager of premium advantages above three plan rows whose
 * prices come from the RevenueCat Purchases shared instance. onCreate wires the views and starts
 * in the loading state, and onResume asks for offerings through an OfferingsCallback built on this
 * activity. showOfferings binds the current offering's monthly, six-month and annual packages into
 * their rows and then reveals the list. purchasePackage and restorePurchases pass their results to
 * PurchaseCallback and RestoreCallback, and the no-connection dialog's only button leads to
 * HomePageActivity and closes this screen.
 */
package com.zalbevo.belralio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.SkuDetails;
import com.belralio.novactive.R;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.Purchases;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;

import app.core.ui.AlreadyTextClickListener;
import app.core.ui.CloseClickListener;
import app.core.ui.OfferingsCallback;
import app.core.ui.PackageClickListener;
import app.core.ui.PurchaseCallback;
import app.core.ui.RestoreCallback;
import app.core.ui.adapter.PremiumPagerAdapter;

import java.util.Currency;

/**
 * Implements BelralioDialogDelegate so that it can be the delegate of its own no-connection
 * dialog, and only the neutral callback does anything.
 */
public class PremiumActivity extends AppCompatActivity implements BelralioDialogDelegate {
    public static final int DEFAULT_CODE = 0;

    /**
     * These fields stay null until onCreate assigns them, so showLoading and showOfferings must
     * not run before it.
     */
    public Activity activity;
    public TextView closeButton;
    public TextView alreadyText;
    public ScrollView subscriptionScrollView;
    public RelativeLayout subscriptionContainer;
    public RelativeLayout oneMonthOption;
    public RelativeLayout sixMonthOption;
    public RelativeLayout oneYearOption;

    public View.OnClickListener alreadyTextClickListener;
    public SharedPreferences userPrefs;
    public ProgressBar loadingIndicator;
    public View contentView;
    public BelralioDialog noConnectionDialog;

    /**
     * Shows the message. The dialog reports back to ctx, and its one button goes through
     * onClickNeutral. The dialog is kept in
     * noConnectionDialog.
     */
    public static void showNoConnectionDialog(PremiumActivity ctx) {
        ctx.noConnectionDialog = new BelralioDialog(ctx.getString(R.string.premium_popin_title), ctx.getString(R.string.premium_popin_message), "OK", ctx);
        ctx.noConnectionDialog.show(ctx.getSupportFragmentManager(), "NoConnection");
    }

    /**
     * Starts the store purchase flow hosted by this activity; the outcome arrives later in a
     * PurchaseCallback that holds this activity.
     */
    public final void purchasePackage(Package pack) {
        Purchases.getSharedInstance().purchasePackage(PremiumActivity.this, pack, new PurchaseCallback(this));
    }

    /**
     * The restore result arrives asynchronously in a RestoreCallback that holds this activity.
     */
    public final void restorePurchases() {
        Purchases.getSharedInstance().restorePurchases(new RestoreCallback(this));
    }
    /**
     * Fills one option row from a package: the title is the store price plus a period label chosen
     * by SKU, and every SKU except the monthly one also gets a per-month subtitle. A null package
     * is only logged, leaving the row's text and click listener as they were.
     */
    public final void bindPackageView(Package pack, RelativeLayout productOption) {
        if (pack != null) {
            final SkuDetails product = pack.getProduct();
            // The monthly label is the default; the two checks below replace it for the six-month
            // and yearly SKUs, and any other SKU keeps it.
            String title = product.getPrice() + " / " + getResources().getString(R.string.premium_month) ;
            String subtitle;

            if (product.getSku().equals("fidallpremium6mois")) {
                title = product.getPrice() + " / " + getResources().getString(R.string.premium_six_month) ;
            }
            else if (product.getSku().equals("fidallpremium1an")) {
                title = product.getPrice() + " / " + getResources().getString(R.string.premium_year);
            }
            ((TextView) productOption.findViewWithTag("title")).setText(title);

            // The monthly SKU skips this block, so its subtitle view keeps the text the layout
            // gave it.
            if (!product.getSku().equals("fidallpremium1mois")) {

                String currencyCode = product.getPriceCurrencyCode();
                // Currency.getInstance throws IllegalArgumentException for a code that is not an
                // ISO 4217 currency code, and getSymbol uses the default locale.
                Currency currency = Currency.getInstance(currencyCode);
                String currencySymbol = currency.getSymbol();
                long priceAmountMicros = product.getPriceAmountMicros();
                // Micros are millionths of the currency unit, so 47990000 micros becomes 47.99.
                float price = (float) (priceAmountMicros / 1000000.0);

                // calculate the price by month according to the selected product type.
                String priceByMonth = "";
                float priceByMonthFloat;
                if (product.getSku().equals("fidallpremium6mois")) {
                    // Example: 47.99 / 6 = 7.998…, which %.2f rounds to 8.00 (the decimal
                    // separator follows the default locale), and the currency symbol is appended
                    // after it.
                    priceByMonthFloat = price / 6;
                    priceByMonth = String.format("%.2f", priceByMonthFloat) + currencySymbol;
                    // The premium_month_free format receives the month count as an integer and the
                    // per-month price string.
                    subtitle = String.format(getResources().getString(R.string.premium_month_free), 6, priceByMonth);

                } else if (product.getSku().equals("fidallpremium1an")) {
                    priceByMonthFloat = price / 12;
                    priceByMonth = String.format("%.2f", priceByMonthFloat) + currencySymbol;
                    subtitle = String.format(getResources().getString(R.string.premium_month_free), 12, priceByMonth);
                } else {
                    // Reached for any SKU other than the three named ones, and it clears the
                    // subtitle.
                    subtitle = "";
                }

                ((TextView) productOption.findViewWithTag("subtitle")).setText(subtitle);

            }

            // Each bind replaces the row's listener, so binding again after a later resume leaves
            // one listener per row.
            productOption.setOnClickListener(new PackageClickListener(this, pack, productOption));
        } else {
            Log.e("Purchases Sample", "Error loading package");
        }
    }

    public final void showLoading(boolean isLoading) {
        if(isLoading) {
            loadingIndicator.setVisibility(View.VISIBLE);
            subscriptionScrollView.setVisibility(View.GONE);
        } else {
            loadingIndicator.setVisibility(View.GONE);
            subscriptionScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null offerings mean nothing has arrived yet, so the spinner stays. Non-null offerings always
     * end the loading state, even when there is no current offering and the rows stay unbound.
     */
    public final void showOfferings(Offerings offerings) {
        if (offerings != null) {
            Offering current = offerings.getCurrent();

            if (current != null) {
                bindPackageView(current.getPackage("$rc_monthly"), oneMonthOption);
                bindPackageView(current.getPackage("$rc_six_month"), sixMonthOption);
                bindPackageView(current.getPackage("$rc_annual"), oneYearOption);
            } else {
                Log.e("Purchases Sample", "Error loading current offering");
            }

            showLoading(false);
        } else {
            showLoading(true);
        }
    }

    /**
     * The dialog is built with one button label, so the positive and negative callbacks are left
     * empty.
     */
    @Override
    public void onClickPositive(BelralioDialog mescDialog) {

    }

    @Override
    public void onClickNegative(BelralioDialog mescDialog) {

    }

    @Override
    public void onClickNeutral(BelralioDialog mescDialog) {
        // finish() removes this screen from the back stack after the home page is started.
        startActivity(new Intent(this, HomePageActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        ViewPager viewPager = findViewById(R.id.viewPager);
        // The margin is in pixels, between adjacent pager pages.
        viewPager.setPageMargin(40);

        String[] advantages = getResources().getStringArray(R.array.premium_advantages);
        int[] logo_resources = new int[]{ R.drawable.premium_one, R.drawable.premium_two , R.drawable.premium_three };
        PremiumPagerAdapter premiumPagerAdapter = new PremiumPagerAdapter(getSupportFragmentManager(), advantages, logo_resources);
        viewPager.setAdapter(premiumPagerAdapter);

        contentView = findViewById(R.id.fullscreen_content);
        subscriptionContainer = findViewById(R.id.subscriptionContainer);

        oneMonthOption = findViewById(R.id.oneMonth);
        sixMonthOption = findViewById(R.id.sixMonth);
        oneYearOption = findViewById(R.id.oneYear);

        TextView oneMonthText = findViewById(R.id.oneMonthText);
        TextView sixMonthText = findViewById(R.id.sixMonthText);
        TextView oneYearText = findViewById(R.id.oneYearText);
        TextView sixMonthSubText = findViewById(R.id.sixMonthSubText);
        TextView oneYearSubText = findViewById(R.id.oneYearSubText);

        subscriptionScrollView = findViewById(R.id.subscriptionScrollView);
        loadingIndicator = findViewById(R.id.isLoading);

        alreadyText = findViewById(R.id.alreadyText);
        // OR-ing the flag adds underlining and keeps the paint flags already set.
        alreadyText.setPaintFlags(alreadyText.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);

        userPrefs = getSharedPreferences("userData", MODE_PRIVATE);

        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new CloseClickListener(this));

        activity = this;
        alreadyTextClickListener = new AlreadyTextClickListener(this);
        // Setting a null listener clears any click handling, so the rows do nothing until
        // bindPackageView attaches a PackageClickListener.
        View.OnClickListener loadingClickListener = null;
        oneMonthOption.setOnClickListener(loadingClickListener);
        sixMonthOption.setOnClickListener(loadingClickListener);
        oneYearOption.setOnClickListener(loadingClickListener);
        alreadyText.setOnClickListener(alreadyTextClickListener);

        // onResume applies the same system UI flags and hides the action bar again.
        contentView.setSystemUiVisibility(4871);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Begins in the loading state; the real offerings are requested in onResume, which runs
        // after onCreate.
        showOfferings(null);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        contentView.setSystemUiVisibility(4871);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Offerings are fetched again on every resume, and each result is bound into the rows once
        // more.
        Purchases.getSharedInstance().getOfferings(new OfferingsCallback(this));
    }
}
