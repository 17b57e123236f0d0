package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.palmmob.facer.R;

/**
 * The Class ActivityCustomerCenterBinding.
 */
public final class ActivityCustomerCenterBinding implements ViewBinding {
  
  /** The root view. */
  @NonNull
  private final LinearLayout rootView;

  /** The btn cusomer QQ. */
  @NonNull
  public final Button btnCusomerQQ;

  /** The btn customer WX. */
  @NonNull
  public final Button btnCustomerWX;

  /** The btn submit. */
  @NonNull
  public final Button btnSubmit;

  /** The constraint layout. */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /** The edt contact. */
  @NonNull
  public final EditText edtContact;

  /** The edt problem feedback. */
  @NonNull
  public final EditText edtProblemFeedback;

  /** The image view 13. */
  @NonNull
  public final ImageView imageView13;

  /** The image view 14. */
  @NonNull
  public final ImageView imageView14;

  /** The image view 16. */
  @NonNull
  public final ImageView imageView16;

  /** The img back. */
  @NonNull
  public final ImageView imgBack;

  /** The linear layout 6. */
  @NonNull
  public final ConstraintLayout linearLayout6;

  /** The ll layout. */
  @NonNull
  public final LinearLayout llLayout;

  /** The toolbar 2. */
  @NonNull
  public final Toolbar toolbar2;

  /** The tv email. */
  @NonNull
  public final TextView tvEmail;

  /** The tv work time. */
  @NonNull
  public final TextView tvWorkTime;

  /**
   * Instantiates a new activity customer center binding.
   *
   * @param rootView the root view
   * @param btnCusomerQQ the btn cusomer QQ
   * @param btnCustomerWX the btn customer WX
   * @param btnSubmit the btn submit
   * @param constraintLayout the constraint layout
   * @param edtContact the edt contact
   * @param edtProblemFeedback the edt problem feedback
   * @param imageView13 the image view 13
   * @param imageView14 the image view 14
   * @param imageView16 the image view 16
   * @param imgBack the img back
   * @param linearLayout6 the linear layout 6
   * @param llLayout the ll layout
   * @param toolbar2 the toolbar 2
   * @param tvEmail the tv email
   * @param tvWorkTime the tv work time
   */
  private ActivityCustomerCenterBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCusomerQQ, @NonNull Button btnCustomerWX, @NonNull Button btnSubmit,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText edtContact,
      @NonNull EditText edtProblemFeedback, @NonNull ImageView imageView13,
      @NonNull ImageView imageView14, @NonNull ImageView imageView16, @NonNull ImageView imgBack,
      @NonNull ConstraintLayout linearLayout6, @NonNull LinearLayout llLayout,
      @NonNull Toolbar toolbar2, @NonNull TextView tvEmail, @NonNull TextView tvWorkTime) {
    // No null checks here, since bind passes only views it has found. llLayout and rootView
    // receive the same object, the layout root, so either field reaches it.
    this.rootView = rootView;
    this.btnCusomerQQ = btnCusomerQQ;
    this.btnCustomerWX = btnCustomerWX;
    this.btnSubmit = btnSubmit;
    this.constraintLayout = constraintLayout;
    this.edtContact = edtContact;
    this.edtProblemFeedback = edtProblemFeedback;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView16 = imageView16;
    this.imgBack = imgBack;
    this.linearLayout6 = linearLayout6;
    this.llLayout = llLayout;
    this.toolbar2 = toolbar2;
    this.tvEmail = tvEmail;
    this.tvWorkTime = tvWorkTime;
  }

  /**
   * Gets the root.
   *
   * @return the root
   */
@Override
public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @return the activity customer center binding
   */
@NonNull
  public static ActivityCustomerCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so the layout_ attributes
    // on the XML root are dropped.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity customer center binding
   */
@NonNull
  public static ActivityCustomerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attachment happens below,
    // so bind is handed the layout root and not the parent. If attachToParent is true, parent must
    // not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_customer_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind.
   *
   * @param rootView the root view
   * @return the activity customer center binding
   */
  @NonNull
  public static ActivityCustomerCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so after a break id names the first view not found in
    // this order. Reordering the steps changes which id is reported when several are missing.
    missingId: {
      id = R.id.btnCusomerQQ;
      Button btnCusomerQQ = rootView.findViewById(id);
      if (btnCusomerQQ == null) {
        break missingId;
      }

      id = R.id.btnCustomerWX;
      Button btnCustomerWX = rootView.findViewById(id);
      if (btnCustomerWX == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.edtContact;
      EditText edtContact = rootView.findViewById(id);
      if (edtContact == null) {
        break missingId;
      }

      id = R.id.edtProblemFeedback;
      EditText edtProblemFeedback = rootView.findViewById(id);
      if (edtProblemFeedback == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = rootView.findViewById(id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = rootView.findViewById(id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = rootView.findViewById(id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      ConstraintLayout linearLayout6 = rootView.findViewById(id);
      if (linearLayout6 == null) {
        break missingId;
      }

      // llLayout is the root view itself, not a descendant, so it needs no lookup and can never be
      // missing. id keeps the previous step's value here because nothing in this step can break
      // out.
      LinearLayout llLayout = (LinearLayout) rootView;

      id = R.id.toolbar2;
      Toolbar toolbar2 = rootView.findViewById(id);
      if (toolbar2 == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_work_time;
      TextView tvWorkTime = rootView.findViewById(id);
      if (tvWorkTime == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCustomerCenterBinding((LinearLayout) rootView, btnCusomerQQ,
          btnCustomerWX, btnSubmit, constraintLayout, edtContact, edtProblemFeedback, imageView13,
          imageView14, imageView16, imgBack, linearLayout6, llLayout, toolbar2, tvEmail, tvWorkTime
          );
    }
    // The message carries the full resource name, in package:type/entry form, instead of the bare
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
