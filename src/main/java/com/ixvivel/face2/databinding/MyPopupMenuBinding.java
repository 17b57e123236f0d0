/*
 * Binds the my_popup_menu layout, a LinearLayout root with two text items and a TriangleView, to
 * typed fields. The inflate methods build the tree and pass it to bind, which needs all three ids
 * to be present before the private constructor stores them. The first missing id ends the lookups
 * and becomes the exception message.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivel.face2.R;
import com.ixvivel.face2.view.TriangleView;

public final class MyPopupMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView item1;

  @NonNull
  public final TextView item2;

  @NonNull
  public final TriangleView triangle;

  private MyPopupMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView item1,
      @NonNull TextView item2, @NonNull TriangleView triangle) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.triangle = triangle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root layout params come from parent when one is given. Attaching is done by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.my_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPopupMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.item1;
      TextView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      TextView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      // Checked last; reaching here means item1 and item2 were both found.
      id = R.id.triangle;
      TriangleView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      return new MyPopupMenuBinding((LinearLayout) rootView, item1, item2, triangle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
