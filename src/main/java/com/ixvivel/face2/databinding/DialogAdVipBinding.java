/*
 * Binds the dialog_ad_vip layout: inflate creates the view tree, and bind resolves its three
 * required children, in order, into final fields on a LinearLayout root. The first child id not
 * found aborts bind with a NullPointerException carrying that id's resource name.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivel.face2.R;

public final class DialogAdVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final FrameLayout close;

  @NonNull
  public final View ok;

  /**
   * Reached only from bind after every lookup succeeded, so all three fields are non-null.
   */
  private DialogAdVipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout back,
      @NonNull FrameLayout close, @NonNull View ok) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Builds LayoutParams from parent but attaches by hand below, so root stays the inflated view.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ad_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdVipBinding bind(@NonNull View rootView) {
    // Looks up every required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      FrameLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ok;
      // Typed as plain View, so any view type with this id is accepted.
      View ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new DialogAdVipBinding((LinearLayout) rootView, back, close, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
