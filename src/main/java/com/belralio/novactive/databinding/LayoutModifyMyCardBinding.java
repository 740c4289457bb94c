/*
 * Wraps one inflated copy of layout_modify_my_card and holds a typed reference to its ScrollView
 * root and to each of nineteen id-bearing descendant views. Callers either use one of the two
 * inflate overloads, which both end in bind, or call bind on a hierarchy inflated elsewhere. bind
 * looks up every required id under the root and builds the object only once all nineteen are
 * found; otherwise it throws, naming the first id that was absent. The fields are final, so a
 * binding stays tied to the views it was built from and must be recreated if the layout is
 * inflated again.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null by
 * the time a caller receives one.
 */
public final class LayoutModifyMyCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed view to ScrollView before
   * storing it here.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonConnectFb;

  @NonNull
  public final Button buttonConnectTwitter;

  @NonNull
  public final Button buttonScanBarcode;

  @NonNull
  public final Button buttonValidate;

  @NonNull
  public final EditText editTextDiversInformation;

  @NonNull
  public final EditText editTextMotDePassePointsModif;

  @NonNull
  public final EditText editTextUserFirstname;

  @NonNull
  public final EditText editTextUserInformNumber;

  @NonNull
  public final EditText editTextUserName;

  @NonNull
  public final EditText editTextUtilisateurPointsModif;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout layoutChampsPointsModif;

  @NonNull
  public final ImageView separatorEndLineCreateCard;

  @NonNull
  public final ImageView separatorLine;

  @NonNull
  public final TextView textViewFirstname;

  @NonNull
  public final TextView textViewInformNumber;

  @NonNull
  public final TextView textViewInfosSoldPointsModif;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView title;

  /**
   * Only stores references; all checks that the views exist happen in bind before this runs.
   */
  private LayoutModifyMyCardBinding(@NonNull ScrollView rootView, @NonNull Button buttonConnectFb,
      @NonNull Button buttonConnectTwitter, @NonNull Button buttonScanBarcode,
      @NonNull Button buttonValidate, @NonNull EditText editTextDiversInformation,
      @NonNull EditText editTextMotDePassePointsModif, @NonNull EditText editTextUserFirstname,
      @NonNull EditText editTextUserInformNumber, @NonNull EditText editTextUserName,
      @NonNull EditText editTextUtilisateurPointsModif, @NonNull ImageView image,
      @NonNull RelativeLayout layoutChampsPointsModif, @NonNull ImageView separatorEndLineCreateCard,
      @NonNull ImageView separatorLine, @NonNull TextView textViewFirstname,
      @NonNull TextView textViewInformNumber, @NonNull TextView textViewInfosSoldPointsModif,
      @NonNull TextView textViewName, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonConnectFb = buttonConnectFb;
    this.buttonConnectTwitter = buttonConnectTwitter;
    this.buttonScanBarcode = buttonScanBarcode;
    this.buttonValidate = buttonValidate;
    this.editTextDiversInformation = editTextDiversInformation;
    this.editTextMotDePassePointsModif = editTextMotDePassePointsModif;
    this.editTextUserFirstname = editTextUserFirstname;
    this.editTextUserInformNumber = editTextUserInformNumber;
    this.editTextUserName = editTextUserName;
    this.editTextUtilisateurPointsModif = editTextUtilisateurPointsModif;
    this.image = image;
    this.layoutChampsPointsModif = layoutChampsPointsModif;
    this.separatorEndLineCreateCard = separatorEndLineCreateCard;
    this.separatorLine = separatorLine;
    this.textViewFirstname = textViewFirstname;
    this.textViewInformNumber = textViewInformNumber;
    this.textViewInfosSoldPointsModif = textViewInfosSoldPointsModif;
    this.textViewName = textViewName;
    this.title = title;
  }

  /**
   * Returns the ScrollView the binding was built on, the view to add to a parent or set as the
   * content view.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container; use the
   * three-argument overload when the view will go into a known ViewGroup.
   */
  @NonNull
  public static LayoutModifyMyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params suited to that container, while attaching
   * is done here rather than by the inflater; when attachToParent is true, parent must be non-null
   * because it is dereferenced to add the view.
   */
  @NonNull
  public static LayoutModifyMyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own ScrollView root; with true it
    // would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.layout_modify_my_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to an already inflated hierarchy, such as one set as content or a reused item view. The
   * root must be a ScrollView or the cast at the end throws ClassCastException, and every id below
   * must be found beneath it.
   */
  @NonNull
  public static LayoutModifyMyCardBinding bind(@NonNull View rootView) {
    // Holds the id currently being sought; after a break it still holds the missing one, which the
    // error message reports.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // landing on the throw below. Lookups run in a fixed order, so if both button_connect_fb and
    // title were absent, the message would name only button_connect_fb.
    missingId: {
      id = R.id.button_connect_fb;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null rather than throwing when nothing matches.
      Button buttonConnectFb = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnectFb == null) {
        break missingId;
      }

      id = R.id.button_connect_twitter;
      Button buttonConnectTwitter = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnectTwitter == null) {
        break missingId;
      }

      id = R.id.button_scan_barcode;
      Button buttonScanBarcode = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanBarcode == null) {
        break missingId;
      }

      id = R.id.button_validate;
      Button buttonValidate = ViewBindings.findChildViewById(rootView, id);
      if (buttonValidate == null) {
        break missingId;
      }

      id = R.id.edit_text_divers_information;
      EditText editTextDiversInformation = ViewBindings.findChildViewById(rootView, id);
      if (editTextDiversInformation == null) {
        break missingId;
      }

      id = R.id.edit_text_mot_de_passe_points_modif;
      EditText editTextMotDePassePointsModif = ViewBindings.findChildViewById(rootView, id);
      if (editTextMotDePassePointsModif == null) {
        break missingId;
      }

      id = R.id.edit_text_user_firstname;
      EditText editTextUserFirstname = ViewBindings.findChildViewById(rootView, id);
      if (editTextUserFirstname == null) {
        break missingId;
      }

      id = R.id.edit_text_user_inform_number;
      EditText editTextUserInformNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextUserInformNumber == null) {
        break missingId;
      }

      id = R.id.edit_text_user_name;
      EditText editTextUserName = ViewBindings.findChildViewById(rootView, id);
      if (editTextUserName == null) {
        break missingId;
      }

      id = R.id.edit_text_utilisateur_points_modif;
      EditText editTextUtilisateurPointsModif = ViewBindings.findChildViewById(rootView, id);
      if (editTextUtilisateurPointsModif == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_champs_points_modif;
      RelativeLayout layoutChampsPointsModif = ViewBindings.findChildViewById(rootView, id);
      if (layoutChampsPointsModif == null) {
        break missingId;
      }

      id = R.id.separator_end_line_create_card;
      ImageView separatorEndLineCreateCard = ViewBindings.findChildViewById(rootView, id);
      if (separatorEndLineCreateCard == null) {
        break missingId;
      }

      id = R.id.separator_line;
      ImageView separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.text_view_firstname;
      TextView textViewFirstname = ViewBindings.findChildViewById(rootView, id);
      if (textViewFirstname == null) {
        break missingId;
      }

      id = R.id.text_view_inform_number;
      TextView textViewInformNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewInformNumber == null) {
        break missingId;
      }

      id = R.id.text_view_infos_sold_points_modif;
      TextView textViewInfosSoldPointsModif = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfosSoldPointsModif == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the arguments must follow the
      // constructor's parameter order, since neighbouring parameters often share a type and a swap
      // would still compile.
      return new LayoutModifyMyCardBinding((ScrollView) rootView, buttonConnectFb,
          buttonConnectTwitter, buttonScanBarcode, buttonValidate, editTextDiversInformation,
          editTextMotDePassePointsModif, editTextUserFirstname, editTextUserInformNumber,
          editTextUserName, editTextUtilisateurPointsModif, image, layoutChampsPointsModif,
          separatorEndLineCreateCard, separatorLine, textViewFirstname, textViewInformNumber,
          textViewInfosSoldPointsModif, textViewName, title);
    }
    // Converts the numeric id into its package:type/entry name so the message is readable;
    // getResourceName throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a layout lacking a required view fails here instead of leaving a
    // null field for later code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
