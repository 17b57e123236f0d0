/*
 * Binds the watermark_layout layout, a FrameLayout root holding three image views, to typed
 * fields. Both inflate overloads feed bind, which resolves imageView, watermarkImageView1 and
 * watermarkImageView2 in order. It throws with the resource name of the first one missing, or
 * otherwise builds the instance through the private constructor.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivel.face2.R;

public final class WatermarkLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView watermarkImageView1;

  @NonNull
  public final ImageView watermarkImageView2;

  private WatermarkLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView watermarkImageView1, @NonNull ImageView watermarkImageView2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.watermarkImageView1 = watermarkImageView1;
    this.watermarkImageView2 = watermarkImageView2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatermarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root is returned unattached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatermarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params for that parent
    // without adding it. addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.watermark_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatermarkLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Example: if imageView is found but watermarkImageView1 is not, the block exits with id set
      // to the watermarkImageView1 id, and the third view is never looked up.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.watermarkImageView1;
      ImageView watermarkImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (watermarkImageView1 == null) {
        break missingId;
      }

      id = R.id.watermarkImageView2;
      ImageView watermarkImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (watermarkImageView2 == null) {
        break missingId;
      }

      return new WatermarkLayoutBinding((FrameLayout) rootView, imageView, watermarkImageView1,
          watermarkImageView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
