/*
 * Binds the myeditdialog layout, a LinearLayout root, to seven typed fields: a button, two images
 * and four text views. Both inflate overloads end in bind, which looks up btn_govip first and
 * textView24 last, stops at the first missing id and throws with that id's resource name. The
 * private constructor runs only when every view is found. Field names do not always match their
 * types, so rely on the declared type.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivel.face2.R;

public final class MyeditdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only Button in this binding; bind looks it up under the btn_govip id.
   */
  @NonNull
  public final Button btnGovip;

  @NonNull
  public final ImageView imageView31;

  /**
   * Despite its name this field holds a TextView, so ImageView methods are not available on it.
   */
  @NonNull
  public final TextView imageView32;

  @NonNull
  public final ImageView imageView33;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  private MyeditdialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnGovip,
      @NonNull ImageView imageView31, @NonNull TextView imageView32, @NonNull ImageView imageView33,
      @NonNull TextView textView21, @NonNull TextView textView23, @NonNull TextView textView24) {
    this.rootView = rootView;
    this.btnGovip = btnGovip;
    this.imageView31 = imageView31;
    this.imageView32 = imageView32;
    this.imageView33 = imageView33;
    this.textView21 = textView21;
    this.textView23 = textView23;
    this.textView24 = textView24;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyeditdialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyeditdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the root is added by hand below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.myeditdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyeditdialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btn_govip;
      Button btnGovip = ViewBindings.findChildViewById(rootView, id);
      if (btnGovip == null) {
        break missingId;
      }

      id = R.id.imageView31;
      ImageView imageView31 = ViewBindings.findChildViewById(rootView, id);
      if (imageView31 == null) {
        break missingId;
      }

      // Looked up as a TextView. If the layout put another class under this id, the assignment
      // would throw ClassCastException.
      id = R.id.imageView32;
      TextView imageView32 = ViewBindings.findChildViewById(rootView, id);
      if (imageView32 == null) {
        break missingId;
      }

      id = R.id.imageView33;
      ImageView imageView33 = ViewBindings.findChildViewById(rootView, id);
      if (imageView33 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a LinearLayout fails the
      // cast here.
      return new MyeditdialogBinding((LinearLayout) rootView, btnGovip, imageView31, imageView32,
          imageView33, textView21, textView23, textView24);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
