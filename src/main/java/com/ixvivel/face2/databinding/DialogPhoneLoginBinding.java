/*
 * Binds the dialog_phone_login layout. Unlike the other dialog bindings, its root is a
 * FrameLayout. inflate creates the tree, attaches it only if asked, and passes it to bind. bind
 * checks fifteen required child IDs in order, from agreeUserAgreement to view. It throws a
 * NullPointerException that names the first ID it cannot find. When all are present, the private
 * constructor stores them in public final fields. Callers then read those fields directly, and the
 * fields cannot be reassigned.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivel.face2.R;

public final class DialogPhoneLoginBinding implements ViewBinding {
  /**
   * Root of the layout, typed FrameLayout here because bind casts the inflated root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout agreeUserAgreement;

  @NonNull
  public final FrameLayout back;

  @NonNull
  public final TextView btnGetvcode;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editVcode;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final RadioButton rbLoginPage;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Declared as plain View, so the lookup accepts any view class under this ID and cannot fail on
   * type.
   */
  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, after each of the fifteen lookups has returned a
   * non-null view.
   */
  private DialogPhoneLoginBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout agreeUserAgreement, @NonNull FrameLayout back,
      @NonNull TextView btnGetvcode, @NonNull TextView btnLogin, @NonNull EditText editPhone,
      @NonNull EditText editVcode, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull RadioButton rbLoginPage,
      @NonNull TextView textView, @NonNull TextView textView3, @NonNull TextView textView9,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement, @NonNull View view) {
    this.rootView = rootView;
    this.agreeUserAgreement = agreeUserAgreement;
    this.back = back;
    this.btnGetvcode = btnGetvcode;
    this.btnLogin = btnLogin;
    this.editPhone = editPhone;
    this.editVcode = editVcode;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.rbLoginPage = rbLoginPage;
    this.textView = textView;
    this.textView3 = textView3;
    this.textView9 = textView9;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent only provides layout params. Attaching
    // happens below. If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhoneLoginBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a shared failure path: any null lookup breaks out, and the code after
    // the block then builds the error.
    missingId: {
      // id is updated before each lookup, so after a break it identifies the failed view. For
      // example, if edit_phone is found but edit_vcode is not, the message names edit_vcode.
      id = R.id.agreeUserAgreement;
      LinearLayout agreeUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (agreeUserAgreement == null) {
        break missingId;
      }

      id = R.id.back;
      FrameLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_getvcode;
      // The lookup result is cast to TextView on assignment. A view of another class under this ID
      // throws ClassCastException here rather than breaking out.
      TextView btnGetvcode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetvcode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_vcode;
      EditText editVcode = ViewBindings.findChildViewById(rootView, id);
      if (editVcode == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.rb_login_page;
      // Must resolve to a RadioButton or a subclass of it, for the same reason.
      RadioButton rbLoginPage = ViewBindings.findChildViewById(rootView, id);
      if (rbLoginPage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. A layout whose top element is another type throws
      // ClassCastException after all fifteen lookups have succeeded.
      return new DialogPhoneLoginBinding((FrameLayout) rootView, agreeUserAgreement, back,
          btnGetvcode, btnLogin, editPhone, editVcode, linearLayout, linearLayout2, rbLoginPage,
          textView, textView3, textView9, tvPrivacyPolicy, tvUserAgreement, view);
    }
    // getResourceName gives a readable name for the missing ID to put in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
