/*
 * Holds typed references to the views of the activity_vip_center layout, so callers need no
 * repeated lookups by id. Either inflate overload creates the layout and passes its root to bind,
 * or a caller that already has an inflated root calls bind directly. bind looks up 43 child views
 * in a fixed order and hands them, with the root, to the private constructor. Every field is final
 * and set once, and getRoot returns the LinearLayout root that the caller puts on screen. A layout
 * lacking any required id fails in bind with a NullPointerException naming that id, so no partly
 * filled binding is ever returned.
 */
package com.ixvivel.face2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivel.face2.R;
import com.youth.banner.Banner;

/**
 * Implementing ViewBinding lets code that handles bindings in general reach the root through
 * getRoot without knowing this layout's fields.
 */
public final class ActivityVipCenterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView btnBuy;

  /**
   * The ConstraintLayout fields are containers, typed as such so callers can reach their
   * layout-specific features without casting.
   */
  @NonNull
  public final ConstraintLayout clConsecutiveMonthly;

  @NonNull
  public final ConstraintLayout clCoupons;

  @NonNull
  public final ConstraintLayout clPackYears;

  @NonNull
  public final ConstraintLayout clPackageConsecutiveQuarter;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView countDown;

  @NonNull
  public final ImageView getCoupons;

  @NonNull
  public final TextView greement;

  /**
   * Field names follow the layout's ids exactly, including numbered ones, so renaming an id in the
   * layout renames the field and breaks callers at compile time.
   */
  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final ImageView imageView5;

  /**
   * Check-box images come as plain and 2-suffixed pairs, each bound to its own id, so the two
   * groups are separate views and changing one does not change the other.
   */
  @NonNull
  public final ImageView imgCheckBoxAlipay;

  @NonNull
  public final ImageView imgCheckBoxAlipay2;

  @NonNull
  public final ImageView imgCheckBoxWx;

  @NonNull
  public final ImageView imgCheckBoxWx2;

  @NonNull
  public final ConstraintLayout payMethod;

  @NonNull
  public final ConstraintLayout payMethodCoupons;

  @NonNull
  public final TextView privacy;

  /**
   * Typed as plain View because bind accepts whatever view type carries this id, so only base View
   * methods are available.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView textView27;

  /**
   * The vipLong, vipMonth and vipYear fields form three parallel sets of one image and three texts
   * each. Code that updates one set usually has to touch the matching fields of the other two.
   */
  @NonNull
  public final ImageView vipLongCheckBox;

  @NonNull
  public final TextView vipLongOriginPrice;

  @NonNull
  public final TextView vipLongRealPrice;

  @NonNull
  public final TextView vipLongTitle;

  @NonNull
  public final ImageView vipMonthCheckBox;

  @NonNull
  public final TextView vipMonthOriginPrice;

  @NonNull
  public final TextView vipMonthRealPrice;

  @NonNull
  public final TextView vipMonthTitle;

  @NonNull
  public final ImageView vipYearCheckBox;

  @NonNull
  public final TextView vipYearOriginPrice;

  @NonNull
  public final TextView vipYearRealPrice;

  @NonNull
  public final TextView vipYearTitle;

  /**
   * The icon and method fields also come in plain and 2-suffixed pairs, each resolved from a
   * distinct id in bind.
   */
  @NonNull
  public final ImageView wxIcon;

  @NonNull
  public final ImageView wxIcon2;

  @NonNull
  public final ConstraintLayout wxMethod;

  @NonNull
  public final ConstraintLayout wxMethod2;

  @NonNull
  public final ImageView zfbIcon;

  @NonNull
  public final ImageView zfbIcon2;

  @NonNull
  public final ConstraintLayout zfbMethod;

  @NonNull
  public final ConstraintLayout zfbMethod2;

  private ActivityVipCenterBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull TextView btnBuy, @NonNull ConstraintLayout clConsecutiveMonthly,
      @NonNull ConstraintLayout clCoupons, @NonNull ConstraintLayout clPackYears,
      @NonNull ConstraintLayout clPackageConsecutiveQuarter, @NonNull ImageView close,
      @NonNull TextView countDown, @NonNull ImageView getCoupons, @NonNull TextView greement,
      @NonNull ImageView imageView24, @NonNull ImageView imageView25,
      @NonNull ImageView imageView26, @NonNull ImageView imageView5,
      @NonNull ImageView imgCheckBoxAlipay, @NonNull ImageView imgCheckBoxAlipay2,
      @NonNull ImageView imgCheckBoxWx, @NonNull ImageView imgCheckBoxWx2,
      @NonNull ConstraintLayout payMethod, @NonNull ConstraintLayout payMethodCoupons,
      @NonNull TextView privacy, @NonNull View statusBar, @NonNull TextView textView27,
      @NonNull ImageView vipLongCheckBox, @NonNull TextView vipLongOriginPrice,
      @NonNull TextView vipLongRealPrice, @NonNull TextView vipLongTitle,
      @NonNull ImageView vipMonthCheckBox, @NonNull TextView vipMonthOriginPrice,
      @NonNull TextView vipMonthRealPrice, @NonNull TextView vipMonthTitle,
      @NonNull ImageView vipYearCheckBox, @NonNull TextView vipYearOriginPrice,
      @NonNull TextView vipYearRealPrice, @NonNull TextView vipYearTitle, @NonNull ImageView wxIcon,
      @NonNull ImageView wxIcon2, @NonNull ConstraintLayout wxMethod,
      @NonNull ConstraintLayout wxMethod2, @NonNull ImageView zfbIcon,
      @NonNull ImageView zfbIcon2, @NonNull ConstraintLayout zfbMethod,
      @NonNull ConstraintLayout zfbMethod2) {
    // Assignment order does not matter, but parameter order must match the argument list in bind's
    // constructor call. Two adjacent parameters of the same type swapped there would compile and
    // silently bind the wrong views.
    this.rootView = rootView;
    this.banner = banner;
    this.btnBuy = btnBuy;
    this.clConsecutiveMonthly = clConsecutiveMonthly;
    this.clCoupons = clCoupons;
    this.clPackYears = clPackYears;
    this.clPackageConsecutiveQuarter = clPackageConsecutiveQuarter;
    this.close = close;
    this.countDown = countDown;
    this.getCoupons = getCoupons;
    this.greement = greement;
    this.imageView24 = imageView24;
    this.imageView25 = imageView25;
    this.imageView26 = imageView26;
    this.imageView5 = imageView5;
    this.imgCheckBoxAlipay = imgCheckBoxAlipay;
    this.imgCheckBoxAlipay2 = imgCheckBoxAlipay2;
    this.imgCheckBoxWx = imgCheckBoxWx;
    this.imgCheckBoxWx2 = imgCheckBoxWx2;
    this.payMethod = payMethod;
    this.payMethodCoupons = payMethodCoupons;
    this.privacy = privacy;
    this.statusBar = statusBar;
    this.textView27 = textView27;
    this.vipLongCheckBox = vipLongCheckBox;
    this.vipLongOriginPrice = vipLongOriginPrice;
    this.vipLongRealPrice = vipLongRealPrice;
    this.vipLongTitle = vipLongTitle;
    this.vipMonthCheckBox = vipMonthCheckBox;
    this.vipMonthOriginPrice = vipMonthOriginPrice;
    this.vipMonthRealPrice = vipMonthRealPrice;
    this.vipMonthTitle = vipMonthTitle;
    this.vipYearCheckBox = vipYearCheckBox;
    this.vipYearOriginPrice = vipYearOriginPrice;
    this.vipYearRealPrice = vipYearRealPrice;
    this.vipYearTitle = vipYearTitle;
    this.wxIcon = wxIcon;
    this.wxIcon2 = wxIcon2;
    this.wxMethod = wxMethod;
    this.wxMethod2 = wxMethod2;
    this.zfbIcon = zfbIcon;
    this.zfbIcon2 = zfbIcon2;
    this.zfbMethod = zfbMethod;
    this.zfbMethod2 = zfbMethod2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no parent to build layout params from, so the root's
   * layout_ attributes are not turned into LayoutParams until the view is added somewhere.
   */
  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach set to false, so LayoutParams are still built from the
    // parent. The inflated root is then added by hand, which keeps root as the inflated view and
    // not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Sends both inflate paths through bind, so lookups and the missing-view check live in one
    // place.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding every required id below it. A missing id throws
   * NullPointerException, and a root of another type throws ClassCastException at the constructor
   * call.
   */
  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    // Looks up every required view; on the first missing one, breaks out with its id.
    int id;
    // The labeled block has one exit for success, the return. Every break lands after the block,
    // where id still holds the id whose lookup failed.
    missingId: {
      // id is set before each lookup so that, whichever check breaks out, it names exactly the
      // view that was not found.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        // Lookups after the first failure are never tried. If banner and btnBuy were both absent,
        // the message would name only banner.
        break missingId;
      }

      id = R.id.btnBuy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.cl_ConsecutiveMonthly;
      ConstraintLayout clConsecutiveMonthly = ViewBindings.findChildViewById(rootView, id);
      if (clConsecutiveMonthly == null) {
        break missingId;
      }

      id = R.id.clCoupons;
      ConstraintLayout clCoupons = ViewBindings.findChildViewById(rootView, id);
      if (clCoupons == null) {
        break missingId;
      }

      id = R.id.cl_PackYears;
      ConstraintLayout clPackYears = ViewBindings.findChildViewById(rootView, id);
      if (clPackYears == null) {
        break missingId;
      }

      id = R.id.cl_PackageConsecutiveQuarter;
      ConstraintLayout clPackageConsecutiveQuarter = ViewBindings.findChildViewById(rootView, id);
      if (clPackageConsecutiveQuarter == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.count_down;
      TextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.get_coupons;
      ImageView getCoupons = ViewBindings.findChildViewById(rootView, id);
      if (getCoupons == null) {
        break missingId;
      }

      id = R.id.greement;
      TextView greement = ViewBindings.findChildViewById(rootView, id);
      if (greement == null) {
        break missingId;
      }

      id = R.id.imageView24;
      ImageView imageView24 = ViewBindings.findChildViewById(rootView, id);
      if (imageView24 == null) {
        break missingId;
      }

      id = R.id.imageView25;
      ImageView imageView25 = ViewBindings.findChildViewById(rootView, id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.imageView26;
      ImageView imageView26 = ViewBindings.findChildViewById(rootView, id);
      if (imageView26 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.img_check_box_alipay;
      ImageView imgCheckBoxAlipay = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckBoxAlipay == null) {
        break missingId;
      }

      id = R.id.img_check_box_alipay2;
      ImageView imgCheckBoxAlipay2 = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckBoxAlipay2 == null) {
        break missingId;
      }

      id = R.id.img_check_box_wx;
      ImageView imgCheckBoxWx = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckBoxWx == null) {
        break missingId;
      }

      id = R.id.img_check_box_wx2;
      ImageView imgCheckBoxWx2 = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckBoxWx2 == null) {
        break missingId;
      }

      id = R.id.pay_method;
      ConstraintLayout payMethod = ViewBindings.findChildViewById(rootView, id);
      if (payMethod == null) {
        break missingId;
      }

      id = R.id.pay_method_coupons;
      ConstraintLayout payMethodCoupons = ViewBindings.findChildViewById(rootView, id);
      if (payMethodCoupons == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.statusBar;
      // Declared as View, so any view type with this id satisfies the lookup.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.vip_long_check_box;
      ImageView vipLongCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (vipLongCheckBox == null) {
        break missingId;
      }

      id = R.id.vip_long_origin_price;
      TextView vipLongOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipLongOriginPrice == null) {
        break missingId;
      }

      id = R.id.vip_long_real_price;
      TextView vipLongRealPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipLongRealPrice == null) {
        break missingId;
      }

      id = R.id.vip_long_title;
      TextView vipLongTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipLongTitle == null) {
        break missingId;
      }

      id = R.id.vip_month_check_box;
      ImageView vipMonthCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (vipMonthCheckBox == null) {
        break missingId;
      }

      id = R.id.vip_month_origin_price;
      TextView vipMonthOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipMonthOriginPrice == null) {
        break missingId;
      }

      id = R.id.vip_month_real_price;
      TextView vipMonthRealPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipMonthRealPrice == null) {
        break missingId;
      }

      id = R.id.vip_month_title;
      TextView vipMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipMonthTitle == null) {
        break missingId;
      }

      id = R.id.vip_year_check_box;
      ImageView vipYearCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (vipYearCheckBox == null) {
        break missingId;
      }

      id = R.id.vip_year_origin_price;
      TextView vipYearOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipYearOriginPrice == null) {
        break missingId;
      }

      id = R.id.vip_year_real_price;
      TextView vipYearRealPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipYearRealPrice == null) {
        break missingId;
      }

      id = R.id.vip_year_title;
      TextView vipYearTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipYearTitle == null) {
        break missingId;
      }

      id = R.id.wx_icon;
      ImageView wxIcon = ViewBindings.findChildViewById(rootView, id);
      if (wxIcon == null) {
        break missingId;
      }

      id = R.id.wx_icon2;
      ImageView wxIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (wxIcon2 == null) {
        break missingId;
      }

      id = R.id.wx_method;
      ConstraintLayout wxMethod = ViewBindings.findChildViewById(rootView, id);
      if (wxMethod == null) {
        break missingId;
      }

      id = R.id.wx_method2;
      ConstraintLayout wxMethod2 = ViewBindings.findChildViewById(rootView, id);
      if (wxMethod2 == null) {
        break missingId;
      }

      id = R.id.zfb_icon;
      ImageView zfbIcon = ViewBindings.findChildViewById(rootView, id);
      if (zfbIcon == null) {
        break missingId;
      }

      id = R.id.zfb_icon2;
      ImageView zfbIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (zfbIcon2 == null) {
        break missingId;
      }

      id = R.id.zfb_method;
      ConstraintLayout zfbMethod = ViewBindings.findChildViewById(rootView, id);
      if (zfbMethod == null) {
        break missingId;
      }

      id = R.id.zfb_method2;
      ConstraintLayout zfbMethod2 = ViewBindings.findChildViewById(rootView, id);
      if (zfbMethod2 == null) {
        break missingId;
      }

      // The cast is the only type check on the root itself. The child lookups above cannot detect
      // a root of the wrong type.
      return new ActivityVipCenterBinding((LinearLayout) rootView, banner, btnBuy,
          clConsecutiveMonthly, clCoupons, clPackYears, clPackageConsecutiveQuarter, close,
          countDown, getCoupons, greement, imageView24, imageView25, imageView26, imageView5,
          imgCheckBoxAlipay, imgCheckBoxAlipay2, imgCheckBoxWx, imgCheckBoxWx2, payMethod,
          payMethodCoupons, privacy, statusBar, textView27, vipLongCheckBox, vipLongOriginPrice,
          vipLongRealPrice, vipLongTitle, vipMonthCheckBox, vipMonthOriginPrice, vipMonthRealPrice,
          vipMonthTitle, vipYearCheckBox, vipYearOriginPrice, vipYearRealPrice, vipYearTitle,
          wxIcon, wxIcon2, wxMethod, wxMethod2, zfbIcon, zfbIcon2, zfbMethod, zfbMethod2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, and it throws Resources.NotFoundException instead if the id is
    // unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time points at the layout, instead of at some later field access far from
    // the cause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
