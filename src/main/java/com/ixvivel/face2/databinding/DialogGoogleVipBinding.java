/*
 * Gives typed access to the views of the dialog_google_vip layout. The two inflate overloads
 * create the view tree and hand it to bind. bind looks up ten required children in a fixed order,
 * beginning with btn_close and ending with try2free. If any lookup returns null, it throws a
 * NullPointerException naming that ID. If all ten are present, it returns an instance whose public
 * final fields keep pointing at those same views for its whole life.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivel.face2.R;

public final class DialogGoogleVipBinding implements ViewBinding {
  /**
   * Private root, read through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final Button btnContinuetrial;

  @NonNull
  public final Button btnSubscribeMonth;

  @NonNull
  public final ImageView imageButton2;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView premiumDesc;

  @NonNull
  public final TextView premiumTrialDesc;

  @NonNull
  public final TextView premiumTrialDesc2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ImageView try2free;

  /**
   * Only reachable from bind, which passes the views only after every lookup has succeeded.
   */
  private DialogGoogleVipBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnClose,
      @NonNull Button btnContinuetrial, @NonNull Button btnSubscribeMonth,
      @NonNull ImageView imageButton2, @NonNull ImageView imageView9,
      @NonNull TextView premiumDesc, @NonNull TextView premiumTrialDesc,
      @NonNull TextView premiumTrialDesc2, @NonNull TextView textView4,
      @NonNull ImageView try2free) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinuetrial = btnContinuetrial;
    this.btnSubscribeMonth = btnSubscribeMonth;
    this.imageButton2 = imageButton2;
    this.imageView9 = imageView9;
    this.premiumDesc = premiumDesc;
    this.premiumTrialDesc = premiumTrialDesc;
    this.premiumTrialDesc2 = premiumTrialDesc2;
    this.textView4 = textView4;
    this.try2free = try2free;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoogleVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, for a root used on its own, such as dialog
    // content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoogleVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here on purpose: the parent only supplies layout params, and attaching
    // is done below with addView. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_google_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoogleVipBinding bind(@NonNull View rootView) {
    int id;
    // Break target for lookup failures: control reaches the throw after the block only when a
    // required view was not found.
    missingId: {
      // Tracks the ID being looked up, so the error after a break reports the first missing one
      // rather than the last ID in the list.
      id = R.id.btn_close;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_continuetrial;
      // The generic lookup is cast to the local's declared type. If this ID belongs to a view that
      // is not a Button, a ClassCastException is thrown here, before the null check.
      Button btnContinuetrial = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuetrial == null) {
        break missingId;
      }

      id = R.id.btn_subscribe_month;
      Button btnSubscribeMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeMonth == null) {
        break missingId;
      }

      id = R.id.imageButton2;
      ImageView imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.premium_desc;
      TextView premiumDesc = ViewBindings.findChildViewById(rootView, id);
      if (premiumDesc == null) {
        break missingId;
      }

      id = R.id.premium_trial_desc;
      TextView premiumTrialDesc = ViewBindings.findChildViewById(rootView, id);
      if (premiumTrialDesc == null) {
        break missingId;
      }

      id = R.id.premium_trial_desc2;
      TextView premiumTrialDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (premiumTrialDesc2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.try2free;
      ImageView try2free = ViewBindings.findChildViewById(rootView, id);
      if (try2free == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout. Any other root type
      // throws ClassCastException here.
      return new DialogGoogleVipBinding((LinearLayout) rootView, btnClose, btnContinuetrial,
          btnSubscribeMonth, imageButton2, imageView9, premiumDesc, premiumTrialDesc,
          premiumTrialDesc2, textView4, try2free);
    }
    // Resolves the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
