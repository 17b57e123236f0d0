package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.palmmob.facer.R;

/**
 * The Class ActivityVipactivityBinding.
 */
public final class ActivityVipactivityBinding implements ViewBinding {
  
  /** The root view. */
  @NonNull
  private final ConstraintLayout rootView;

  /** The text view 5. */
  @NonNull
  public final TextView textView5;

  /**
   * Instantiates a new activity vipactivity binding.
   *
   * @param rootView the root view
   * @param textView5 the text view 5
   */
  private ActivityVipactivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.textView5 = textView5;
  }

  /**
   * Gets the root.
   *
   * @return the root
   */
@Override
public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @return the activity vipactivity binding
   */
@NonNull
  public static ActivityVipactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity vipactivity binding
   */
@NonNull
  public static ActivityVipactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is done below,
    // so bind receives the layout root. If attachToParent is true, parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_vipactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind.
   *
   * @param rootView the root view
   * @return the activity vipactivity binding
   */
  @NonNull
  public static ActivityVipactivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      // This is the only required view, so a break always reports this id.
      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityVipactivityBinding((ConstraintLayout) rootView, textView5);
    }
    // The message carries the full resource name, in package:type/entry form, instead of the bare
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
