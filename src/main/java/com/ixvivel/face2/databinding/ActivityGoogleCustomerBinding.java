package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.palmmob.facer.R;

/**
 * The Class ActivityGoogleCustomerBinding.
 */
public final class ActivityGoogleCustomerBinding implements ViewBinding {
  
  /** The root view. */
  @NonNull
  private final LinearLayout rootView;

  /** The button. */
  @NonNull
  public final Button button;

  /** The toolbar. */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Instantiates a new activity google customer binding.
   *
   * @param rootView the root view
   * @param button the button
   * @param toolbar the toolbar
   */
  private ActivityGoogleCustomerBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull Toolbar toolbar) {
    // No null checks here; bind passes only views it has already found.
    this.rootView = rootView;
    this.button = button;
    this.toolbar = toolbar;
  }

  /**
   * Gets the root.
   *
   * @return the root
   */
@Override
public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @return the activity google customer binding
   */
@NonNull
  public static ActivityGoogleCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity google customer binding
   */
@NonNull
  public static ActivityGoogleCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is done below.
    // If attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_google_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind.
   *
   * @param rootView the root view
   * @return the activity google customer binding
   */
  @NonNull
  public static ActivityGoogleCustomerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the first missing view. If both
      // are absent, button is the one reported.
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityGoogleCustomerBinding((LinearLayout) rootView, button, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
