/*
 * Binds the three required children of the dialog_unable_identify layout to fields on a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind fails with a
 * NullPointerException naming the first missing ID, checking textView22, then tv_sure, then view2.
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

public final class DialogUnableIdentifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View view2;

  private DialogUnableIdentifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView22, @NonNull TextView tvSure, @NonNull View view2) {
    this.rootView = rootView;
    this.textView22 = textView22;
    this.tvSure = tvSure;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnableIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnableIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, and attaching is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_unable_identify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnableIdentifyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw after this block, while success returns inside it.
    missingId: {
      // id is kept current, so the error names the view that was missing.
      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.view2;
      // Typed as plain View, so any view class with this ID passes the lookup.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogUnableIdentifyBinding((LinearLayout) rootView, textView22, tvSure, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
