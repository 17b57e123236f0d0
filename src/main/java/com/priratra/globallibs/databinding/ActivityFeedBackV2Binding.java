/*
 * Binds activity_feed_back_v2 to typed fields. inflate builds the layout and passes its root to
 * bind, which requires four child ids in order. The first absent one stops the lookup and raises
 * an exception naming it, so callers never see a binding with null fields.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

/**
 * Typed handle on activity_feed_back_v2. The text fields edit and contact are read with
 * findViewById by the activity.
 */
public final class ActivityFeedBackV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView attachContainer;

  @NonNull
  public final View back;

  @NonNull
  public final View buttonSubmit;

  @NonNull
  public final View statusBar;

  private ActivityFeedBackV2Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attachContainer, @NonNull View back, @NonNull View buttonSubmit,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.attachContainer = attachContainer;
    this.back = back;
    this.buttonSubmit = buttonSubmit;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params and returns
    // the layout root itself.
    View root = inflater.inflate(R.layout.activity_feed_back_v2, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackV2Binding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past the constructor call to the error path, with id still naming
    // the view it was looking for.
    missingId: {
      id = R.id.attach_container;
      // The cast to RecyclerView happens at assignment, so a view with this id of another type
      // throws ClassCastException.
      RecyclerView attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
        break missingId;
      }

      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.button_submit;
      View buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityFeedBackV2Binding((LinearLayout) rootView, attachContainer, back,
          buttonSubmit, statusBar);
    }
    // A missing view surfaces as NullPointerException carrying the full package:id/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
