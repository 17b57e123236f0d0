/*
 * Wraps the activity_customer_service layout in a typed object that holds the ConstraintLayout
 * root and fifteen named child views as final references. Both inflate overloads inflate the
 * layout and hand the result to bind, and bind can also be given a view that was inflated
 * elsewhere. bind looks up every required id in a fixed order. It calls the private constructor
 * only when all of them are found; otherwise it throws a NullPointerException naming the first id
 * that was absent. After construction the references never change, so the same view objects stay
 * reachable through this instance.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Implements ViewBinding, so code typed against that interface can still reach the inflated root
 * through getRoot.
 */
public final class ActivityCustomerServiceBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns it with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Typed as a plain View, so bind accepts any view class that carries the bar id.
   */
  @NonNull
  public final View bar;

  @NonNull
  public final ImageView custonerServiceBg;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final ImageView feedbackImg;

  @NonNull
  public final TextView feedbackMsg;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final LinearLayout hotIssues;

  /**
   * Only the reference is stored; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView issuesRecycler;

  @NonNull
  public final LinearLayout onlineService;

  @NonNull
  public final ImageView onlineServiceImg;

  @NonNull
  public final TextView onlineServiceMsg;

  @NonNull
  public final TextView onlineServiceTitle;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ActivityCustomerServiceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull View bar, @NonNull ImageView custonerServiceBg, @NonNull LinearLayout feedback,
      @NonNull ImageView feedbackImg, @NonNull TextView feedbackMsg,
      @NonNull TextView feedbackTitle, @NonNull LinearLayout hotIssues,
      @NonNull RecyclerView issuesRecycler, @NonNull LinearLayout onlineService,
      @NonNull ImageView onlineServiceImg, @NonNull TextView onlineServiceMsg,
      @NonNull TextView onlineServiceTitle, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.back = back;
    this.bar = bar;
    this.custonerServiceBg = custonerServiceBg;
    this.feedback = feedback;
    this.feedbackImg = feedbackImg;
    this.feedbackMsg = feedbackMsg;
    this.feedbackTitle = feedbackTitle;
    this.hotIssues = hotIssues;
    this.issuesRecycler = issuesRecycler;
    this.onlineService = onlineService;
    this.onlineServiceImg = onlineServiceImg;
    this.onlineServiceMsg = onlineServiceMsg;
    this.onlineServiceTitle = onlineServiceTitle;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach, so the root's layout_ attributes get no
   * parent to turn them into LayoutParams.
   */
  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false. Passing parent still lets the inflater build
    // LayoutParams of the parent's type, and the call returns the layout's own root rather than
    // parent, which is the view bind must cast.
    View root = inflater.inflate(R.layout.activity_customer_service, parent, false);
    // Attaching is done by hand after inflating. With attachToParent true, parent must be non-null
    // or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerServiceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error code below it. A
    // successful run leaves only through the return.
    missingId: {
      // Lookups run in this order, so when several ids are missing the error names the earliest.
      // For example, if both back and text2 are absent, the message names back.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.custonerServiceBg;
      ImageView custonerServiceBg = ViewBindings.findChildViewById(rootView, id);
      if (custonerServiceBg == null) {
        break missingId;
      }

      id = R.id.feedback;
      LinearLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.feedbackImg;
      ImageView feedbackImg = ViewBindings.findChildViewById(rootView, id);
      if (feedbackImg == null) {
        break missingId;
      }

      id = R.id.feedbackMsg;
      TextView feedbackMsg = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMsg == null) {
        break missingId;
      }

      id = R.id.feedbackTitle;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.hotIssues;
      LinearLayout hotIssues = ViewBindings.findChildViewById(rootView, id);
      if (hotIssues == null) {
        break missingId;
      }

      id = R.id.issuesRecycler;
      RecyclerView issuesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (issuesRecycler == null) {
        break missingId;
      }

      id = R.id.onlineService;
      LinearLayout onlineService = ViewBindings.findChildViewById(rootView, id);
      if (onlineService == null) {
        break missingId;
      }

      id = R.id.onlineServiceImg;
      ImageView onlineServiceImg = ViewBindings.findChildViewById(rootView, id);
      if (onlineServiceImg == null) {
        break missingId;
      }

      id = R.id.onlineServiceMsg;
      TextView onlineServiceMsg = ViewBindings.findChildViewById(rootView, id);
      if (onlineServiceMsg == null) {
        break missingId;
      }

      id = R.id.onlineServiceTitle;
      TextView onlineServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (onlineServiceTitle == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. A root of another type throws
      // ClassCastException here, and only after all fifteen lookups have passed.
      return new ActivityCustomerServiceBinding((ConstraintLayout) rootView, back, bar,
          custonerServiceBg, feedback, feedbackImg, feedbackMsg, feedbackTitle, hotIssues,
          issuesRecycler, onlineService, onlineServiceImg, onlineServiceMsg, onlineServiceTitle,
          text1, text2);
    }
    // Reached only by a break. id still holds the lookup that failed, and getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
