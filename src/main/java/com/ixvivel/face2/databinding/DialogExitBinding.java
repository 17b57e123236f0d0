/*
 * Binds the dialog_exit layout: inflate creates the view tree, and bind resolves five required
 * children into final fields on a LinearLayout root. Lookups run in declaration order and stop at
 * the first id not found, which becomes the message of the NullPointerException thrown after the
 * labeled block. getRoot returns the root for use as the dialog's content.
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

public final class DialogExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Private so that only bind, after all five null checks, can build an instance. That keeps every
   * field non-null.
   */
  private DialogExitBinding(@NonNull LinearLayout rootView, @NonNull TextView textView22,
      @NonNull TextView tvExit, @NonNull TextView tvSave, @NonNull View view2,
      @NonNull View view3) {
    this.rootView = rootView;
    this.textView22 = textView22;
    this.tvExit = tvExit;
    this.tvSave = tvSave;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still builds LayoutParams from it. The manual
    // addView below then attaches root, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitBinding bind(@NonNull View rootView) {
    // Looks up every required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // view2 and view3 are typed as plain View, so any view type with these ids passes the
      // lookup.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when rootView is not a LinearLayout, even if every
      // child lookup succeeded.
      return new DialogExitBinding((LinearLayout) rootView, textView22, tvExit, tvSave, view2,
          view3);
    }
    // Reached only through a break. id then holds the failed lookup's id, turned into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
