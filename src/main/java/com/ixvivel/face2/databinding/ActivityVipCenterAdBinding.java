/*
 * Holds typed references to the views of the activity_vip_center_ad layout, so callers can reach
 * each one without doing their own lookups. The only ways to get an instance are inflate and bind.
 * Both inflate overloads end in bind, which looks up every required id under the root in
 * declaration order and only then calls the private constructor. As a result every public field is
 * non-null and all of them belong to one inflated tree. If any id is absent, bind throws instead
 * of returning a partly filled object, so a layout edit that drops or renames a view fails when
 * bind runs.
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
 * Each field is final and set once in the constructor, and nothing reassigns it, so one instance
 * always points at the same view tree for its whole life.
 */
public final class ActivityVipCenterAdBinding implements ViewBinding {
  /**
   * The outer LinearLayout that bind received. It is kept private and exposed only through
   * getRoot, which is how the ViewBinding interface hands out the root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field matches the layout id with the same words in camel case, so
   * R.id.vip_year_real_price is read into vipYearRealPrice and R.id.cl_ConsecutiveMonthly into
   * clConsecutiveMonthly. Banner is the view class from the com.youth.banner library.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView btnContinueAd;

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

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final ImageView imageView5;

  /**
   * The fields ending in 2 (imgCheckBoxAlipay2, imgCheckBoxWx2, wxIcon2, wxMethod2, zfbIcon2,
   * zfbMethod2) use ids that differ from their unsuffixed partners. Each one is therefore a
   * separate view, and changing one of a pair does not touch the other.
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

  @NonNull
  public final TextView textView27;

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

  private ActivityVipCenterAdBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull TextView btnBuy, @NonNull TextView btnContinueAd,
      @NonNull ConstraintLayout clConsecutiveMonthly, @NonNull ConstraintLayout clCoupons,
      @NonNull ConstraintLayout clPackYears,
      @NonNull ConstraintLayout clPackageConsecutiveQuarter, @NonNull ImageView close,
      @NonNull TextView countDown, @NonNull ImageView getCoupons, @NonNull TextView greement,
      @NonNull ImageView imageView24, @NonNull ImageView imageView25,
      @NonNull ImageView imageView26, @NonNull ImageView imageView5,
      @NonNull ImageView imgCheckBoxAlipay, @NonNull ImageView imgCheckBoxAlipay2,
      @NonNull ImageView imgCheckBoxWx, @NonNull ImageView imgCheckBoxWx2,
      @NonNull ConstraintLayout payMethod, @NonNull ConstraintLayout payMethodCoupons,
      @NonNull TextView privacy, @NonNull TextView textView27,
      @NonNull ImageView vipLongCheckBox,
      @NonNull TextView vipLongOriginPrice, @NonNull TextView vipLongRealPrice,
      @NonNull TextView vipLongTitle, @NonNull ImageView vipMonthCheckBox,
      @NonNull TextView vipMonthOriginPrice, @NonNull TextView vipMonthRealPrice,
      @NonNull TextView vipMonthTitle, @NonNull ImageView vipYearCheckBox,
      @NonNull TextView vipYearOriginPrice, @NonNull TextView vipYearRealPrice,
      @NonNull TextView vipYearTitle, @NonNull ImageView wxIcon, @NonNull ImageView wxIcon2,
      @NonNull ConstraintLayout wxMethod, @NonNull ConstraintLayout wxMethod2,
      @NonNull ImageView zfbIcon, @NonNull ImageView zfbIcon2,
      @NonNull ConstraintLayout zfbMethod, @NonNull ConstraintLayout zfbMethod2) {
    // These are plain stores with no checks. The fields point at views in the live hierarchy, so
    // changes made through a field show on screen.
    this.rootView = rootView;
    this.banner = banner;
    this.btnBuy = btnBuy;
    this.btnContinueAd = btnContinueAd;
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
    // Returns the same LinearLayout that bind was given, which is the top of the inflated tree, so
    // showing it shows every view the fields point at.
    return rootView;
  }

  @NonNull
  public static ActivityVipCenterAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Without a parent, LayoutInflater has nothing to
    // build layout params against, so the layout_ attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asks for attachment. The
    // parent is still passed so the inflater can build the root's layout params from it.
    // Attachment, if asked for, is done by hand in the next step.
    View root = inflater.inflate(R.layout.activity_vip_center_ad, parent, false);
    // Precondition: attachToParent true needs a non-null parent, because addView is called on
    // parent directly. With a null parent this step throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, bind runs after addView. A missing view therefore throws only after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout and that holds every required id. It
   * inflates nothing itself, so it can also bind a tree that was inflated elsewhere.
   */
  @NonNull
  public static ActivityVipCenterAdBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block gives every missing view a single exit: each failed check breaks past the
    // return, and control falls to the name lookup and the throw below. Only the first missing
    // view in this order is reported. For example, if both close and privacy are absent, the
    // message names close, because close is looked up eighth and privacy twenty-second.
    missingId: {
      id = R.id.banner;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      // The result is cast to the declared type, so a view that exists but has another class fails
      // with ClassCastException here, before the null check runs.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btnBuy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnContinueAd;
      TextView btnContinueAd = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueAd == null) {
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

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      // The vip_long, vip_month and vip_year groups each need the same four views: a check box
      // image, an origin price, a real price and a title. Removing any of these ids from one group
      // makes bind fail for the whole layout.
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

      // This is the last lookup. Reaching the return below means all 43 required views were found.
      id = R.id.zfb_method2;
      ConstraintLayout zfbMethod2 = ViewBindings.findChildViewById(rootView, id);
      if (zfbMethod2 == null) {
        break missingId;
      }

      // The cast to LinearLayout is the only check on the root's type, and it comes after all the
      // lookups. A root of another class therefore fails with ClassCastException only once every
      // child id has been found. The arguments follow the constructor's parameter order one for
      // one.
      return new ActivityVipCenterAdBinding((LinearLayout) rootView, banner, btnBuy, btnContinueAd,
          clConsecutiveMonthly, clCoupons, clPackYears, clPackageConsecutiveQuarter, close,
          countDown, getCoupons, greement, imageView24, imageView25, imageView26, imageView5,
          imgCheckBoxAlipay, imgCheckBoxAlipay2, imgCheckBoxWx, imgCheckBoxWx2, payMethod,
          payMethodCoupons, privacy, textView27, vipLongCheckBox,
          vipLongOriginPrice, vipLongRealPrice, vipLongTitle, vipMonthCheckBox,
          vipMonthOriginPrice, vipMonthRealPrice, vipMonthTitle, vipYearCheckBox,
          vipYearOriginPrice, vipYearRealPrice, vipYearTitle, wxIcon, wxIcon2, wxMethod,
          wxMethod2, zfbIcon, zfbIcon2, zfbMethod, zfbMethod2);
    }
    // The id here is always one of the R.id constants above, so it resolves to a name. For the
    // first lookup the message reads "Missing required view with ID:
    // com.ixvivel.face2:id/banner".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means the constructor never ran, so a caller that catches this exception never
    // holds a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
