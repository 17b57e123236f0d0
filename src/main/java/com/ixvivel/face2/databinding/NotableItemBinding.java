/*
 * Binds the notable_item layout, a LinearLayout root with a single image, to a typed field. Both
 * inflate methods end in bind. Its one id lookup either yields the image for the private
 * constructor or ends in an exception naming img_notable_item.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivel.face2.R;

public final class NotableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgNotableItem;

  private NotableItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgNotableItem) {
    this.rootView = rootView;
    this.imgNotableItem = imgNotableItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching. It is added by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.notable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotableItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The only required child; if it is absent, id already holds its value for the message
      // below.
      id = R.id.img_notable_item;
      ImageView imgNotableItem = ViewBindings.findChildViewById(rootView, id);
      if (imgNotableItem == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new NotableItemBinding((LinearLayout) rootView, imgNotableItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
