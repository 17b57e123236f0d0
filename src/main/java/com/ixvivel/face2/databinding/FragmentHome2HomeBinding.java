/*
 * Gives typed access to the thirteen id-bearing views of the fragment_home2_home layout, whose
 * root is a LinearLayout. The inflate overloads create the view tree and pass it to bind, which
 * resolves every child by id in a fixed order and stops at the first one missing. Only when all
 * thirteen are present does the private constructor store them. Fields are public final, so
 * callers read them directly after binding and never reassign them.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivel.face2.R;

public final class FragmentHome2HomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View album;

  @NonNull
  public final FrameLayout beautiful;

  @NonNull
  public final View camera;

  @NonNull
  public final ConstraintLayout head;

  @NonNull
  public final ImageView imageView38;

  @NonNull
  public final FrameLayout manga;

  @NonNull
  public final FrameLayout pastel;

  @NonNull
  public final ImageView set;

  @NonNull
  public final FrameLayout sex;

  @NonNull
  public final View statusBar;

  @NonNull
  public final FrameLayout toOld;

  @NonNull
  public final ImageView vip;

  @NonNull
  public final FrameLayout wacky;

  private FragmentHome2HomeBinding(@NonNull LinearLayout rootView, @NonNull View album,
      @NonNull FrameLayout beautiful, @NonNull View camera, @NonNull ConstraintLayout head,
      @NonNull ImageView imageView38, @NonNull FrameLayout manga, @NonNull FrameLayout pastel,
      @NonNull ImageView set, @NonNull FrameLayout sex, @NonNull View statusBar,
      @NonNull FrameLayout toOld, @NonNull ImageView vip, @NonNull FrameLayout wacky) {
    this.rootView = rootView;
    this.album = album;
    this.beautiful = beautiful;
    this.camera = camera;
    this.head = head;
    this.imageView38 = imageView38;
    this.manga = manga;
    this.pastel = pastel;
    this.set = set;
    this.sex = sex;
    this.statusBar = statusBar;
    this.toOld = toOld;
    this.vip = vip;
    this.wacky = wacky;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHome2HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment. With a null parent the inflater has no parent to
    // build layout params from, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHome2HomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params suited to that parent without
    // being attached. Attaching is then done by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_home2_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHome2HomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run in this order, and the first absent view ends the block, so later ones are
      // never looked up. For example, if album and beautiful are found but camera is not, id stays
      // R.id.camera and the exception names camera.
      id = R.id.album;
      View album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
        break missingId;
      }

      id = R.id.beautiful;
      FrameLayout beautiful = ViewBindings.findChildViewById(rootView, id);
      if (beautiful == null) {
        break missingId;
      }

      id = R.id.camera;
      View camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.head;
      ConstraintLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.imageView38;
      ImageView imageView38 = ViewBindings.findChildViewById(rootView, id);
      if (imageView38 == null) {
        break missingId;
      }

      id = R.id.manga;
      FrameLayout manga = ViewBindings.findChildViewById(rootView, id);
      if (manga == null) {
        break missingId;
      }

      id = R.id.pastel;
      FrameLayout pastel = ViewBindings.findChildViewById(rootView, id);
      if (pastel == null) {
        break missingId;
      }

      id = R.id.set;
      ImageView set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.sex;
      FrameLayout sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toOld;
      FrameLayout toOld = ViewBindings.findChildViewById(rootView, id);
      if (toOld == null) {
        break missingId;
      }

      id = R.id.vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.wacky;
      FrameLayout wacky = ViewBindings.findChildViewById(rootView, id);
      if (wacky == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The root cast can still throw
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentHome2HomeBinding((LinearLayout) rootView, album, beautiful, camera, head,
          imageView38, manga, pastel, set, sex, statusBar, toOld, vip, wacky);
    }
    // Runs only after a break, when id holds the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
