/*
 * Binds the views of the dialog_vip layout to eleven public final fields on a LinearLayout root.
 * The inflate overloads create the tree and attach it only when asked. Both then call bind. bind
 * looks up every required ID in order, from adcontainer through textView4. It stops with a
 * NullPointerException at the first lookup that returns null, and otherwise builds the binding.
 * The field set fits one layout, so a layout that lacks any of these IDs cannot be bound with this
 * class.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivel.face2.R;

public final class DialogVipBinding implements ViewBinding {
  /**
   * Private root, exposed by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adcontainer;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final Button btnContinueAd;

  @NonNull
  public final ImageView imageButton2;

  @NonNull
  public final ImageView imgPay1;

  @NonNull
  public final ImageView imgPay2;

  @NonNull
  public final ImageView imgVip1;

  @NonNull
  public final ImageView imgVip2;

  @NonNull
  public final ImageView imgVip3;

  @NonNull
  public final TextView textView4;

  /**
   * Private constructor. Only bind calls it, and only after confirming all eleven views exist.
   */
  private DialogVipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adcontainer,
      @NonNull Button btnBuy, @NonNull FrameLayout btnClose, @NonNull Button btnContinueAd,
      @NonNull ImageView imageButton2, @NonNull ImageView imgPay1, @NonNull ImageView imgPay2,
      @NonNull ImageView imgVip1, @NonNull ImageView imgVip2, @NonNull ImageView imgVip3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.adcontainer = adcontainer;
    this.btnBuy = btnBuy;
    this.btnClose = btnClose;
    this.btnContinueAd = btnContinueAd;
    this.imageButton2 = imageButton2;
    this.imgPay1 = imgPay1;
    this.imgPay2 = imgPay2;
    this.imgVip1 = imgVip1;
    this.imgVip2 = imgVip2;
    this.imgVip3 = imgVip3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent only contributes layout params, then adds the root below if
    // requested. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipBinding bind(@NonNull View rootView) {
    int id;
    // Failure exit: a null lookup breaks here and falls through to the throw, while full success
    // returns from inside the block.
    missingId: {
      // id is set before each lookup, so on failure it names the missing view. If img_pay1 were
      // absent, the message would name img_pay1 even though later IDs were never checked.
      id = R.id.adcontainer;
      LinearLayout adcontainer = ViewBindings.findChildViewById(rootView, id);
      if (adcontainer == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      // Cast to Button on assignment, so a view of another class under this ID throws
      // ClassCastException instead of reaching the null check.
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_close;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_continue_ad;
      Button btnContinueAd = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueAd == null) {
        break missingId;
      }

      id = R.id.imageButton2;
      ImageView imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = R.id.img_pay1;
      ImageView imgPay1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPay1 == null) {
        break missingId;
      }

      id = R.id.img_pay2;
      ImageView imgPay2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPay2 == null) {
        break missingId;
      }

      id = R.id.img_vip1;
      ImageView imgVip1 = ViewBindings.findChildViewById(rootView, id);
      if (imgVip1 == null) {
        break missingId;
      }

      id = R.id.img_vip2;
      ImageView imgVip2 = ViewBindings.findChildViewById(rootView, id);
      if (imgVip2 == null) {
        break missingId;
      }

      id = R.id.img_vip3;
      ImageView imgVip3 = ViewBindings.findChildViewById(rootView, id);
      if (imgVip3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout. Any other root type throws ClassCastException.
      return new DialogVipBinding((LinearLayout) rootView, adcontainer, btnBuy, btnClose,
          btnContinueAd, imageButton2, imgPay1, imgPay2, imgVip1, imgVip2, imgVip3, textView4);
    }
    // Resolves the missing numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
