/*
 * Binds phone_login_dialog to typed fields. inflate builds the layout and hands its root to bind,
 * which looks up nine required child ids in a fixed order. Several are fetched as TextView,
 * EditText or RadioButton, so both a missing id and a view of the wrong type fail at bind time. A
 * returned binding has every field non-null.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

/**
 * Typed handle on phone_login_dialog, shared by the phone login and phone bind dialogs.
 */
public final class PhoneLoginDialogBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, since bind casts it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGetvcode;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final View closebtn;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editVcode;

  @NonNull
  public final RadioButton rbLoginPage;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Private so that only bind, after its checks, can construct a binding.
   */
  private PhoneLoginDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGetvcode,
      @NonNull TextView btnLogin, @NonNull View closebtn, @NonNull EditText editPhone,
      @NonNull EditText editVcode, @NonNull RadioButton rbLoginPage, @NonNull TextView textView3,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnGetvcode = btnGetvcode;
    this.btnLogin = btnLogin;
    this.closebtn = closebtn;
    this.editPhone = editPhone;
    this.editVcode = editVcode;
    this.rbLoginPage = rbLoginPage;
    this.textView3 = textView3;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but no attachment gives the root the parent's layout params and keeps
    // the returned view the layout itself.
    View root = inflater.inflate(R.layout.phone_login_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneLoginDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error path names the first view not found.
    int id;
    missingId: {
      id = R.id.btn_getvcode;
      TextView btnGetvcode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetvcode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.closebtn;
      View closebtn = ViewBindings.findChildViewById(rootView, id);
      if (closebtn == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      // Typed lookup: if this id is on a view that is not an EditText, the assignment throws
      // ClassCastException instead of breaking out.
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_vcode;
      EditText editVcode = ViewBindings.findChildViewById(rootView, id);
      if (editVcode == null) {
        break missingId;
      }

      id = R.id.rb_login_page;
      // The same applies here: the view must be a RadioButton, not just any view with this id.
      RadioButton rbLoginPage = ViewBindings.findChildViewById(rootView, id);
      if (rbLoginPage == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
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

      // Reached only when all nine lookups succeeded; the root cast needs a LinearLayout.
      return new PhoneLoginDialogBinding((LinearLayout) rootView, btnGetvcode, btnLogin, closebtn,
          editPhone, editVcode, rbLoginPage, textView3, tvPrivacyPolicy, tvUserAgreement);
    }
    // getResourceName returns the package:id/entry form, so for example an absent edit_vcode is
    // reported by that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
