/*
 * Wraps the login screen layout and exposes its five required views: three TextViews, a
 * RadioButton and a plain View. inflate inflates activity_login and delegates to bind, which
 * checks the ids one by one and throws at the first one missing. The returned root is the
 * LinearLayout at the top of the layout.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivel.face2.R;

/**
 * Binds the views of the activity_login layout. bind fills every field or throws, so a built
 * instance never holds a null view.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLoginWx;

  /**
   * Declared as View, not ImageView, so nothing image-specific can be called on it without a cast.
   */
  @NonNull
  public final View imgPhone;

  /**
   * Being a RadioButton, its checked state can be read with isChecked.
   */
  @NonNull
  public final RadioButton rbLoginPage;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLoginWx,
      @NonNull View imgPhone, @NonNull RadioButton rbLoginPage, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnLoginWx = btnLoginWx;
    this.imgPhone = imgPhone;
    this.rbLoginPage = rbLoginPage;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here. The attachToParent flag is honoured by the addView
    // below instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its id.
    int id;
    // Example: a layout without tv_privacy_policy passes the first three lookups and breaks with
    // id set to R.id.tv_privacy_policy. The throw then names that id.
    missingId: {
      id = R.id.btnLoginWx;
      TextView btnLoginWx = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWx == null) {
        break missingId;
      }

      id = R.id.img_phone;
      View imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.rb_login_page;
      RadioButton rbLoginPage = ViewBindings.findChildViewById(rootView, id);
      if (rbLoginPage == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLoginWx, imgPhone, rbLoginPage,
          tvPrivacyPolicy, tvUserAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
