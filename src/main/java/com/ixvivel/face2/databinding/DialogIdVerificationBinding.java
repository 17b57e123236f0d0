/*
 * Wraps the dialog_id_verification layout. It exposes two EditText fields and two TextView fields
 * on a LinearLayout root. inflate creates the views and always passes them to bind. bind requires
 * all four IDs and throws on the first one it cannot find. It returns the binding only when every
 * lookup succeeds.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivel.face2.R;

public final class DialogIdVerificationBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final EditText editId;

  @NonNull
  public final EditText editName;

  @NonNull
  public final TextView ok;

  private DialogIdVerificationBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull EditText editId, @NonNull EditText editName, @NonNull TextView ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.editId = editId;
    this.editName = editName;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIdVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIdVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is added manually below. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_id_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIdVerificationBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block to the throw. The successful path returns inside it.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // id holds the current lookup's ID, so a failure on editId reports editId and not a later
      // ID.
      id = R.id.editId;
      EditText editId = ViewBindings.findChildViewById(rootView, id);
      if (editId == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogIdVerificationBinding((LinearLayout) rootView, cancel, editId, editName, ok);
    }
    // Converts the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
