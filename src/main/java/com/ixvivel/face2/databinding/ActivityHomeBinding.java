/*
 * Wraps the home screen layout and exposes five required child views: two TextView buttons, two
 * ImageViews and a plain View. inflate creates the tree and passes it to bind, which resolves each
 * id in turn and throws on the first one that is absent. Callers get the root back through getRoot
 * as a LinearLayout.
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
 * Binds the views of the activity_home layout. The layout also holds viewPager and indicatorView,
 * which HomeActivity finds by id.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCamera;

  @NonNull
  public final TextView btnPhoto;

  @NonNull
  public final ImageView imgSet;

  @NonNull
  public final ImageView imgVip;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View statusBar;

  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCamera,
      @NonNull TextView btnPhoto, @NonNull ImageView imgSet, @NonNull ImageView imgVip,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnPhoto = btnPhoto;
    this.imgSet = imgSet;
    this.imgVip = imgVip;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout parameters from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its id.
    int id;
    // Lookups run in declaration order. If both btn_photo and img_set were absent, the message
    // names btn_photo, because the block is left at the first null.
    missingId: {
      id = R.id.btn_camera;
      TextView btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_photo;
      TextView btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.img_set;
      ImageView imgSet = ViewBindings.findChildViewById(rootView, id);
      if (imgSet == null) {
        break missingId;
      }

      id = R.id.img_vip;
      ImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      return new ActivityHomeBinding((LinearLayout) rootView, btnCamera, btnPhoto, imgSet, imgVip,
          statusBar);
    }
    // Reached only through a break, so id here always holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
