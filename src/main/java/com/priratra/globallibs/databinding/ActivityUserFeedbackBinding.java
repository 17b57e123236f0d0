/*
 * Wraps the activity_user_feedback layout in a typed object whose public final fields point at its
 * views, with a LinearLayout as the root. Either inflate overload inflates the layout and passes
 * it to bind, and bind also accepts a view inflated elsewhere. bind resolves 36 ids one after
 * another and reuses the root itself for the content field. Only when every lookup succeeds does
 * it call the private constructor; the first failed lookup instead ends in a NullPointerException
 * that names that id. The object holds nothing but these references, so the fields and getRoot
 * always return the same view instances.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

/**
 * Implements ViewBinding, so code written against that interface reaches the root through getRoot
 * without knowing this concrete class.
 */
public final class ActivityUserFeedbackBinding implements ViewBinding {
  /**
   * The same object as the content field, because bind passes the root view for both. getRoot()
   * and content are therefore interchangeable.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only fetched by bind; this class sets no adapter or layout manager on the RecyclerView.
   */
  @NonNull
  public final RecyclerView attachContainer;

  /**
   * Here back is a LinearLayout, not an ImageView, so code moved over from other screens must
   * treat it as a container.
   */
  @NonNull
  public final LinearLayout back;

  /**
   * All five copy fields and buttonSubmit are TextViews, not Button instances, so any click
   * handling is attached to TextViews.
   */
  @NonNull
  public final TextView btnCopyEmail;

  @NonNull
  public final TextView btnCopyLine;

  @NonNull
  public final TextView btnCopyPhone;

  @NonNull
  public final TextView btnCopyQQ;

  @NonNull
  public final TextView btnCopyWX;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final ConstraintLayout chinaContact;

  /**
   * contact and edit are the only two EditText views in this binding, and they are its editable
   * inputs.
   */
  @NonNull
  public final EditText contact;

  /**
   * Not looked up by id. bind sets it to the root view, so it can never cause a missing-view
   * error.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView desc1;

  @NonNull
  public final EditText edit;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final ConstraintLayout globalContact;

  @NonNull
  public final LinearLayout globalInfo1;

  @NonNull
  public final LinearLayout globalInfo2;

  @NonNull
  public final LinearLayout globalInfo3;

  /**
   * Whatever the names suggest, imageView14, imageView16, imageView5 and imageView6 hold
   * ConstraintLayout containers; among the imageView fields, only imageView4 is an ImageView.
   */
  @NonNull
  public final ConstraintLayout imageView14;

  @NonNull
  public final ConstraintLayout imageView16;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ConstraintLayout imageView5;

  @NonNull
  public final ConstraintLayout imageView6;

  @NonNull
  public final ImageView lineIcon;

  @NonNull
  public final TextView lineText;

  @NonNull
  public final TextView lxfs;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final ConstraintLayout qqInfo;

  @NonNull
  public final TextView qqText;

  /**
   * Typed as a plain View, so bind accepts any view class that carries the statusBar id.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * time is a ConstraintLayout container, not a text or clock view.
   */
  @NonNull
  public final ConstraintLayout time;

  @NonNull
  public final ConstraintLayout wxInfo;

  @NonNull
  public final TextView wxText;

  /**
   * Private, and bind is its only caller. bind passes the arguments in field-declaration order, so
   * any change to this parameter list must be matched at the call in bind.
   */
  private ActivityUserFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attachContainer, @NonNull LinearLayout back,
      @NonNull TextView btnCopyEmail, @NonNull TextView btnCopyLine, @NonNull TextView btnCopyPhone,
      @NonNull TextView btnCopyQQ, @NonNull TextView btnCopyWX, @NonNull TextView buttonSubmit,
      @NonNull ConstraintLayout chinaContact, @NonNull EditText contact, @NonNull LinearLayout content,
      @NonNull TextView desc1, @NonNull EditText edit, @NonNull ImageView emailIcon,
      @NonNull TextView emailText, @NonNull ConstraintLayout globalContact,
      @NonNull LinearLayout globalInfo1, @NonNull LinearLayout globalInfo2,
      @NonNull LinearLayout globalInfo3, @NonNull ConstraintLayout imageView14,
      @NonNull ConstraintLayout imageView16, @NonNull ImageView imageView4,
      @NonNull ConstraintLayout imageView5, @NonNull ConstraintLayout imageView6,
      @NonNull ImageView lineIcon, @NonNull TextView lineText, @NonNull TextView lxfs,
      @NonNull ImageView phoneIcon, @NonNull TextView phoneText, @NonNull ConstraintLayout qqInfo,
      @NonNull TextView qqText, @NonNull View statusBar, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull ConstraintLayout time, @NonNull ConstraintLayout wxInfo,
      @NonNull TextView wxText) {
    this.rootView = rootView;
    this.attachContainer = attachContainer;
    this.back = back;
    this.btnCopyEmail = btnCopyEmail;
    this.btnCopyLine = btnCopyLine;
    this.btnCopyPhone = btnCopyPhone;
    this.btnCopyQQ = btnCopyQQ;
    this.btnCopyWX = btnCopyWX;
    this.buttonSubmit = buttonSubmit;
    this.chinaContact = chinaContact;
    this.contact = contact;
    this.content = content;
    this.desc1 = desc1;
    this.edit = edit;
    this.emailIcon = emailIcon;
    this.emailText = emailText;
    this.globalContact = globalContact;
    this.globalInfo1 = globalInfo1;
    this.globalInfo2 = globalInfo2;
    this.globalInfo3 = globalInfo3;
    this.imageView14 = imageView14;
    this.imageView16 = imageView16;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.lineIcon = lineIcon;
    this.lineText = lineText;
    this.lxfs = lxfs;
    this.phoneIcon = phoneIcon;
    this.phoneText = phoneText;
    this.qqInfo = qqInfo;
    this.qqText = qqText;
    this.statusBar = statusBar;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.time = time;
    this.wxInfo = wxInfo;
    this.wxText = wxText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent and no attach, so the root's layout_ attributes are not turned into
   * LayoutParams.
   */
  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout's own LinearLayout root instead
    // of parent. Passing parent still yields LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.activity_user_feedback, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserFeedbackBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Any failed lookup breaks out of this block to the error code below it. A successful pass
    // leaves only through the return.
    missingId: {
      // Ids are checked in this order, and the error names only the first one missing. For
      // example, if both contact and wx_text are absent, the message names contact.
      id = R.id.attach_container;
      RecyclerView attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
        break missingId;
      }

      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_copy_email;
      TextView btnCopyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyEmail == null) {
        break missingId;
      }

      id = R.id.btn_copy_line;
      TextView btnCopyLine = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLine == null) {
        break missingId;
      }

      id = R.id.btn_copy_phone;
      TextView btnCopyPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyPhone == null) {
        break missingId;
      }

      // Field names differ from their resource ids: btn_copy_QQ becomes btnCopyQQ and image_view5
      // becomes imageView5. When tracing a missing-view message, search by the id it prints.
      id = R.id.btn_copy_QQ;
      TextView btnCopyQQ = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyQQ == null) {
        break missingId;
      }

      id = R.id.btn_copy_WX;
      TextView btnCopyWX = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyWX == null) {
        break missingId;
      }

      id = R.id.button_submit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.china_contact;
      ConstraintLayout chinaContact = ViewBindings.findChildViewById(rootView, id);
      if (chinaContact == null) {
        break missingId;
      }

      id = R.id.contact;
      EditText contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      // The root is cast rather than looked up. Because this cast sits after the contact lookup, a
      // root that is not a LinearLayout throws ClassCastException here whenever the first ten
      // lookups have passed, even if later ids are missing.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.desc1;
      TextView desc1 = ViewBindings.findChildViewById(rootView, id);
      if (desc1 == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.global_contact;
      ConstraintLayout globalContact = ViewBindings.findChildViewById(rootView, id);
      if (globalContact == null) {
        break missingId;
      }

      id = R.id.global_info1;
      LinearLayout globalInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (globalInfo1 == null) {
        break missingId;
      }

      id = R.id.global_info2;
      LinearLayout globalInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (globalInfo2 == null) {
        break missingId;
      }

      id = R.id.global_info3;
      LinearLayout globalInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (globalInfo3 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ConstraintLayout imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ConstraintLayout imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      // These two use snake_case ids (image_view5, image_view6), unlike imageView4, imageView14
      // and imageView16 around them, though all map to similar field names.
      id = R.id.image_view5;
      ConstraintLayout imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.image_view6;
      ConstraintLayout imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.line_icon;
      ImageView lineIcon = ViewBindings.findChildViewById(rootView, id);
      if (lineIcon == null) {
        break missingId;
      }

      id = R.id.line_text;
      TextView lineText = ViewBindings.findChildViewById(rootView, id);
      if (lineText == null) {
        break missingId;
      }

      id = R.id.lxfs;
      TextView lxfs = ViewBindings.findChildViewById(rootView, id);
      if (lxfs == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.qqInfo;
      ConstraintLayout qqInfo = ViewBindings.findChildViewById(rootView, id);
      if (qqInfo == null) {
        break missingId;
      }

      id = R.id.qq_text;
      TextView qqText = ViewBindings.findChildViewById(rootView, id);
      if (qqText == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.time;
      ConstraintLayout time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.wxInfo;
      ConstraintLayout wxInfo = ViewBindings.findChildViewById(rootView, id);
      if (wxInfo == null) {
        break missingId;
      }

      id = R.id.wx_text;
      TextView wxText = ViewBindings.findChildViewById(rootView, id);
      if (wxText == null) {
        break missingId;
      }

      // Reached only when all 36 lookups returned views. The cast repeats the one done for
      // content, so it cannot fail at this point.
      return new ActivityUserFeedbackBinding((LinearLayout) rootView, attachContainer, back,
          btnCopyEmail, btnCopyLine, btnCopyPhone, btnCopyQQ, btnCopyWX, buttonSubmit, chinaContact,
          contact, content, desc1, edit, emailIcon, emailText, globalContact, globalInfo1,
          globalInfo2, globalInfo3, imageView14, imageView16, imageView4, imageView5, imageView6,
          lineIcon, lineText, lxfs, phoneIcon, phoneText, qqInfo, qqText, statusBar, textView4,
          textView5, time, wxInfo, wxText);
    }
    // Reached only by a break, with id still holding the failed lookup. getResourceName turns that
    // number into the full resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
