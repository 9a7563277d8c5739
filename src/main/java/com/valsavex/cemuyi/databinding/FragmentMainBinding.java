/*
 * Wraps the fragment_main layout so callers reach its twenty-one named child views through typed,
 * non-null fields instead of repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind finds each child by ID, checks it, and passes them all to the
 * private constructor. bind can also be called on its own for a tree inflated elsewhere. Once
 * built, the object only holds references and never looks views up again, so its fields stay tied
 * to that one tree.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText etCarWidth;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayoutCompat llCarWidthInput;

  @NonNull
  public final LinearLayoutCompat llConnect;

  @NonNull
  public final LinearLayoutCompat llIntroduce;

  @NonNull
  public final LinearLayoutCompat llPattern;

  @NonNull
  public final LinearLayoutCompat llSetting;

  @NonNull
  public final LinearLayoutCompat llStatus;

  @NonNull
  public final RecyclerView recyclerPattern;

  @NonNull
  public final Button saveBn;

  @NonNull
  public final TextView tvBleStatus;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotNeedData;

  @NonNull
  public final TextView tvPatternName;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView tvStarEnd;

  @NonNull
  public final TextView tvState;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor itself stores the references without checks.
   */
  private FragmentMainBinding(@NonNull LinearLayoutCompat rootView, @NonNull EditText etCarWidth,
      @NonNull ImageView ivArrowDown, @NonNull ImageView ivArrowRight, @NonNull ImageView ivLogo,
      @NonNull ImageView ivStart, @NonNull LinearLayoutCompat llCarWidthInput,
      @NonNull LinearLayoutCompat llConnect, @NonNull LinearLayoutCompat llIntroduce,
      @NonNull LinearLayoutCompat llPattern, @NonNull LinearLayoutCompat llSetting,
      @NonNull LinearLayoutCompat llStatus, @NonNull RecyclerView recyclerPattern,
      @NonNull Button saveBn, @NonNull TextView tvBleStatus, @NonNull TextView tvChange,
      @NonNull TextView tvName, @NonNull TextView tvNotNeedData, @NonNull TextView tvPatternName,
      @NonNull TextView tvStar, @NonNull TextView tvStarEnd, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.etCarWidth = etCarWidth;
    this.ivArrowDown = ivArrowDown;
    this.ivArrowRight = ivArrowRight;
    this.ivLogo = ivLogo;
    this.ivStart = ivStart;
    this.llCarWidthInput = llCarWidthInput;
    this.llConnect = llConnect;
    this.llIntroduce = llIntroduce;
    this.llPattern = llPattern;
    this.llSetting = llSetting;
    this.llStatus = llStatus;
    this.recyclerPattern = recyclerPattern;
    this.saveBn = saveBn;
    this.tvBleStatus = tvBleStatus;
    this.tvChange = tvChange;
    this.tvName = tvName;
    this.tvNotNeedData = tvNotNeedData;
    this.tvPatternName = tvPatternName;
    this.tvStar = tvStar;
    this.tvStarEnd = tvStarEnd;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the parent only shapes the root's layout parameters
    // and the inflated root itself comes back; addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The block is a single exit for every failed lookup: a break skips the remaining lookups and
    // the constructor, while success returns from inside, so the code below runs only on failure.
    missingId: {
      id = R.id.et_car_width;
      // findViewById searches rootView and all its descendants, so each child needs only an ID
      // somewhere in the tree; if an ID appears twice, the first match found is bound.
      EditText etCarWidth = rootView.findViewById(id);
      if (etCarWidth == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = rootView.findViewById(id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = rootView.findViewById(id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = rootView.findViewById(id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.ll_car_width_input;
      LinearLayoutCompat llCarWidthInput = rootView.findViewById(id);
      if (llCarWidthInput == null) {
        break missingId;
      }

      id = R.id.ll_connect;
      LinearLayoutCompat llConnect = rootView.findViewById(id);
      if (llConnect == null) {
        break missingId;
      }

      id = R.id.ll_introduce;
      LinearLayoutCompat llIntroduce = rootView.findViewById(id);
      if (llIntroduce == null) {
        break missingId;
      }

      id = R.id.ll_pattern;
      LinearLayoutCompat llPattern = rootView.findViewById(id);
      if (llPattern == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayoutCompat llSetting = rootView.findViewById(id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayoutCompat llStatus = rootView.findViewById(id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.recycler_pattern;
      // The type comes only from the local variable, so a view with this ID that is not a
      // RecyclerView throws ClassCastException here instead of taking the missing-ID path.
      RecyclerView recyclerPattern = rootView.findViewById(id);
      if (recyclerPattern == null) {
        break missingId;
      }

      id = R.id.save_bn;
      Button saveBn = rootView.findViewById(id);
      if (saveBn == null) {
        break missingId;
      }

      id = R.id.tv_ble_status;
      TextView tvBleStatus = rootView.findViewById(id);
      if (tvBleStatus == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_not_need_data;
      TextView tvNotNeedData = rootView.findViewById(id);
      if (tvNotNeedData == null) {
        break missingId;
      }

      id = R.id.tv_pattern_name;
      TextView tvPatternName = rootView.findViewById(id);
      if (tvPatternName == null) {
        break missingId;
      }

      id = R.id.tv_star;
      TextView tvStar = rootView.findViewById(id);
      // The checks run in field order; if tv_star and tv_state were both absent, the break here
      // leaves id equal to R.id.tv_star, and only tv_star is named.
      if (tvStar == null) {
        break missingId;
      }

      id = R.id.tv_star_end;
      TextView tvStarEnd = rootView.findViewById(id);
      if (tvStarEnd == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a LinearLayoutCompat; any other
      // root class throws ClassCastException after all children were found.
      return new FragmentMainBinding((LinearLayoutCompat) rootView, etCarWidth, ivArrowDown,
          ivArrowRight, ivLogo, ivStart, llCarWidthInput, llConnect, llIntroduce, llPattern,
          llSetting, llStatus, recyclerPattern, saveBn, tvBleStatus, tvChange, tvName,
          tvNotNeedData, tvPatternName, tvStar, tvStarEnd, tvState);
    }
    // getResourceName gives a readable form such as com.valsavex.cemuyi:id/tv_state, so the message
    // names the ID rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
