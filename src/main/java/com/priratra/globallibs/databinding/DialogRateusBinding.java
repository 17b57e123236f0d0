/*
 * Wraps the dialog_rateus layout, a FrameLayout root holding a close ImageButton and two
 * LinearLayout rows. Both inflate overloads inflate without attaching, add the view to parent when
 * asked, and then delegate to bind. bind resolves the three ids in order and either builds the
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class DialogRateusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final LinearLayout btnFeedback;

  @NonNull
  public final LinearLayout btnRateus;

  private DialogRateusBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnClose,
      @NonNull LinearLayout btnFeedback, @NonNull LinearLayout btnRateus) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFeedback = btnFeedback;
    this.btnRateus = btnRateus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rateus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateusBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // A failed lookup breaks straight to the error code after this block. If both btn_close and
    // btn_rateus are missing, only btn_close is named.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      LinearLayout btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_rateus;
      LinearLayout btnRateus = ViewBindings.findChildViewById(rootView, id);
      if (btnRateus == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires a FrameLayout root, and
      // any other root type throws ClassCastException here.
      return new DialogRateusBinding((FrameLayout) rootView, btnClose, btnFeedback, btnRateus);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the full resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
