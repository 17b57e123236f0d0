/*
 * Holds typed references to the child views of the activity_edit_page layout, whose root must be a
 * LinearLayout. A caller either uses one of the inflate methods, which build the tree from
 * R.layout.activity_edit_page and pass its root to bind, or calls bind on a tree it already has.
 * bind looks up each required ID in a fixed order and hands every result to the private
 * constructor, which only stores them. If any lookup returns null, no instance is made and a
 * NullPointerException names the first ID that failed. A built instance never changes: every field
 * is final and set once, so readers need no null checks.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivel.face2.R;
import com.ixvivel.face2.view.WatermarkAIView;
import com.ixvivel.face2.view.WatermarkView;

/**
 * Implements ViewBinding so code that only knows that interface can still reach the root through
 * getRoot. Everything else is reached through the public fields. Instances come only from the
 * static inflate and bind methods, because the constructor is private.
 */
public final class ActivityEditPageBinding implements ViewBinding {
  /**
   * Private so that getRoot is its only accessor. Typed LinearLayout because bind casts the given
   * root to that class, so an instance cannot exist over a root of any other class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is assigned once in the constructor from the value bind
   * found. It is never null in a built instance, because bind stops before construction when any
   * lookup returns null.
   */
  @NonNull
  public final ImageView a1;

  /**
   * Declared after a1 rather than after a9 because fields, constructor parameters and lookups all
   * follow the string order of the names, and "a10" sorts before "a2".
   */
  @NonNull
  public final ImageView a10;

  @NonNull
  public final ImageView a2;

  @NonNull
  public final ImageView a3;

  @NonNull
  public final ImageView a4;

  @NonNull
  public final ImageView a5;

  @NonNull
  public final ImageView a6;

  @NonNull
  public final ImageView a7;

  @NonNull
  public final ImageView a8;

  @NonNull
  public final ImageView a9;

  /**
   * Sorts after a9 because 'd' comes after every digit. A new field must take its sorted place in
   * the declarations, the constructor and bind alike to keep the three lists aligned.
   */
  @NonNull
  public final ImageView add;

  /**
   * Typed ConstraintLayout, so callers reach that class's own methods without a cast. Its resource
   * ID is cons_a1: underscores in IDs become camel case in the field name.
   */
  @NonNull
  public final ConstraintLayout consA1;

  @NonNull
  public final ConstraintLayout consA10;

  @NonNull
  public final ConstraintLayout consA2;

  @NonNull
  public final ConstraintLayout consA3;

  @NonNull
  public final ConstraintLayout consA4;

  @NonNull
  public final ConstraintLayout consA5;

  @NonNull
  public final ConstraintLayout consA6;

  @NonNull
  public final ConstraintLayout consA7;

  @NonNull
  public final ConstraintLayout consA8;

  @NonNull
  public final ConstraintLayout consA9;

  /**
   * The constrain fields run from constrain1 to constrain39 with no gaps. Because of string order,
   * constrain10 through constrain19 sit between constrain1 and constrain2.
   */
  @NonNull
  public final ConstraintLayout constrain1;

  @NonNull
  public final ConstraintLayout constrain10;

  @NonNull
  public final ConstraintLayout constrain11;

  @NonNull
  public final ConstraintLayout constrain12;

  @NonNull
  public final ConstraintLayout constrain13;

  @NonNull
  public final ConstraintLayout constrain14;

  @NonNull
  public final ConstraintLayout constrain15;

  @NonNull
  public final ConstraintLayout constrain16;

  @NonNull
  public final ConstraintLayout constrain17;

  @NonNull
  public final ConstraintLayout constrain18;

  @NonNull
  public final ConstraintLayout constrain19;

  /**
   * Comes after constrain19, not directly after constrain1. Anyone scanning for a given number
   * should read by string order, not numeric order.
   */
  @NonNull
  public final ConstraintLayout constrain2;

  @NonNull
  public final ConstraintLayout constrain20;

  @NonNull
  public final ConstraintLayout constrain21;

  @NonNull
  public final ConstraintLayout constrain22;

  @NonNull
  public final ConstraintLayout constrain23;

  @NonNull
  public final ConstraintLayout constrain24;

  @NonNull
  public final ConstraintLayout constrain25;

  @NonNull
  public final ConstraintLayout constrain26;

  @NonNull
  public final ConstraintLayout constrain27;

  @NonNull
  public final ConstraintLayout constrain28;

  @NonNull
  public final ConstraintLayout constrain29;

  @NonNull
  public final ConstraintLayout constrain3;

  @NonNull
  public final ConstraintLayout constrain30;

  @NonNull
  public final ConstraintLayout constrain31;

  @NonNull
  public final ConstraintLayout constrain32;

  @NonNull
  public final ConstraintLayout constrain33;

  @NonNull
  public final ConstraintLayout constrain34;

  @NonNull
  public final ConstraintLayout constrain35;

  @NonNull
  public final ConstraintLayout constrain36;

  @NonNull
  public final ConstraintLayout constrain37;

  @NonNull
  public final ConstraintLayout constrain38;

  @NonNull
  public final ConstraintLayout constrain39;

  @NonNull
  public final ConstraintLayout constrain4;

  @NonNull
  public final ConstraintLayout constrain5;

  @NonNull
  public final ConstraintLayout constrain6;

  @NonNull
  public final ConstraintLayout constrain7;

  @NonNull
  public final ConstraintLayout constrain8;

  @NonNull
  public final ConstraintLayout constrain9;

  /**
   * Typed HorizontalScrollView. bind needs the hs1 ID to resolve to that class or a subclass, or
   * the assignment there throws ClassCastException.
   */
  @NonNull
  public final HorizontalScrollView hs1;

  @NonNull
  public final HorizontalScrollView hs2;

  /**
   * The only field with this prefix. It shares the ImageView type with dozens of others, which
   * means the compiler cannot tell if two ImageView arguments trade places in the constructor
   * call.
   */
  @NonNull
  public final ImageView imageView4;

  /**
   * img1 through img39 form an unbroken run of ImageView fields, in the same string order as the
   * constrain run: img10 to img19 come right after img1.
   */
  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img10;

  @NonNull
  public final ImageView img11;

  @NonNull
  public final ImageView img12;

  @NonNull
  public final ImageView img13;

  @NonNull
  public final ImageView img14;

  @NonNull
  public final ImageView img15;

  @NonNull
  public final ImageView img16;

  @NonNull
  public final ImageView img17;

  @NonNull
  public final ImageView img18;

  @NonNull
  public final ImageView img19;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img20;

  @NonNull
  public final ImageView img21;

  @NonNull
  public final ImageView img22;

  @NonNull
  public final ImageView img23;

  @NonNull
  public final ImageView img24;

  @NonNull
  public final ImageView img25;

  @NonNull
  public final ImageView img26;

  @NonNull
  public final ImageView img27;

  @NonNull
  public final ImageView img28;

  @NonNull
  public final ImageView img29;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img30;

  @NonNull
  public final ImageView img31;

  @NonNull
  public final ImageView img32;

  @NonNull
  public final ImageView img33;

  @NonNull
  public final ImageView img34;

  @NonNull
  public final ImageView img35;

  @NonNull
  public final ImageView img36;

  @NonNull
  public final ImageView img37;

  @NonNull
  public final ImageView img38;

  @NonNull
  public final ImageView img39;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final ImageView img5;

  @NonNull
  public final ImageView img6;

  @NonNull
  public final ImageView img7;

  @NonNull
  public final ImageView img8;

  @NonNull
  public final ImageView img9;

  /**
   * From the ID img_back. Like other snake_case IDs, it drops underscores and capitalises the
   * letter after each one.
   */
  @NonNull
  public final ImageView imgBack;

  /**
   * The only field of type WatermarkView. The view under img_original_image must be that class or
   * a subclass, and callers use that class's own methods through this field with no cast.
   */
  @NonNull
  public final WatermarkView imgOriginalImage;

  /**
   * The only field of type WatermarkAIView, checked the same way by bind against the view under
   * img_picture.
   */
  @NonNull
  public final WatermarkAIView imgPicture;

  @NonNull
  public final ImageView imgSave;

  @NonNull
  public final ImageView imgScanning;

  /**
   * Typed LinearLayout, the same class as the root. It is reached by its own ID lookup, not
   * through getRoot.
   */
  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final ImageView originalPicture;

  @NonNull
  public final ImageView pro;

  @NonNull
  public final TextView selectTip;

  /**
   * The only field typed as plain View, so any view class under this ID passes bind. Callers that
   * need a narrower type must cast. Its resource ID is already camel case, so the field name
   * equals the ID.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView targetPicture;

  /**
   * textView13 through textView22 are ten TextView fields. This class has no textView1 to
   * textView12.
   */
  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  /**
   * From the to_album ID. It sorts before toCameraBtn because 'A' precedes 'C'.
   */
  @NonNull
  public final TextView toAlbum;

  /**
   * Last in string order, so it is the last constructor parameter, the last assignment and the
   * last lookup in bind. A view added with a name that sorts after it belongs at the end of all
   * three lists.
   */
  @NonNull
  public final TextView toCameraBtn;

  /**
   * Private, so every instance comes from bind, which passes only views it found non-null under
   * the root. Arguments are matched by position alone. The parameter list, the assignments below
   * and bind's argument list must stay in the same order. Most parameters share a type (ImageView,
   * ConstraintLayout, TextView), so swapping two of the same type still compiles and silently
   * binds a field to the wrong view.
   */
  private ActivityEditPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView a1,
      @NonNull ImageView a10, @NonNull ImageView a2, @NonNull ImageView a3, @NonNull ImageView a4,
      @NonNull ImageView a5, @NonNull ImageView a6, @NonNull ImageView a7, @NonNull ImageView a8,
      @NonNull ImageView a9, @NonNull ImageView add, @NonNull ConstraintLayout consA1,
      @NonNull ConstraintLayout consA10, @NonNull ConstraintLayout consA2,
      @NonNull ConstraintLayout consA3, @NonNull ConstraintLayout consA4,
      @NonNull ConstraintLayout consA5, @NonNull ConstraintLayout consA6,
      @NonNull ConstraintLayout consA7, @NonNull ConstraintLayout consA8,
      @NonNull ConstraintLayout consA9, @NonNull ConstraintLayout constrain1,
      @NonNull ConstraintLayout constrain10, @NonNull ConstraintLayout constrain11,
      @NonNull ConstraintLayout constrain12, @NonNull ConstraintLayout constrain13,
      @NonNull ConstraintLayout constrain14, @NonNull ConstraintLayout constrain15,
      @NonNull ConstraintLayout constrain16, @NonNull ConstraintLayout constrain17,
      @NonNull ConstraintLayout constrain18, @NonNull ConstraintLayout constrain19,
      @NonNull ConstraintLayout constrain2, @NonNull ConstraintLayout constrain20,
      @NonNull ConstraintLayout constrain21, @NonNull ConstraintLayout constrain22,
      @NonNull ConstraintLayout constrain23, @NonNull ConstraintLayout constrain24,
      @NonNull ConstraintLayout constrain25, @NonNull ConstraintLayout constrain26,
      @NonNull ConstraintLayout constrain27, @NonNull ConstraintLayout constrain28,
      @NonNull ConstraintLayout constrain29, @NonNull ConstraintLayout constrain3,
      @NonNull ConstraintLayout constrain30, @NonNull ConstraintLayout constrain31,
      @NonNull ConstraintLayout constrain32, @NonNull ConstraintLayout constrain33,
      @NonNull ConstraintLayout constrain34, @NonNull ConstraintLayout constrain35,
      @NonNull ConstraintLayout constrain36, @NonNull ConstraintLayout constrain37,
      @NonNull ConstraintLayout constrain38, @NonNull ConstraintLayout constrain39,
      @NonNull ConstraintLayout constrain4, @NonNull ConstraintLayout constrain5,
      @NonNull ConstraintLayout constrain6, @NonNull ConstraintLayout constrain7,
      @NonNull ConstraintLayout constrain8, @NonNull ConstraintLayout constrain9,
      @NonNull HorizontalScrollView hs1, @NonNull HorizontalScrollView hs2,
      @NonNull ImageView imageView4, @NonNull ImageView img1, @NonNull ImageView img10,
      @NonNull ImageView img11, @NonNull ImageView img12, @NonNull ImageView img13,
      @NonNull ImageView img14, @NonNull ImageView img15, @NonNull ImageView img16,
      @NonNull ImageView img17, @NonNull ImageView img18, @NonNull ImageView img19,
      @NonNull ImageView img2, @NonNull ImageView img20, @NonNull ImageView img21,
      @NonNull ImageView img22, @NonNull ImageView img23, @NonNull ImageView img24,
      @NonNull ImageView img25, @NonNull ImageView img26, @NonNull ImageView img27,
      @NonNull ImageView img28, @NonNull ImageView img29, @NonNull ImageView img3,
      @NonNull ImageView img30, @NonNull ImageView img31, @NonNull ImageView img32,
      @NonNull ImageView img33, @NonNull ImageView img34, @NonNull ImageView img35,
      @NonNull ImageView img36, @NonNull ImageView img37, @NonNull ImageView img38,
      @NonNull ImageView img39, @NonNull ImageView img4, @NonNull ImageView img5,
      @NonNull ImageView img6, @NonNull ImageView img7, @NonNull ImageView img8,
      @NonNull ImageView img9, @NonNull ImageView imgBack,
      @NonNull WatermarkView imgOriginalImage, @NonNull WatermarkAIView imgPicture,
      @NonNull ImageView imgSave, @NonNull ImageView imgScanning, @NonNull LinearLayout linear1,
      @NonNull LinearLayout linear2, @NonNull ImageView originalPicture, @NonNull ImageView pro,
      @NonNull TextView selectTip, @NonNull View statusBar, @NonNull ImageView targetPicture,
      @NonNull TextView textView13, @NonNull TextView textView14, @NonNull TextView textView15,
      @NonNull TextView textView16, @NonNull TextView textView17, @NonNull TextView textView18,
      @NonNull TextView textView19, @NonNull TextView textView20, @NonNull TextView textView21,
      @NonNull TextView textView22, @NonNull TextView toAlbum, @NonNull TextView toCameraBtn) {
    // Plain stores in parameter order. No view is read or changed, so building the object has no
    // effect on the view tree.
    this.rootView = rootView;
    this.a1 = a1;
    this.a10 = a10;
    this.a2 = a2;
    this.a3 = a3;
    this.a4 = a4;
    this.a5 = a5;
    this.a6 = a6;
    this.a7 = a7;
    this.a8 = a8;
    this.a9 = a9;
    this.add = add;
    this.consA1 = consA1;
    this.consA10 = consA10;
    this.consA2 = consA2;
    this.consA3 = consA3;
    this.consA4 = consA4;
    this.consA5 = consA5;
    this.consA6 = consA6;
    this.consA7 = consA7;
    this.consA8 = consA8;
    this.consA9 = consA9;
    this.constrain1 = constrain1;
    this.constrain10 = constrain10;
    this.constrain11 = constrain11;
    this.constrain12 = constrain12;
    this.constrain13 = constrain13;
    this.constrain14 = constrain14;
    this.constrain15 = constrain15;
    this.constrain16 = constrain16;
    this.constrain17 = constrain17;
    this.constrain18 = constrain18;
    this.constrain19 = constrain19;
    this.constrain2 = constrain2;
    this.constrain20 = constrain20;
    this.constrain21 = constrain21;
    this.constrain22 = constrain22;
    this.constrain23 = constrain23;
    this.constrain24 = constrain24;
    this.constrain25 = constrain25;
    this.constrain26 = constrain26;
    this.constrain27 = constrain27;
    this.constrain28 = constrain28;
    this.constrain29 = constrain29;
    this.constrain3 = constrain3;
    this.constrain30 = constrain30;
    this.constrain31 = constrain31;
    this.constrain32 = constrain32;
    this.constrain33 = constrain33;
    this.constrain34 = constrain34;
    this.constrain35 = constrain35;
    this.constrain36 = constrain36;
    this.constrain37 = constrain37;
    this.constrain38 = constrain38;
    this.constrain39 = constrain39;
    this.constrain4 = constrain4;
    this.constrain5 = constrain5;
    this.constrain6 = constrain6;
    this.constrain7 = constrain7;
    this.constrain8 = constrain8;
    this.constrain9 = constrain9;
    this.hs1 = hs1;
    this.hs2 = hs2;
    this.imageView4 = imageView4;
    this.img1 = img1;
    this.img10 = img10;
    this.img11 = img11;
    this.img12 = img12;
    this.img13 = img13;
    this.img14 = img14;
    this.img15 = img15;
    this.img16 = img16;
    this.img17 = img17;
    this.img18 = img18;
    this.img19 = img19;
    this.img2 = img2;
    this.img20 = img20;
    this.img21 = img21;
    this.img22 = img22;
    this.img23 = img23;
    this.img24 = img24;
    this.img25 = img25;
    this.img26 = img26;
    this.img27 = img27;
    this.img28 = img28;
    this.img29 = img29;
    this.img3 = img3;
    this.img30 = img30;
    this.img31 = img31;
    this.img32 = img32;
    this.img33 = img33;
    this.img34 = img34;
    this.img35 = img35;
    this.img36 = img36;
    this.img37 = img37;
    this.img38 = img38;
    this.img39 = img39;
    this.img4 = img4;
    this.img5 = img5;
    this.img6 = img6;
    this.img7 = img7;
    this.img8 = img8;
    this.img9 = img9;
    this.imgBack = imgBack;
    this.imgOriginalImage = imgOriginalImage;
    this.imgPicture = imgPicture;
    this.imgSave = imgSave;
    this.imgScanning = imgScanning;
    this.linear1 = linear1;
    this.linear2 = linear2;
    this.originalPicture = originalPicture;
    this.pro = pro;
    this.selectTip = selectTip;
    this.statusBar = statusBar;
    this.targetPicture = targetPicture;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.toAlbum = toAlbum;
    this.toCameraBtn = toCameraBtn;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout. That holds because bind builds an
   * instance only after casting the root to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the very object given to bind or made by inflate, not a copy, so changes through it
    // affect the live tree.
    return rootView;
  }

  /**
   * Builds a detached tree by delegating with a null parent and attachToParent false.
   */
  @NonNull
  public static ActivityEditPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build layout parameters from, so layout_
    // attributes on the layout's root element are not applied to the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater.inflate would return parent
    // instead of the layout's own root, and bind needs that root. Passing parent still lets the
    // inflater build layout parameters for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_edit_page, parent, false);
    // A true attachToParent requires a non-null parent, since the next line calls addView on it.
    // With a null parent that call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Sends the fresh root through the same checks as a direct bind call, so a layout that lacks a
    // required ID fails in the same way on either path.
    return bind(root);
  }

  /**
   * Works on any view tree that holds the required IDs, not only one from inflate. Each call runs
   * every lookup and returns a new instance, so two calls on one root give two bindings over the
   * same views. The root's cast to LinearLayout runs only after all lookups succeed. A wrong root
   * class with every ID present therefore throws ClassCastException, while a missing ID is
   * reported first.
   */
  @NonNull
  public static ActivityEditPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported below.
    int id;
    // A labeled block used as a forward jump. Each break skips the rest of the block, including
    // the return, and lands on the error path after it without nested ifs.
    missingId: {
      // id is set before each lookup, so at any break it still holds the ID that just failed.
      // Example: if a1 and a10 are found but a2 is not, the third step leaves id equal to R.id.a2.
      // The exception then names a2 even if later IDs are also missing.
      id = R.id.a1;
      // The generic result is checked against ImageView by this assignment. A view of another
      // class under this ID fails here with ClassCastException, not with the missing-view message,
      // because null passes the cast and only a wrong class does not.
      ImageView a1 = ViewBindings.findChildViewById(rootView, id);
      if (a1 == null) {
        break missingId;
      }

      id = R.id.a10;
      ImageView a10 = ViewBindings.findChildViewById(rootView, id);
      if (a10 == null) {
        break missingId;
      }

      id = R.id.a2;
      ImageView a2 = ViewBindings.findChildViewById(rootView, id);
      if (a2 == null) {
        break missingId;
      }

      id = R.id.a3;
      ImageView a3 = ViewBindings.findChildViewById(rootView, id);
      if (a3 == null) {
        break missingId;
      }

      id = R.id.a4;
      ImageView a4 = ViewBindings.findChildViewById(rootView, id);
      if (a4 == null) {
        break missingId;
      }

      id = R.id.a5;
      ImageView a5 = ViewBindings.findChildViewById(rootView, id);
      if (a5 == null) {
        break missingId;
      }

      id = R.id.a6;
      ImageView a6 = ViewBindings.findChildViewById(rootView, id);
      if (a6 == null) {
        break missingId;
      }

      id = R.id.a7;
      ImageView a7 = ViewBindings.findChildViewById(rootView, id);
      if (a7 == null) {
        break missingId;
      }

      id = R.id.a8;
      ImageView a8 = ViewBindings.findChildViewById(rootView, id);
      if (a8 == null) {
        break missingId;
      }

      id = R.id.a9;
      ImageView a9 = ViewBindings.findChildViewById(rootView, id);
      if (a9 == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported when several are missing, since the earliest one
      // wins. Example: with both add and to_album absent, the exception names add, which is
      // checked long before to_album.
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      // The resource name is cons_a1 while the local is consA1. Renaming the ID in the layout
      // means changing this R reference, and the compiler flags any R.id name that no longer
      // exists.
      id = R.id.cons_a1;
      ConstraintLayout consA1 = ViewBindings.findChildViewById(rootView, id);
      if (consA1 == null) {
        break missingId;
      }

      id = R.id.cons_a10;
      ConstraintLayout consA10 = ViewBindings.findChildViewById(rootView, id);
      if (consA10 == null) {
        break missingId;
      }

      id = R.id.cons_a2;
      ConstraintLayout consA2 = ViewBindings.findChildViewById(rootView, id);
      if (consA2 == null) {
        break missingId;
      }

      id = R.id.cons_a3;
      ConstraintLayout consA3 = ViewBindings.findChildViewById(rootView, id);
      if (consA3 == null) {
        break missingId;
      }

      id = R.id.cons_a4;
      ConstraintLayout consA4 = ViewBindings.findChildViewById(rootView, id);
      if (consA4 == null) {
        break missingId;
      }

      id = R.id.cons_a5;
      ConstraintLayout consA5 = ViewBindings.findChildViewById(rootView, id);
      if (consA5 == null) {
        break missingId;
      }

      id = R.id.cons_a6;
      ConstraintLayout consA6 = ViewBindings.findChildViewById(rootView, id);
      if (consA6 == null) {
        break missingId;
      }

      id = R.id.cons_a7;
      ConstraintLayout consA7 = ViewBindings.findChildViewById(rootView, id);
      if (consA7 == null) {
        break missingId;
      }

      id = R.id.cons_a8;
      ConstraintLayout consA8 = ViewBindings.findChildViewById(rootView, id);
      if (consA8 == null) {
        break missingId;
      }

      id = R.id.cons_a9;
      ConstraintLayout consA9 = ViewBindings.findChildViewById(rootView, id);
      if (consA9 == null) {
        break missingId;
      }

      // The constrain lookups follow string order, so constrain10 to constrain19 are checked
      // before constrain2. A missing constrain2 is reported only when constrain1 and constrain10
      // through constrain19 are all present.
      id = R.id.constrain1;
      ConstraintLayout constrain1 = ViewBindings.findChildViewById(rootView, id);
      if (constrain1 == null) {
        break missingId;
      }

      id = R.id.constrain10;
      ConstraintLayout constrain10 = ViewBindings.findChildViewById(rootView, id);
      if (constrain10 == null) {
        break missingId;
      }

      id = R.id.constrain11;
      ConstraintLayout constrain11 = ViewBindings.findChildViewById(rootView, id);
      if (constrain11 == null) {
        break missingId;
      }

      id = R.id.constrain12;
      ConstraintLayout constrain12 = ViewBindings.findChildViewById(rootView, id);
      if (constrain12 == null) {
        break missingId;
      }

      id = R.id.constrain13;
      ConstraintLayout constrain13 = ViewBindings.findChildViewById(rootView, id);
      if (constrain13 == null) {
        break missingId;
      }

      id = R.id.constrain14;
      ConstraintLayout constrain14 = ViewBindings.findChildViewById(rootView, id);
      if (constrain14 == null) {
        break missingId;
      }

      id = R.id.constrain15;
      ConstraintLayout constrain15 = ViewBindings.findChildViewById(rootView, id);
      if (constrain15 == null) {
        break missingId;
      }

      id = R.id.constrain16;
      ConstraintLayout constrain16 = ViewBindings.findChildViewById(rootView, id);
      if (constrain16 == null) {
        break missingId;
      }

      id = R.id.constrain17;
      ConstraintLayout constrain17 = ViewBindings.findChildViewById(rootView, id);
      if (constrain17 == null) {
        break missingId;
      }

      id = R.id.constrain18;
      ConstraintLayout constrain18 = ViewBindings.findChildViewById(rootView, id);
      if (constrain18 == null) {
        break missingId;
      }

      id = R.id.constrain19;
      ConstraintLayout constrain19 = ViewBindings.findChildViewById(rootView, id);
      if (constrain19 == null) {
        break missingId;
      }

      id = R.id.constrain2;
      ConstraintLayout constrain2 = ViewBindings.findChildViewById(rootView, id);
      if (constrain2 == null) {
        break missingId;
      }

      id = R.id.constrain20;
      ConstraintLayout constrain20 = ViewBindings.findChildViewById(rootView, id);
      if (constrain20 == null) {
        break missingId;
      }

      id = R.id.constrain21;
      ConstraintLayout constrain21 = ViewBindings.findChildViewById(rootView, id);
      if (constrain21 == null) {
        break missingId;
      }

      id = R.id.constrain22;
      ConstraintLayout constrain22 = ViewBindings.findChildViewById(rootView, id);
      if (constrain22 == null) {
        break missingId;
      }

      id = R.id.constrain23;
      ConstraintLayout constrain23 = ViewBindings.findChildViewById(rootView, id);
      if (constrain23 == null) {
        break missingId;
      }

      id = R.id.constrain24;
      ConstraintLayout constrain24 = ViewBindings.findChildViewById(rootView, id);
      if (constrain24 == null) {
        break missingId;
      }

      id = R.id.constrain25;
      ConstraintLayout constrain25 = ViewBindings.findChildViewById(rootView, id);
      if (constrain25 == null) {
        break missingId;
      }

      id = R.id.constrain26;
      ConstraintLayout constrain26 = ViewBindings.findChildViewById(rootView, id);
      if (constrain26 == null) {
        break missingId;
      }

      id = R.id.constrain27;
      ConstraintLayout constrain27 = ViewBindings.findChildViewById(rootView, id);
      if (constrain27 == null) {
        break missingId;
      }

      id = R.id.constrain28;
      ConstraintLayout constrain28 = ViewBindings.findChildViewById(rootView, id);
      if (constrain28 == null) {
        break missingId;
      }

      id = R.id.constrain29;
      ConstraintLayout constrain29 = ViewBindings.findChildViewById(rootView, id);
      if (constrain29 == null) {
        break missingId;
      }

      id = R.id.constrain3;
      ConstraintLayout constrain3 = ViewBindings.findChildViewById(rootView, id);
      if (constrain3 == null) {
        break missingId;
      }

      id = R.id.constrain30;
      ConstraintLayout constrain30 = ViewBindings.findChildViewById(rootView, id);
      if (constrain30 == null) {
        break missingId;
      }

      id = R.id.constrain31;
      ConstraintLayout constrain31 = ViewBindings.findChildViewById(rootView, id);
      if (constrain31 == null) {
        break missingId;
      }

      id = R.id.constrain32;
      ConstraintLayout constrain32 = ViewBindings.findChildViewById(rootView, id);
      if (constrain32 == null) {
        break missingId;
      }

      id = R.id.constrain33;
      ConstraintLayout constrain33 = ViewBindings.findChildViewById(rootView, id);
      if (constrain33 == null) {
        break missingId;
      }

      id = R.id.constrain34;
      ConstraintLayout constrain34 = ViewBindings.findChildViewById(rootView, id);
      if (constrain34 == null) {
        break missingId;
      }

      id = R.id.constrain35;
      ConstraintLayout constrain35 = ViewBindings.findChildViewById(rootView, id);
      if (constrain35 == null) {
        break missingId;
      }

      id = R.id.constrain36;
      ConstraintLayout constrain36 = ViewBindings.findChildViewById(rootView, id);
      if (constrain36 == null) {
        break missingId;
      }

      id = R.id.constrain37;
      ConstraintLayout constrain37 = ViewBindings.findChildViewById(rootView, id);
      if (constrain37 == null) {
        break missingId;
      }

      id = R.id.constrain38;
      ConstraintLayout constrain38 = ViewBindings.findChildViewById(rootView, id);
      if (constrain38 == null) {
        break missingId;
      }

      id = R.id.constrain39;
      ConstraintLayout constrain39 = ViewBindings.findChildViewById(rootView, id);
      if (constrain39 == null) {
        break missingId;
      }

      id = R.id.constrain4;
      ConstraintLayout constrain4 = ViewBindings.findChildViewById(rootView, id);
      if (constrain4 == null) {
        break missingId;
      }

      id = R.id.constrain5;
      ConstraintLayout constrain5 = ViewBindings.findChildViewById(rootView, id);
      if (constrain5 == null) {
        break missingId;
      }

      id = R.id.constrain6;
      ConstraintLayout constrain6 = ViewBindings.findChildViewById(rootView, id);
      if (constrain6 == null) {
        break missingId;
      }

      id = R.id.constrain7;
      ConstraintLayout constrain7 = ViewBindings.findChildViewById(rootView, id);
      if (constrain7 == null) {
        break missingId;
      }

      id = R.id.constrain8;
      ConstraintLayout constrain8 = ViewBindings.findChildViewById(rootView, id);
      if (constrain8 == null) {
        break missingId;
      }

      id = R.id.constrain9;
      ConstraintLayout constrain9 = ViewBindings.findChildViewById(rootView, id);
      if (constrain9 == null) {
        break missingId;
      }

      // A view under hs1 or hs2 that is not a HorizontalScrollView throws ClassCastException at
      // its assignment before the null check runs.
      id = R.id.hs1;
      HorizontalScrollView hs1 = ViewBindings.findChildViewById(rootView, id);
      if (hs1 == null) {
        break missingId;
      }

      id = R.id.hs2;
      HorizontalScrollView hs2 = ViewBindings.findChildViewById(rootView, id);
      if (hs2 == null) {
        break missingId;
      }

      // Falls between hs2 and img1 in string order because "ima" sorts before "img".
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      // As with the constrain run, img10 to img19 are checked right after img1, before img2.
      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img10;
      ImageView img10 = ViewBindings.findChildViewById(rootView, id);
      if (img10 == null) {
        break missingId;
      }

      id = R.id.img11;
      ImageView img11 = ViewBindings.findChildViewById(rootView, id);
      if (img11 == null) {
        break missingId;
      }

      id = R.id.img12;
      ImageView img12 = ViewBindings.findChildViewById(rootView, id);
      if (img12 == null) {
        break missingId;
      }

      id = R.id.img13;
      ImageView img13 = ViewBindings.findChildViewById(rootView, id);
      if (img13 == null) {
        break missingId;
      }

      id = R.id.img14;
      ImageView img14 = ViewBindings.findChildViewById(rootView, id);
      if (img14 == null) {
        break missingId;
      }

      id = R.id.img15;
      ImageView img15 = ViewBindings.findChildViewById(rootView, id);
      if (img15 == null) {
        break missingId;
      }

      id = R.id.img16;
      ImageView img16 = ViewBindings.findChildViewById(rootView, id);
      if (img16 == null) {
        break missingId;
      }

      id = R.id.img17;
      ImageView img17 = ViewBindings.findChildViewById(rootView, id);
      if (img17 == null) {
        break missingId;
      }

      id = R.id.img18;
      ImageView img18 = ViewBindings.findChildViewById(rootView, id);
      if (img18 == null) {
        break missingId;
      }

      id = R.id.img19;
      ImageView img19 = ViewBindings.findChildViewById(rootView, id);
      if (img19 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img20;
      ImageView img20 = ViewBindings.findChildViewById(rootView, id);
      if (img20 == null) {
        break missingId;
      }

      id = R.id.img21;
      ImageView img21 = ViewBindings.findChildViewById(rootView, id);
      if (img21 == null) {
        break missingId;
      }

      id = R.id.img22;
      ImageView img22 = ViewBindings.findChildViewById(rootView, id);
      if (img22 == null) {
        break missingId;
      }

      id = R.id.img23;
      ImageView img23 = ViewBindings.findChildViewById(rootView, id);
      if (img23 == null) {
        break missingId;
      }

      id = R.id.img24;
      ImageView img24 = ViewBindings.findChildViewById(rootView, id);
      if (img24 == null) {
        break missingId;
      }

      id = R.id.img25;
      ImageView img25 = ViewBindings.findChildViewById(rootView, id);
      if (img25 == null) {
        break missingId;
      }

      id = R.id.img26;
      ImageView img26 = ViewBindings.findChildViewById(rootView, id);
      if (img26 == null) {
        break missingId;
      }

      id = R.id.img27;
      ImageView img27 = ViewBindings.findChildViewById(rootView, id);
      if (img27 == null) {
        break missingId;
      }

      id = R.id.img28;
      ImageView img28 = ViewBindings.findChildViewById(rootView, id);
      if (img28 == null) {
        break missingId;
      }

      id = R.id.img29;
      ImageView img29 = ViewBindings.findChildViewById(rootView, id);
      if (img29 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img30;
      ImageView img30 = ViewBindings.findChildViewById(rootView, id);
      if (img30 == null) {
        break missingId;
      }

      id = R.id.img31;
      ImageView img31 = ViewBindings.findChildViewById(rootView, id);
      if (img31 == null) {
        break missingId;
      }

      id = R.id.img32;
      ImageView img32 = ViewBindings.findChildViewById(rootView, id);
      if (img32 == null) {
        break missingId;
      }

      id = R.id.img33;
      ImageView img33 = ViewBindings.findChildViewById(rootView, id);
      if (img33 == null) {
        break missingId;
      }

      id = R.id.img34;
      ImageView img34 = ViewBindings.findChildViewById(rootView, id);
      if (img34 == null) {
        break missingId;
      }

      id = R.id.img35;
      ImageView img35 = ViewBindings.findChildViewById(rootView, id);
      if (img35 == null) {
        break missingId;
      }

      id = R.id.img36;
      ImageView img36 = ViewBindings.findChildViewById(rootView, id);
      if (img36 == null) {
        break missingId;
      }

      id = R.id.img37;
      ImageView img37 = ViewBindings.findChildViewById(rootView, id);
      if (img37 == null) {
        break missingId;
      }

      id = R.id.img38;
      ImageView img38 = ViewBindings.findChildViewById(rootView, id);
      if (img38 == null) {
        break missingId;
      }

      id = R.id.img39;
      ImageView img39 = ViewBindings.findChildViewById(rootView, id);
      if (img39 == null) {
        break missingId;
      }

      id = R.id.img4;
      ImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.img5;
      ImageView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.img6;
      ImageView img6 = ViewBindings.findChildViewById(rootView, id);
      if (img6 == null) {
        break missingId;
      }

      id = R.id.img7;
      ImageView img7 = ViewBindings.findChildViewById(rootView, id);
      if (img7 == null) {
        break missingId;
      }

      id = R.id.img8;
      ImageView img8 = ViewBindings.findChildViewById(rootView, id);
      if (img8 == null) {
        break missingId;
      }

      id = R.id.img9;
      ImageView img9 = ViewBindings.findChildViewById(rootView, id);
      if (img9 == null) {
        break missingId;
      }

      // img9 precedes img_back because the field names compare "img9" with "imgBack", and digits
      // sort before capital letters.
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // The target type here is WatermarkView, so the view inflated for this ID must be that class
      // or a subclass. The next lookup applies the same check for WatermarkAIView.
      id = R.id.img_original_image;
      WatermarkView imgOriginalImage = ViewBindings.findChildViewById(rootView, id);
      if (imgOriginalImage == null) {
        break missingId;
      }

      id = R.id.img_picture;
      WatermarkAIView imgPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgPicture == null) {
        break missingId;
      }

      id = R.id.img_save;
      ImageView imgSave = ViewBindings.findChildViewById(rootView, id);
      if (imgSave == null) {
        break missingId;
      }

      id = R.id.img_scanning;
      ImageView imgScanning = ViewBindings.findChildViewById(rootView, id);
      if (imgScanning == null) {
        break missingId;
      }

      id = R.id.linear1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.linear2;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.original_picture;
      ImageView originalPicture = ViewBindings.findChildViewById(rootView, id);
      if (originalPicture == null) {
        break missingId;
      }

      id = R.id.pro;
      ImageView pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.select_tip;
      TextView selectTip = ViewBindings.findChildViewById(rootView, id);
      if (selectTip == null) {
        break missingId;
      }

      // Typed View, so the assignment accepts any view class. This lookup can fail only by
      // returning null.
      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.target_picture;
      ImageView targetPicture = ViewBindings.findChildViewById(rootView, id);
      if (targetPicture == null) {
        break missingId;
      }

      // Ten TextView lookups follow, from textView13 to textView22, in numeric order, since all
      // share two-digit suffixes.
      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.to_album;
      TextView toAlbum = ViewBindings.findChildViewById(rootView, id);
      if (toAlbum == null) {
        break missingId;
      }

      // The last lookup. Passing this check means every required view was found, and control
      // reaches the construction below.
      id = R.id.to_camera_btn;
      TextView toCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (toCameraBtn == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout is the only type check on the root, and it happens
      // here, after all lookups. Each argument is a local proven non-null above. Their order must
      // mirror the constructor's parameters, the one place where a mix-up between two views of the
      // same type goes unnoticed by the compiler.
      return new ActivityEditPageBinding((LinearLayout) rootView, a1, a10, a2, a3, a4, a5, a6, a7,
          a8, a9, add, consA1, consA10, consA2, consA3, consA4, consA5, consA6, consA7, consA8,
          consA9, constrain1, constrain10, constrain11, constrain12, constrain13, constrain14,
          constrain15, constrain16, constrain17, constrain18, constrain19, constrain2, constrain20,
          constrain21, constrain22, constrain23, constrain24, constrain25, constrain26, constrain27,
          constrain28, constrain29, constrain3, constrain30, constrain31, constrain32, constrain33,
          constrain34, constrain35, constrain36, constrain37, constrain38, constrain39, constrain4,
          constrain5, constrain6, constrain7, constrain8, constrain9, hs1, hs2, imageView4, img1,
          img10, img11, img12, img13, img14, img15, img16, img17, img18, img19, img2, img20, img21,
          img22, img23, img24, img25, img26, img27, img28, img29, img3, img30, img31, img32, img33,
          img34, img35, img36, img37, img38, img39, img4, img5, img6, img7, img8, img9, imgBack,
          imgOriginalImage, imgPicture, imgSave, imgScanning, linear1, linear2, originalPicture,
          pro, selectTip, statusBar, targetPicture, textView13, textView14, textView15, textView16,
          textView17, textView18, textView19, textView20, textView21, textView22, toAlbum,
          toCameraBtn);
    }
    // Reached only through a break. getResourceName gives the full "package:type/entry" form, for
    // example "com.ixvivel.face2:id/a1", which names the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's NonNull promise: a caller gets either a
    // complete binding or an exception, never a partial one. The message is the fixed prefix
    // followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
