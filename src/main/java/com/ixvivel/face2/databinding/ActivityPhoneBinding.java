/*
 * Wraps the phone screen layout: two EditText fields, two TextView buttons, a plain View and a
 * Toolbar. inflate inflates activity_phone and passes the tree to bind. bind finds each view by id
 * in field order and throws at the first missing one. getRoot hands back the LinearLayout at the
 * top of the layout.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivel.face2.R;

/**
 * Binds the views of the activity_phone layout. bind fills every field or throws, so a built
 * instance never holds a null view.
 */
public final class ActivityPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGetvcode;

  @NonNull
  public final TextView btnLoginPhone;

  /**
   * An EditText, so its current text is read with getText.
   */
  @NonNull
  public final EditText edtAccount;

  @NonNull
  public final EditText edtVerificationCode;

  @NonNull
  public final View statusBar;

  /**
   * Uses the AndroidX Toolbar class, so the layout must declare that class rather than the
   * platform Toolbar. Otherwise the assignment after lookup fails with a ClassCastException.
   */
  @NonNull
  public final Toolbar toolbarBindingMobilePhone;

  private ActivityPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGetvcode,
      @NonNull TextView btnLoginPhone, @NonNull EditText edtAccount,
      @NonNull EditText edtVerificationCode, @NonNull View statusBar,
      @NonNull Toolbar toolbarBindingMobilePhone) {
    this.rootView = rootView;
    this.btnGetvcode = btnGetvcode;
    this.btnLoginPhone = btnLoginPhone;
    this.edtAccount = edtAccount;
    this.edtVerificationCode = edtVerificationCode;
    this.statusBar = statusBar;
    this.toolbarBindingMobilePhone = toolbarBindingMobilePhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its id.
    int id;
    // Each step stores the id before looking it up, so when a lookup returns null the break leaves
    // id pointing at that view.
    missingId: {
      id = R.id.btn_getvcode;
      TextView btnGetvcode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetvcode == null) {
        break missingId;
      }

      id = R.id.btn_login_phone;
      TextView btnLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginPhone == null) {
        break missingId;
      }

      id = R.id.edt_account;
      EditText edtAccount = ViewBindings.findChildViewById(rootView, id);
      if (edtAccount == null) {
        break missingId;
      }

      id = R.id.edt_verification_code;
      EditText edtVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (edtVerificationCode == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolbar_binding_mobile_phone;
      Toolbar toolbarBindingMobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBindingMobilePhone == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and the six found views are passed in field order.
      return new ActivityPhoneBinding((LinearLayout) rootView, btnGetvcode, btnLoginPhone,
          edtAccount, edtVerificationCode, statusBar, toolbarBindingMobilePhone);
    }
    // The message ends with the resource name, for instance one with the entry edt_account when
    // that field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
