/*
 * Wraps the settings screen layout and exposes eighteen required child views: four TextViews, one
 * ImageView and thirteen plain View fields. inflate builds the tree from activity_setting and
 * hands it to bind. bind looks up the ids in field order and stops at the first absent one with a
 * NullPointerException naming it. Because most fields are typed View, code using them can set
 * click listeners or visibility but needs a cast for anything type-specific.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivel.face2.R;

/**
 * Binds the views of the activity_setting layout. bind fills every field or throws, so a built
 * instance never holds a null view.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View back;

  /**
   * A TextView, unlike most of its neighbours, so its text can be set directly.
   */
  @NonNull
  public final TextView beian;

  @NonNull
  public final View bottomNav;

  @NonNull
  public final View btnHome;

  @NonNull
  public final View cancel;

  /**
   * The only ImageView here, able to take an image through setImageResource or setImageDrawable.
   */
  @NonNull
  public final ImageView head;

  @NonNull
  public final View logout;

  @NonNull
  public final View myGetVipCneter;

  @NonNull
  public final View privacyPolicy;

  @NonNull
  public final View report;

  @NonNull
  public final View revokePrivacy;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View userAgreement;

  @NonNull
  public final View userFeedback;

  /**
   * userName, versionName and vipTime are the other TextView fields that can take text directly.
   */
  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView versionName;

  @NonNull
  public final View vipTag;

  @NonNull
  public final TextView vipTime;

  /**
   * All eighteen views are passed positionally. Since thirteen parameters share the View type,
   * swapping two of them in the call in bind still compiles but binds the wrong views.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull View back,
      @NonNull TextView beian, @NonNull View bottomNav, @NonNull View btnHome, @NonNull View cancel,
      @NonNull ImageView head, @NonNull View logout, @NonNull View myGetVipCneter,
      @NonNull View privacyPolicy, @NonNull View report, @NonNull View revokePrivacy,
      @NonNull View statusBar, @NonNull View userAgreement, @NonNull View userFeedback,
      @NonNull TextView userName, @NonNull TextView versionName, @NonNull View vipTag,
      @NonNull TextView vipTime) {
    this.rootView = rootView;
    this.back = back;
    this.beian = beian;
    this.bottomNav = bottomNav;
    this.btnHome = btnHome;
    this.cancel = cancel;
    this.head = head;
    this.logout = logout;
    this.myGetVipCneter = myGetVipCneter;
    this.privacyPolicy = privacyPolicy;
    this.report = report;
    this.revokePrivacy = revokePrivacy;
    this.statusBar = statusBar;
    this.userAgreement = userAgreement;
    this.userFeedback = userFeedback;
    this.userName = userName;
    this.versionName = versionName;
    this.vipTag = vipTag;
    this.vipTime = vipTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true adds the root to parent after inflation, which needs a non-null parent.
   * false leaves it unattached, while parent still supplies layout parameters.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its id.
    int id;
    // Eighteen lookups follow, each setting id first so the throw below can name the view that was
    // not found.
    missingId: {
      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.beian;
      TextView beian = ViewBindings.findChildViewById(rootView, id);
      if (beian == null) {
        break missingId;
      }

      id = R.id.bottomNav;
      View bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btnHome;
      View btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.cancel;
      View cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.logout;
      View logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.my_get_vip_cneter;
      View myGetVipCneter = ViewBindings.findChildViewById(rootView, id);
      if (myGetVipCneter == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      View privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.report;
      View report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.revoke_privacy;
      View revokePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (revokePrivacy == null) {
        break missingId;
      }

      // The lookup searches only under rootView, so the same statusBar id in other layouts does
      // not interfere.
      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      View userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.user_feedback;
      View userFeedback = ViewBindings.findChildViewById(rootView, id);
      if (userFeedback == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      id = R.id.vipTag;
      View vipTag = ViewBindings.findChildViewById(rootView, id);
      if (vipTag == null) {
        break missingId;
      }

      id = R.id.vip_time;
      TextView vipTime = ViewBindings.findChildViewById(rootView, id);
      if (vipTime == null) {
        break missingId;
      }

      // Passes the views positionally in field order. The root cast needs activity_setting to
      // start with a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, back, beian, bottomNav, btnHome,
          cancel, head, logout, myGetVipCneter, privacyPolicy, report, revokePrivacy, statusBar,
          userAgreement, userFeedback, userName, versionName, vipTag, vipTime);
    }
    // Only the first missing id is reported, even if several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
