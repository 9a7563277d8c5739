/*
 * Wraps the tree inflated from R.layout.activity_fixed_point_finish, which has a
 * LinearLayoutCompat root, and exposes its required views, including two EditText inputs, as final
 * fields. inflate always inflates unattached, optionally adds the root to a parent, and then calls
 * bind. bind looks up each id in a fixed order and returns a binding only when all of them are
 * found. Otherwise it throws with the name of the first missing id.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every instance has
 * all fields set to views that were found.
 */
public final class ActivityFixedPointFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final FrameLayout flMap;

  @NonNull
  public final ImageView ivDrawer;

  @NonNull
  public final LinearLayoutCompat llCarWidth;

  @NonNull
  public final LinearLayoutCompat llCover;

  @NonNull
  public final LinearLayoutCompat llPointCount;

  @NonNull
  public final LinearLayoutCompat llSpeed;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvArea1;

  @NonNull
  public final TextView tvCarWidth;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvLengthLabel;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvPointCount;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTime;

  /**
   * Stores references only; bind has already proved each argument non-null.
   */
  private ActivityFixedPointFinishBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText etPrice, @NonNull EditText etRemark, @NonNull FrameLayout flMap,
      @NonNull ImageView ivDrawer, @NonNull LinearLayoutCompat llCarWidth,
      @NonNull LinearLayoutCompat llCover, @NonNull LinearLayoutCompat llPointCount,
      @NonNull LinearLayoutCompat llSpeed, @NonNull TextView tvArea, @NonNull TextView tvArea1,
      @NonNull TextView tvCarWidth, @NonNull TextView tvLength, @NonNull TextView tvLengthLabel,
      @NonNull TextView tvMoney, @NonNull TextView tvPointCount, @NonNull TextView tvSave,
      @NonNull TextView tvSpeed, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.etPrice = etPrice;
    this.etRemark = etRemark;
    this.flMap = flMap;
    this.ivDrawer = ivDrawer;
    this.llCarWidth = llCarWidth;
    this.llCover = llCover;
    this.llPointCount = llPointCount;
    this.llSpeed = llSpeed;
    this.tvArea = tvArea;
    this.tvArea1 = tvArea1;
    this.tvCarWidth = tvCarWidth;
    this.tvLength = tvLength;
    this.tvLengthLabel = tvLengthLabel;
    this.tvMoney = tvMoney;
    this.tvPointCount = tvPointCount;
    this.tvSave = tvSave;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
  }

  /**
   * Exposes the private root with its LinearLayoutCompat type, so no cast is needed.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root's layout_* attributes are not applied against any container.
   */
  @NonNull
  public static ActivityFixedPointFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails when addView is called, so a parent must be
   * supplied whenever attaching is requested.
   */
  @NonNull
  public static ActivityFixedPointFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root instead of the parent, which bind relies on
    // for its cast.
    View root = inflater.inflate(R.layout.activity_fixed_point_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayoutCompat root: lookups search it and its children,
   * and the constructor call casts it.
   */
  @NonNull
  public static ActivityFixedPointFinishBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // Setting id before each lookup leaves it naming the failed view once a break skips to the
      // error path.
      id = R.id.et_price;
      EditText etPrice = rootView.findViewById(id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = rootView.findViewById(id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.fl_map;
      FrameLayout flMap = rootView.findViewById(id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.iv_drawer;
      ImageView ivDrawer = rootView.findViewById(id);
      if (ivDrawer == null) {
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

      id = R.id.ll_speed;
      LinearLayoutCompat llSpeed = rootView.findViewById(id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      // tv_area1 is looked up separately from tv_area; if only tv_area1 is missing, the nine
      // earlier lookups succeed and the message names tv_area1.
      id = R.id.tv_area1;
      TextView tvArea1 = rootView.findViewById(id);
      if (tvArea1 == null) {
        break missingId;
      }

      id = R.id.tv_car_width;
      TextView tvCarWidth = rootView.findViewById(id);
      if (tvCarWidth == null) {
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

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_point_count;
      TextView tvPointCount = rootView.findViewById(id);
      if (tvPointCount == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Argument order must match the constructor, since the TextView and LinearLayoutCompat
      // parameters are interchangeable to the compiler.
      return new ActivityFixedPointFinishBinding((LinearLayoutCompat) rootView, etPrice, etRemark,
          flMap, ivDrawer, llCarWidth, llCover, llPointCount, llSpeed, tvArea, tvArea1, tvCarWidth,
          tvLength, tvLengthLabel, tvMoney, tvPointCount, tvSave, tvSpeed, tvTime);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with NullPointerException instead of returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
