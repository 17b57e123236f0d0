/*
 * Wraps the dialog_progress layout, a ConstraintLayout root with a single ProgressBar. The inflate
 * overloads inflate the layout without attaching it, optionally add it to parent, and then call
 * bind. bind returns a binding or throws when the bar is missing.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar globalprogressbar;

  private DialogProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar globalprogressbar) {
    this.rootView = rootView;
    this.globalprogressbar = globalprogressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // With only one view to find, there is no labeled block. The missing-view error is raised
    // inline instead.
    int id = R.id.globalprogressbar;
    ProgressBar globalprogressbar = ViewBindings.findChildViewById(rootView, id);
    if (globalprogressbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only when the ProgressBar was found. The cast still throws ClassCastException if the
    // root is not a ConstraintLayout.
    return new DialogProgressBinding((ConstraintLayout) rootView, globalprogressbar);
  }
}
