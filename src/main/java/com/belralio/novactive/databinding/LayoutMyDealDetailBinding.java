/*
 * Binds the views of the deal detail layout to typed final fields so callers reach each widget
 * without their own lookups. A caller gets an instance in one of two ways: inflate builds
 * R.layout.layout_my_deal_detail and passes the root to bind, or the caller calls bind directly on
 * a root it already holds. bind looks up twenty-nine child views by resource ID in a fixed order
 * and calls the private constructor only once every one is found. The root itself must be a
 * RelativeLayout. The class has no static state, and because every field is final the views held
 * are never replaced after construction.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.customwidget.SegmentedProgressBarBelralio;
import com.zalbevo.override.CustomButton;
import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

/**
 * Implementing ViewBinding lets code that only knows that interface reach the layout's root
 * through getRoot without knowing this class.
 */
public final class LayoutMyDealDetailBinding implements ViewBinding {
  /**
   * Holds the layout's root, kept private and exposed only through getRoot; bind casts the view it
   * was given to RelativeLayout before it ends up here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final ImageView adsInterstitialImage;

  @NonNull
  public final RelativeLayout adsInterstitialImageContainer;

  /**
   * Resolved from R.id.button_check_product; LayoutProductCaptureBinding looks up the same ID
   * name, but each binding searches only beneath its own root.
   */
  @NonNull
  public final CustomButton buttonCheckProduct;

  @NonNull
  public final CustomButton buttonDelete;

  @NonNull
  public final CustomButton buttonFavorite;

  @NonNull
  public final CustomButton buttonRefund;

  @NonNull
  public final CustomButton buttonShare;

  @NonNull
  public final RelativeLayout cappingByUserContainer;

  @NonNull
  public final RelativeLayout cappingByUserProgressbarContainer;

  @NonNull
  public final CustomTextView cappingByUserTextview;

  @NonNull
  public final ImageButton closeBtnDealDetail;

  @NonNull
  public final ImageView imageViewCalendar;

  @NonNull
  public final ImageView imageviewDeal;

  @NonNull
  public final CustomTextView lastAvailable;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final RelativeLayout middleContainer;

  @NonNull
  public final RelativeLayout refundButtonContainer;

  @NonNull
  public final RelativeLayout refundContainer;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * Declared with the custom class from com.zalbevo.customwidget, so the view under this ID in the
   * layout must be of that class for bind to succeed.
   */
  @NonNull
  public final SegmentedProgressBarBelralio segmentedProgressBar;

  @NonNull
  public final TextView textViewCalendar;

  @NonNull
  public final TextView textViewCodeBar;

  @NonNull
  public final TextView textViewCodePromo;

  @NonNull
  public final CustomTextView textViewDealTitle;

  @NonNull
  public final CustomTextView textViewDealUntil;

  /**
   * Despite the TextView-style name, this field holds a WebView, matching its lookup in bind, so
   * code filling it has to use WebView methods.
   */
  @NonNull
  public final WebView textViewDescription;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final WebView webViewMentionsLegale;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null; the constructor itself stores references and checks nothing.
   */
  private LayoutMyDealDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adContainer, @NonNull ImageView adsInterstitialImage,
      @NonNull RelativeLayout adsInterstitialImageContainer,
      @NonNull CustomButton buttonCheckProduct, @NonNull CustomButton buttonDelete,
      @NonNull CustomButton buttonFavorite, @NonNull CustomButton buttonRefund,
      @NonNull CustomButton buttonShare, @NonNull RelativeLayout cappingByUserContainer,
      @NonNull RelativeLayout cappingByUserProgressbarContainer,
      @NonNull CustomTextView cappingByUserTextview, @NonNull ImageButton closeBtnDealDetail,
      @NonNull ImageView imageViewCalendar, @NonNull ImageView imageviewDeal,
      @NonNull CustomTextView lastAvailable, @NonNull LinearLayout layoutButtons,
      @NonNull RelativeLayout middleContainer, @NonNull RelativeLayout refundButtonContainer,
      @NonNull RelativeLayout refundContainer, @NonNull ScrollView scrollView1,
      @NonNull SegmentedProgressBarBelralio segmentedProgressBar,
      @NonNull TextView textViewCalendar, @NonNull TextView textViewCodeBar,
      @NonNull TextView textViewCodePromo, @NonNull CustomTextView textViewDealTitle,
      @NonNull CustomTextView textViewDealUntil, @NonNull WebView textViewDescription,
      @NonNull LinearLayout topContainer, @NonNull WebView webViewMentionsLegale) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adsInterstitialImage = adsInterstitialImage;
    this.adsInterstitialImageContainer = adsInterstitialImageContainer;
    this.buttonCheckProduct = buttonCheckProduct;
    this.buttonDelete = buttonDelete;
    this.buttonFavorite = buttonFavorite;
    this.buttonRefund = buttonRefund;
    this.buttonShare = buttonShare;
    this.cappingByUserContainer = cappingByUserContainer;
    this.cappingByUserProgressbarContainer = cappingByUserProgressbarContainer;
    this.cappingByUserTextview = cappingByUserTextview;
    this.closeBtnDealDetail = closeBtnDealDetail;
    this.imageViewCalendar = imageViewCalendar;
    this.imageviewDeal = imageviewDeal;
    this.lastAvailable = lastAvailable;
    this.layoutButtons = layoutButtons;
    this.middleContainer = middleContainer;
    this.refundButtonContainer = refundButtonContainer;
    this.refundContainer = refundContainer;
    this.scrollView1 = scrollView1;
    this.segmentedProgressBar = segmentedProgressBar;
    this.textViewCalendar = textViewCalendar;
    this.textViewCodeBar = textViewCodeBar;
    this.textViewCodePromo = textViewCodePromo;
    this.textViewDealTitle = textViewDealTitle;
    this.textViewDealUntil = textViewDealUntil;
    this.textViewDescription = textViewDescription;
    this.topContainer = topContainer;
    this.webViewMentionsLegale = webViewMentionsLegale;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root view bind received, so attaching or detaching it moves the very views
    // the public fields point to.
    return rootView;
  }

  @NonNull
  public static LayoutMyDealDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must place getRoot() into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyDealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted: the parent is still passed so the
    // root gets layout params suited to it, and the inflater then returns the layout's own root
    // instead of the parent, which bind needs.
    View root = inflater.inflate(R.layout.layout_my_deal_detail, parent, false);
    // With attachToParent true, parent must not be null, or the call on the next line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing, the root is already inside parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static LayoutMyDealDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    // The labeled block gives one exit for every failure: a failed lookup breaks out to the error
    // path after the block, while success returns from inside it, so the code after the block runs
    // only on failure.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the ID that
      // failed. Moving an assignment after its lookup would make the error report the previous
      // view's ID.
      id = R.id.adContainer;
      // findChildViewById returns a value typed to the local variable; if the layout declares
      // another class under this ID, the implicit cast throws ClassCastException here rather than
      // taking the missing-view path.
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ads_interstitial_image;
      ImageView adsInterstitialImage = ViewBindings.findChildViewById(rootView, id);
      if (adsInterstitialImage == null) {
        break missingId;
      }

      id = R.id.ads_interstitial_image_container;
      RelativeLayout adsInterstitialImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsInterstitialImageContainer == null) {
        break missingId;
      }

      id = R.id.button_check_product;
      CustomButton buttonCheckProduct = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckProduct == null) {
        break missingId;
      }

      id = R.id.button_delete;
      CustomButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_favorite;
      CustomButton buttonFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavorite == null) {
        break missingId;
      }

      id = R.id.button_refund;
      CustomButton buttonRefund = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefund == null) {
        break missingId;
      }

      id = R.id.button_share;
      CustomButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.capping_by_user_container;
      RelativeLayout cappingByUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (cappingByUserContainer == null) {
        break missingId;
      }

      id = R.id.capping_by_user_progressbar_container;
      RelativeLayout cappingByUserProgressbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (cappingByUserProgressbarContainer == null) {
        break missingId;
      }

      id = R.id.capping_by_user_textview;
      CustomTextView cappingByUserTextview = ViewBindings.findChildViewById(rootView, id);
      if (cappingByUserTextview == null) {
        break missingId;
      }

      id = R.id.close_btn_deal_detail;
      ImageButton closeBtnDealDetail = ViewBindings.findChildViewById(rootView, id);
      if (closeBtnDealDetail == null) {
        break missingId;
      }

      id = R.id.image_view_calendar;
      ImageView imageViewCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCalendar == null) {
        break missingId;
      }

      id = R.id.imageview_deal;
      ImageView imageviewDeal = ViewBindings.findChildViewById(rootView, id);
      if (imageviewDeal == null) {
        break missingId;
      }

      id = R.id.last_available;
      CustomTextView lastAvailable = ViewBindings.findChildViewById(rootView, id);
      if (lastAvailable == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.middle_container;
      RelativeLayout middleContainer = ViewBindings.findChildViewById(rootView, id);
      if (middleContainer == null) {
        break missingId;
      }

      id = R.id.refund_button_container;
      RelativeLayout refundButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (refundButtonContainer == null) {
        break missingId;
      }

      id = R.id.refund_container;
      RelativeLayout refundContainer = ViewBindings.findChildViewById(rootView, id);
      if (refundContainer == null) {
        break missingId;
      }

      // The lookup order fixes which ID gets reported: if both scrollView1 and top_container were
      // absent, only scrollView1 would be named, because it is checked first.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.segmented_progress_bar;
      SegmentedProgressBarBelralio segmentedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (segmentedProgressBar == null) {
        break missingId;
      }

      id = R.id.text_view_calendar;
      TextView textViewCalendar = ViewBindings.findChildViewById(rootView, id);
      if (textViewCalendar == null) {
        break missingId;
      }

      id = R.id.textView_code_bar;
      TextView textViewCodeBar = ViewBindings.findChildViewById(rootView, id);
      if (textViewCodeBar == null) {
        break missingId;
      }

      id = R.id.textView_code_promo;
      TextView textViewCodePromo = ViewBindings.findChildViewById(rootView, id);
      if (textViewCodePromo == null) {
        break missingId;
      }

      id = R.id.text_view_deal_title;
      CustomTextView textViewDealTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDealTitle == null) {
        break missingId;
      }

      id = R.id.text_view_deal_until;
      CustomTextView textViewDealUntil = ViewBindings.findChildViewById(rootView, id);
      if (textViewDealUntil == null) {
        break missingId;
      }

      id = R.id.textView_description;
      // Looked up as a WebView; keep this type, the field and the layout in step, or the cast
      // fails at this assignment.
      WebView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.webView_mentions_legale;
      WebView webViewMentionsLegale = ViewBindings.findChildViewById(rootView, id);
      if (webViewMentionsLegale == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups succeed. The cast of rootView to RelativeLayout
      // comes last, so a root of another type fails with ClassCastException only after every child
      // was found.
      return new LayoutMyDealDetailBinding((RelativeLayout) rootView, adContainer,
          adsInterstitialImage, adsInterstitialImageContainer, buttonCheckProduct, buttonDelete,
          buttonFavorite, buttonRefund, buttonShare, cappingByUserContainer,
          cappingByUserProgressbarContainer, cappingByUserTextview, closeBtnDealDetail,
          imageViewCalendar, imageviewDeal, lastAvailable, layoutButtons, middleContainer,
          refundButtonContainer, refundContainer, scrollView1, segmentedProgressBar,
          textViewCalendar, textViewCodeBar, textViewCodePromo, textViewDealTitle, textViewDealUntil,
          textViewDescription, topContainer, webViewMentionsLegale);
    }
    // getResourceName returns package:type/entry. For example, if button_share is absent, this
    // gives com.belralio.novactive:id/button_share.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in bind catches this exception, so it passes through inflate to the caller rather
    // than yielding a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
