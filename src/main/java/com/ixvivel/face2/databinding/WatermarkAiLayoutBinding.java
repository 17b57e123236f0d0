/*
 * Binds the watermark_ai_layout layout, a FrameLayout root, to a tip text view and three image
 * views. The inflate methods build the tree and hand it to bind, which looks up aiTip, imageView,
 * watermarkImageView1 and watermarkImageView2 in that order and throws on the first one absent.
 * Only a complete set reaches the private constructor. Apart from aiTip, its fields match those of
 * WatermarkLayoutBinding.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivel.face2.R;

public final class WatermarkAiLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The one field with no counterpart in WatermarkLayoutBinding; a layout without the aiTip id
   * fails bind at its first lookup.
   */
  @NonNull
  public final TextView aiTip;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView watermarkImageView1;

  @NonNull
  public final ImageView watermarkImageView2;

  private WatermarkAiLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView aiTip,
      @NonNull ImageView imageView, @NonNull ImageView watermarkImageView1,
      @NonNull ImageView watermarkImageView2) {
    this.rootView = rootView;
    this.aiTip = aiTip;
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
  public static WatermarkAiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatermarkAiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root layout params follow parent when one is given. Attaching is done by hand below and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.watermark_ai_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatermarkAiLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.aiTip;
      TextView aiTip = ViewBindings.findChildViewById(rootView, id);
      if (aiTip == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Both watermark images are required; if watermarkImageView1 is missing, watermarkImageView2
      // is never looked up.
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

      return new WatermarkAiLayoutBinding((FrameLayout) rootView, aiTip, imageView,
          watermarkImageView1, watermarkImageView2);
    }
    // id is the last value assigned before the break, so the message names exactly the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
