/*
 * Holds typed references to the views of R.layout.activity_realtime: eighteen required children
 * under a LinearLayoutCompat root, namely two ImageViews, two nested LinearLayoutCompat
 * containers, two SignalView widgets from the singalviewlib library and twelve TextViews. Both
 * inflate overloads end in bind, which checks the ids one by one in field order and creates the
 * binding only if every lookup succeeds, so no field of a returned instance is null. A missing id
 * stops binding at once with a NullPointerException whose message gives that id's resource name.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.jiangdg.singalviewlib.SignalView;
import com.valsavex.cemuyi.R;

public final class ActivityRealtimeBinding implements ViewBinding {
  /**
   * The outermost view, returned by getRoot; the child fields are all found inside it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivDrawer;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayoutCompat llCover;

  @NonNull
  public final LinearLayoutCompat llTop;

  /**
   * signalSatellite and signalView share the SignalView type but are bound to separate ids,
   * signal_satellite and signal_view.
   */
  @NonNull
  public final SignalView signalSatellite;

  @NonNull
  public final SignalView signalView;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCarWidth;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvInternetStatus;

  @NonNull
  public final TextView tvMuValue;

  @NonNull
  public final TextView tvPointCount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvResume;

  @NonNull
  public final TextView tvSatellite;

  @NonNull
  public final TextView tvSlope;

  /**
   * Private, so callers obtain instances only through bind or inflate, which guarantee that all
   * nineteen arguments are non-null.
   */
  private ActivityRealtimeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivDrawer, @NonNull ImageView ivSetting,
      @NonNull LinearLayoutCompat llCover, @NonNull LinearLayoutCompat llTop,
      @NonNull SignalView signalSatellite, @NonNull SignalView signalView, @NonNull TextView tvArea,
      @NonNull TextView tvCarWidth, @NonNull TextView tvCountDown, @NonNull TextView tvDistance,
      @NonNull TextView tvFinish, @NonNull TextView tvInternetStatus, @NonNull TextView tvMuValue,
      @NonNull TextView tvPointCount, @NonNull TextView tvPrice, @NonNull TextView tvResume,
      @NonNull TextView tvSatellite, @NonNull TextView tvSlope) {
    this.rootView = rootView;
    this.ivDrawer = ivDrawer;
    this.ivSetting = ivSetting;
    this.llCover = llCover;
    this.llTop = llTop;
    this.signalSatellite = signalSatellite;
    this.signalView = signalView;
    this.tvArea = tvArea;
    this.tvCarWidth = tvCarWidth;
    this.tvCountDown = tvCountDown;
    this.tvDistance = tvDistance;
    this.tvFinish = tvFinish;
    this.tvInternetStatus = tvInternetStatus;
    this.tvMuValue = tvMuValue;
    this.tvPointCount = tvPointCount;
    this.tvPrice = tvPrice;
    this.tvResume = tvResume;
    this.tvSatellite = tvSatellite;
    this.tvSlope = tvSlope;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added below, and a
    // null parent then makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealtimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup writes its id before searching, so when one returns null the block is left with
    // id naming it. For example, with ll_cover present but ll_top missing, the fourth check breaks
    // out, the three views found earlier are dropped, and the remaining fourteen ids are never
    // searched.
    missingId: {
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

      id = R.id.ll_cover;
      // ll_cover and ll_top are searched anywhere below rootView, not just among its direct
      // children.
      LinearLayoutCompat llCover = rootView.findViewById(id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayoutCompat llTop = rootView.findViewById(id);
      if (llTop == null) {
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

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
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

      id = R.id.tv_mu_value;
      TextView tvMuValue = rootView.findViewById(id);
      if (tvMuValue == null) {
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

      id = R.id.tv_resume;
      TextView tvResume = rootView.findViewById(id);
      if (tvResume == null) {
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

      // Runs only when all eighteen lookups succeeded; the root is cast to LinearLayoutCompat,
      // throwing ClassCastException for any other root type.
      return new ActivityRealtimeBinding((LinearLayoutCompat) rootView, ivDrawer, ivSetting,
          llCover, llTop, signalSatellite, signalView, tvArea, tvCarWidth, tvCountDown, tvDistance,
          tvFinish, tvInternetStatus, tvMuValue, tvPointCount, tvPrice, tvResume, tvSatellite,
          tvSlope);
    }
    // Looks up the name of the id that failed, giving package:id/entry text instead of a raw
    // integer in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
