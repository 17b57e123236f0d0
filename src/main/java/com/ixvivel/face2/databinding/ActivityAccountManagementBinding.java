package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The Class ActivityAccountManagementBinding.
 */
public final class ActivityAccountManagementBinding implements ViewBinding {
  
  /** The root view. */
  @NonNull
  private final LinearLayout rootView;

  /** The cl phone. */
  @NonNull
  public final ConstraintLayout clPhone;

  /** The cl wx. */
  @NonNull
  public final ConstraintLayout clWx;

  /** The img head. */
  @NonNull
  public final ImageView imgHead;

  /** The img line. */
  @NonNull
  public final ImageView imgLine;

  /** The linear layout 3. */
  @NonNull
  public final LinearLayout linearLayout3;

  /** The toolbar account management. */
  @NonNull
  public final Toolbar toolbarAccountManagement;

  /** The tv cancellation account. */
  @NonNull
  public final TextView tvCancellationAccount;

  /** The tv phone number. */
  @NonNull
  public final TextView tvPhoneNumber;

  /** The tv user name. */
  @NonNull
  public final TextView tvUserName;

  /** The tv wx. */
  @NonNull
  public final TextView tvWx;

  /**
   * Instantiates a new activity account management binding.
   *
   * @param rootView the root view
   * @param clPhone the cl phone
   * @param clWx the cl wx
   * @param imgHead the img head
   * @param imgLine the img line
   * @param linearLayout3 the linear layout 3
   * @param toolbarAccountManagement the toolbar account management
   * @param tvCancellationAccount the tv cancellation account
   * @param tvPhoneNumber the tv phone number
   * @param tvUserName the tv user name
   * @param tvWx the tv wx
   */
  private ActivityAccountManagementBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPhone, @NonNull ConstraintLayout clWx,
      @NonNull ImageView imgHead, @NonNull ImageView imgLine, @NonNull LinearLayout linearLayout3,
      @NonNull Toolbar toolbarAccountManagement, @NonNull TextView tvCancellationAccount,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvUserName, @NonNull TextView tvWx) {
    // No null checks here; bind is the only caller and passes only views it has already found, so
    // every field is non-null.
    this.rootView = rootView;
    this.clPhone = clPhone;
    this.clWx = clWx;
    this.imgHead = imgHead;
    this.imgLine = imgLine;
    this.linearLayout3 = linearLayout3;
    this.toolbarAccountManagement = toolbarAccountManagement;
    this.tvCancellationAccount = tvCancellationAccount;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvUserName = tvUserName;
    this.tvWx = tvWx;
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
   * @return the activity account management binding
   */
@NonNull
  public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so the layout_ attributes
    // on the XML root are dropped and the container that later holds it decides its size.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity account management binding
   */
@NonNull
  public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params of the parent's type, but the view is
    // never attached here. Attaching separately means bind always receives the layout root rather
    // than the parent. If attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_account_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind.
   *
   * @param rootView the root view
   * @return the activity account management binding
   */
  @NonNull
  public static ActivityAccountManagementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so after a break id names the view that was not
    // found. The order of the steps decides which id is reported when several views are missing.
    missingId: {
      id = R.id.cl_phone;
      ConstraintLayout clPhone = rootView.findViewById(id);
      if (clPhone == null) {
        break missingId;
      }

      id = R.id.cl_wx;
      ConstraintLayout clWx = rootView.findViewById(id);
      if (clWx == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = rootView.findViewById(id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.img_line;
      ImageView imgLine = rootView.findViewById(id);
      if (imgLine == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.toolbar_account_management;
      Toolbar toolbarAccountManagement = rootView.findViewById(id);
      if (toolbarAccountManagement == null) {
        break missingId;
      }

      id = R.id.tv_cancellation_account;
      TextView tvCancellationAccount = rootView.findViewById(id);
      if (tvCancellationAccount == null) {
        break missingId;
      }

      id = R.id.tv_phoneNumber;
      TextView tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_wx;
      TextView tvWx = rootView.findViewById(id);
      if (tvWx == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAccountManagementBinding((LinearLayout) rootView, clPhone, clWx, imgHead,
          imgLine, linearLayout3, toolbarAccountManagement, tvCancellationAccount, tvPhoneNumber,
          tvUserName, tvWx);
    }
    // The message carries the full resource name, in package:type/entry form, instead of the bare
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
