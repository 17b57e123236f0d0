/*
 * Binds activity_complaint to typed fields. inflate builds the layout and passes its root to bind,
 * which looks up each of the eighteen child ids in turn. Every view is required, so the first
 * missing one stops the lookup and bind throws instead of returning a partial binding. Once built,
 * the object only holds references and never queries the hierarchy again, so views replaced later
 * are not seen.
 */
package com.priratra.globallibs.databinding;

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

import com.priratra.globallibs.R;

/**
 * Typed handle on activity_complaint: five report kinds, each a row and its check mark, the detail
 * and contact fields with their counters, cancel and submit.
 */
public final class ActivityComplaintBinding implements ViewBinding {
  /**
   * The layout's top element must be a LinearLayout, since bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View adverse;

  @NonNull
  public final View adverseSel;

  @NonNull
  public final View back;

  @NonNull
  public final View bar;

  @NonNull
  public final View cancel;

  @NonNull
  public final EditText contact;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final View other;

  @NonNull
  public final View otherSel;

  @NonNull
  public final EditText particulars;

  @NonNull
  public final TextView particularsText;

  @NonNull
  public final View pron;

  @NonNull
  public final View pronSel;

  @NonNull
  public final View submit;

  @NonNull
  public final View violate;

  @NonNull
  public final View violateSel;

  @NonNull
  public final View violent;

  @NonNull
  public final View violentSel;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private ActivityComplaintBinding(@NonNull LinearLayout rootView, @NonNull View adverse,
      @NonNull View adverseSel, @NonNull View back, @NonNull View bar, @NonNull View cancel,
      @NonNull EditText contact, @NonNull TextView contactText, @NonNull View other,
      @NonNull View otherSel, @NonNull EditText particulars, @NonNull TextView particularsText,
      @NonNull View pron, @NonNull View pronSel, @NonNull View submit, @NonNull View violate,
      @NonNull View violateSel, @NonNull View violent, @NonNull View violentSel) {
    this.rootView = rootView;
    this.adverse = adverse;
    this.adverseSel = adverseSel;
    this.back = back;
    this.bar = bar;
    this.cancel = cancel;
    this.contact = contact;
    this.contactText = contactText;
    this.other = other;
    this.otherSel = otherSel;
    this.particulars = particulars;
    this.particularsText = particularsText;
    this.pron = pron;
    this.pronSel = pronSel;
    this.submit = submit;
    this.violate = violate;
    this.violateSel = violateSel;
    this.violent = violent;
    this.violentSel = violentSel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params, while the root
    // returned is the layout itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_complaint, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing view.
    int id;
    // Each failed lookup breaks out of this block to the error path; reaching its end means all
    // views were found.
    missingId: {
      id = R.id.adverse;
      View adverse = ViewBindings.findChildViewById(rootView, id);
      if (adverse == null) {
        break missingId;
      }

      id = R.id.adverse_sel;
      View adverseSel = ViewBindings.findChildViewById(rootView, id);
      if (adverseSel == null) {
        break missingId;
      }

      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.cancel;
      View cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.contact;
      // The generic lookup is cast to the variable's type, so a view with this id that is not an
      // EditText fails with ClassCastException, not the missing-view error.
      EditText contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contact_text;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.other;
      View other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.other_sel;
      View otherSel = ViewBindings.findChildViewById(rootView, id);
      if (otherSel == null) {
        break missingId;
      }

      id = R.id.particulars;
      EditText particulars = ViewBindings.findChildViewById(rootView, id);
      if (particulars == null) {
        break missingId;
      }

      id = R.id.particulars_text;
      TextView particularsText = ViewBindings.findChildViewById(rootView, id);
      if (particularsText == null) {
        break missingId;
      }

      id = R.id.pron;
      View pron = ViewBindings.findChildViewById(rootView, id);
      if (pron == null) {
        break missingId;
      }

      id = R.id.pron_sel;
      View pronSel = ViewBindings.findChildViewById(rootView, id);
      if (pronSel == null) {
        break missingId;
      }

      id = R.id.submit;
      View submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.violate;
      View violate = ViewBindings.findChildViewById(rootView, id);
      if (violate == null) {
        break missingId;
      }

      id = R.id.violate_sel;
      View violateSel = ViewBindings.findChildViewById(rootView, id);
      if (violateSel == null) {
        break missingId;
      }

      id = R.id.violent;
      View violent = ViewBindings.findChildViewById(rootView, id);
      if (violent == null) {
        break missingId;
      }

      id = R.id.violent_sel;
      View violentSel = ViewBindings.findChildViewById(rootView, id);
      if (violentSel == null) {
        break missingId;
      }

      // This cast runs after all lookups succeed; a root of another type throws
      // ClassCastException.
      return new ActivityComplaintBinding((LinearLayout) rootView, adverse, adverseSel, back, bar,
          cancel, contact, contactText, other, otherSel, particulars, particularsText, pron, pronSel,
          submit, violate, violateSel, violent, violentSel);
    }
    // getResourceName gives the full name in package:id/entry form, so a missing back view is
    // reported by its id entry name back.
    String missingId = rootView.getResources().getResourceName(id);
    // Reporting the absence at bind time makes a layout mismatch fail at once, not at the first
    // use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
