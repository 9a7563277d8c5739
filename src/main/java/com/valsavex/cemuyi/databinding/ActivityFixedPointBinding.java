/*
 * Wraps the view tree inflated from R.layout.activity_fixed_point, whose root must be a
 * LinearLayoutCompat, and holds a direct reference to each required view inside it. Either inflate
 * overload inflates the layout without attaching it, optionally adds it to a parent by hand, and
 * then hands the root to bind. bind resolves every required id under that root in a fixed order.
 * It then either builds the binding through the private constructor or throws, naming the first id
 * it could not find. The references are final, so one binding serves one view tree for its whole
 * life.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jiangdg.singalviewlib.SignalView;
import com.valsavex.cemuyi.R;
import com.valsavex.cemuyi.view.Header;

/**
 * Instances come only from bind, because the constructor is private; views replaced in the tree
 * after binding are not picked up, since no field is ever reassigned.
 */
public final class ActivityFixedPointBinding implements ViewBinding {
  /**
   * Holds the exact view that bind received, after the cast; it stays private and is reached
   * through getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Like every public view field below, it is assigned once from a view that bind has already
   * checked against null, so callers need no null checks for the life of the binding.
   */
  @NonNull
  public final CardView cvCancel;

  @NonNull
  public final FrameLayout flMap;

  @NonNull
  public final Header header;

  @NonNull
  public final ImageView ivDrawer;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayoutCompat llArea;

  @NonNull
  public final LinearLayoutCompat llCarWidth;

  @NonNull
  public final LinearLayoutCompat llCover;

  @NonNull
  public final LinearLayoutCompat llPointCount;

  @NonNull
  public final LinearLayoutCompat llSize;

  @NonNull
  public final LinearLayoutCompat llSpeed;

  @NonNull
  public final LinearLayoutCompat llTopFixedPoint;

  @NonNull
  public final LinearLayoutCompat llTopRealtime;

  @NonNull
  public final SignalView signalSatellite;

  @NonNull
  public final SignalView signalView;

  @NonNull
  public final SignalView signalView1;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCarWidth;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvInternetStatus;

  @NonNull
  public final TextView tvInternetStatus1;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvLengthLabel;

  @NonNull
  public final TextView tvMuValue;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvPointCount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSatellite;

  @NonNull
  public final TextView tvSlope;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Only stores its arguments; lookup and null checking have already happened in bind, which is
   * why each parameter can be non-null.
   */
  private ActivityFixedPointBinding(@NonNull LinearLayoutCompat rootView, @NonNull CardView cvCancel,
      @NonNull FrameLayout flMap, @NonNull Header header, @NonNull ImageView ivDrawer,
      @NonNull ImageView ivSetting, @NonNull LinearLayoutCompat llArea,
      @NonNull LinearLayoutCompat llCarWidth, @NonNull LinearLayoutCompat llCover,
      @NonNull LinearLayoutCompat llPointCount, @NonNull LinearLayoutCompat llSize,
      @NonNull LinearLayoutCompat llSpeed, @NonNull LinearLayoutCompat llTopFixedPoint,
      @NonNull LinearLayoutCompat llTopRealtime, @NonNull SignalView signalSatellite,
      @NonNull SignalView signalView, @NonNull SignalView signalView1, @NonNull TextView tvArea,
      @NonNull TextView tvCarWidth, @NonNull TextView tvCountDown, @NonNull TextView tvFinish,
      @NonNull TextView tvInternetStatus, @NonNull TextView tvInternetStatus1,
      @NonNull TextView tvLength, @NonNull TextView tvLengthLabel, @NonNull TextView tvMuValue,
      @NonNull TextView tvOk, @NonNull TextView tvPointCount, @NonNull TextView tvPrice,
      @NonNull TextView tvSatellite, @NonNull TextView tvSlope, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.cvCancel = cvCancel;
    this.flMap = flMap;
    this.header = header;
    this.ivDrawer = ivDrawer;
    this.ivSetting = ivSetting;
    this.llArea = llArea;
    this.llCarWidth = llCarWidth;
    this.llCover = llCover;
    this.llPointCount = llPointCount;
    this.llSize = llSize;
    this.llSpeed = llSpeed;
    this.llTopFixedPoint = llTopFixedPoint;
    this.llTopRealtime = llTopRealtime;
    this.signalSatellite = signalSatellite;
    this.signalView = signalView;
    this.signalView1 = signalView1;
    this.tvArea = tvArea;
    this.tvCarWidth = tvCarWidth;
    this.tvCountDown = tvCountDown;
    this.tvFinish = tvFinish;
    this.tvInternetStatus = tvInternetStatus;
    this.tvInternetStatus1 = tvInternetStatus1;
    this.tvLength = tvLength;
    this.tvLengthLabel = tvLengthLabel;
    this.tvMuValue = tvMuValue;
    this.tvOk = tvOk;
    this.tvPointCount = tvPointCount;
    this.tvPrice = tvPrice;
    this.tvSatellite = tvSatellite;
    this.tvSlope = tvSlope;
    this.tvSpeed = tvSpeed;
  }

  /**
   * Returns the same root bind received, typed as LinearLayoutCompat so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the root are not resolved against any
   * container; the caller is left to place the root itself.
   */
  @NonNull
  public static ActivityFixedPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required whenever attachToParent is true, because the parent is
   * dereferenced to add the view; a null parent with false behaves like the one-argument overload.
   */
  @NonNull
  public static ActivityFixedPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root rather than the parent; a
    // non-null parent still lets it build layout parameters of the parent's type for that root.
    View root = inflater.inflate(R.layout.activity_fixed_point, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps the view passed to bind below equal to the layout
      // root, which bind needs to cast.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the given view and its descendants, so rootView must be the root of this
   * layout; the final cast also requires that root to be a LinearLayoutCompat, or a
   * ClassCastException follows after all lookups succeed.
   */
  @NonNull
  public static ActivityFixedPointBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // id is assigned before each lookup so that after any break it holds the id that failed; the
      // order of these steps therefore decides which id is reported when several views are absent.
      id = R.id.cv_cancel;
      CardView cvCancel = rootView.findViewById(id);
      if (cvCancel == null) {
        break missingId;
      }

      id = R.id.fl_map;
      FrameLayout flMap = rootView.findViewById(id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.header;
      Header header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_drawer;
      ImageView ivDrawer = rootView.findViewById(id);
      if (ivDrawer == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_area;
      LinearLayoutCompat llArea = rootView.findViewById(id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.ll_car_width;
      LinearLayoutCompat llCarWidth = rootView.findViewById(id);
      if (llCarWidth == null) {
        break missingId;
      }

      id = R.id.ll_cover;
      LinearLayoutCompat llCover = rootView.findViewById(id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.ll_point_count;
      LinearLayoutCompat llPointCount = rootView.findViewById(id);
      if (llPointCount == null) {
        break missingId;
      }

      id = R.id.ll_size;
      LinearLayoutCompat llSize = rootView.findViewById(id);
      if (llSize == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      LinearLayoutCompat llSpeed = rootView.findViewById(id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.ll_top_fixed_point;
      LinearLayoutCompat llTopFixedPoint = rootView.findViewById(id);
      if (llTopFixedPoint == null) {
        break missingId;
      }

      id = R.id.ll_top_realtime;
      LinearLayoutCompat llTopRealtime = rootView.findViewById(id);
      if (llTopRealtime == null) {
        break missingId;
      }

      id = R.id.signal_satellite;
      SignalView signalSatellite = rootView.findViewById(id);
      if (signalSatellite == null) {
        break missingId;
      }

      id = R.id.signal_view;
      SignalView signalView = rootView.findViewById(id);
      if (signalView == null) {
        break missingId;
      }

      id = R.id.signal_view1;
      SignalView signalView1 = rootView.findViewById(id);
      if (signalView1 == null) {
        break missingId;
      }

      // For example, if tv_area is absent, the sixteen lookups before it succeed, id is left at
      // R.id.tv_area when the break runs, and the message names tv_area.
      id = R.id.tv_area;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_car_width;
      TextView tvCarWidth = rootView.findViewById(id);
      if (tvCarWidth == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_internet_status;
      TextView tvInternetStatus = rootView.findViewById(id);
      if (tvInternetStatus == null) {
        break missingId;
      }

      id = R.id.tv_internet_status1;
      TextView tvInternetStatus1 = rootView.findViewById(id);
      if (tvInternetStatus1 == null) {
        break missingId;
      }

      id = R.id.tv_length;
      TextView tvLength = rootView.findViewById(id);
      if (tvLength == null) {
        break missingId;
      }

      id = R.id.tv_length_label;
      TextView tvLengthLabel = rootView.findViewById(id);
      if (tvLengthLabel == null) {
        break missingId;
      }

      id = R.id.tv_mu_value;
      TextView tvMuValue = rootView.findViewById(id);
      if (tvMuValue == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_point_count;
      TextView tvPointCount = rootView.findViewById(id);
      if (tvPointCount == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_satellite;
      TextView tvSatellite = rootView.findViewById(id);
      if (tvSatellite == null) {
        break missingId;
      }

      id = R.id.tv_slope;
      TextView tvSlope = rootView.findViewById(id);
      if (tvSlope == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the arguments must follow the
      // constructor's parameter order, because many share a type and a swap would compile yet bind
      // the wrong view.
      return new ActivityFixedPointBinding((LinearLayoutCompat) rootView, cvCancel, flMap, header,
          ivDrawer, ivSetting, llArea, llCarWidth, llCover, llPointCount, llSize, llSpeed,
          llTopFixedPoint, llTopRealtime, signalSatellite, signalView, signalView1, tvArea,
          tvCarWidth, tvCountDown, tvFinish, tvInternetStatus, tvInternetStatus1, tvLength,
          tvLengthLabel, tvMuValue, tvOk, tvPointCount, tvPrice, tvSatellite, tvSlope, tvSpeed);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id; it throws if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rejects a layout that lacks any required view at bind time, instead of on the
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
