/*
 * Inflates or wraps the camera screen layout and exposes its seven required child views as fields.
 * inflate builds the view tree and hands it to bind. bind looks up every view by id and either
 * builds the binding through the private constructor or throws, naming the first id it could not
 * find. The root must be a LinearLayout, since bind casts it.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.palmmob.facer.R;

/**
 * Binds the views of the activity_camera layout. Its layout and some ids exist only in the app R,
 * so this binding uses com.palmmob.facer.R.
 */
public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDown;

  @NonNull
  public final ImageView imgOriginalImage;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final ImageView imgScanning;

  @NonNull
  public final RecyclerView rcStyle;

  @NonNull
  public final RecyclerView rcTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityCameraBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgDown, @NonNull ImageView imgOriginalImage,
      @NonNull ImageView imgPicture, @NonNull ImageView imgScanning, @NonNull RecyclerView rcStyle,
      @NonNull RecyclerView rcTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgDown = imgDown;
    this.imgOriginalImage = imgOriginalImage;
    this.imgPicture = imgPicture;
    this.imgScanning = imgScanning;
    this.rcStyle = rcStyle;
    this.rcTitle = rcTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout parameters. Attaching is done here with
   * addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its id.
    int id;
    // The labelled block lets each failed lookup jump straight to the throw below, with id holding
    // the id that was not found. Only a complete set reaches the return.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_down;
      ImageView imgDown = ViewBindings.findChildViewById(rootView, id);
      if (imgDown == null) {
        break missingId;
      }

      id = R.id.img_original_image;
      ImageView imgOriginalImage = ViewBindings.findChildViewById(rootView, id);
      if (imgOriginalImage == null) {
        break missingId;
      }

      id = R.id.img_picture;
      ImageView imgPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgPicture == null) {
        break missingId;
      }

      id = R.id.img_scanning;
      ImageView imgScanning = ViewBindings.findChildViewById(rootView, id);
      if (imgScanning == null) {
        break missingId;
      }

      id = R.id.rc_style;
      RecyclerView rcStyle = ViewBindings.findChildViewById(rootView, id);
      if (rcStyle == null) {
        break missingId;
      }

      id = R.id.rc_title;
      RecyclerView rcTitle = ViewBindings.findChildViewById(rootView, id);
      if (rcTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a layout whose root is another type fails here with a
      // ClassCastException.
      return new ActivityCameraBinding((LinearLayout) rootView, imgBack, imgDown, imgOriginalImage,
          imgPicture, imgScanning, rcStyle, rcTitle);
    }
    // getResourceName turns the int id into a name of the form package:type/entry, for example one
    // ending in id/rc_title, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
