/*
 * Binds the fragment_field_block_list layout: a LinearLayoutCompat root holding a FrameLayout and
 * five ImageViews. Both inflate methods load the layout and defer to bind. bind searches the root
 * for each ID in the order fl_map, iv_add, iv_location, iv_option, iv_reduce, iv_to_list and
 * builds the binding only if all six exist. The first ID not found is reported by resource name in
 * a NullPointerException.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class FragmentFieldBlockListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A FrameLayout container rather than an image, typed so callers can add or remove its children
   * without a cast.
   */
  @NonNull
  public final FrameLayout flMap;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivOption;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final ImageView ivToList;

  private FragmentFieldBlockListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout flMap, @NonNull ImageView ivAdd, @NonNull ImageView ivLocation,
      @NonNull ImageView ivOption, @NonNull ImageView ivReduce, @NonNull ImageView ivToList) {
    this.rootView = rootView;
    this.flMap = flMap;
    this.ivAdd = ivAdd;
    this.ivLocation = ivLocation;
    this.ivOption = ivOption;
    this.ivReduce = ivReduce;
    this.ivToList = ivToList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFieldBlockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFieldBlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the fragment_field_block_list root even when a
    // parent is given, and bind needs that root to cast.
    View root = inflater.inflate(R.layout.fragment_field_block_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFieldBlockListBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup below skips the constructor and lands on the error code, with id
    // holding that lookup's ID.
    missingId: {
      id = R.id.fl_map;
      FrameLayout flMap = rootView.findViewById(id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = rootView.findViewById(id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_option;
      ImageView ivOption = rootView.findViewById(id);
      if (ivOption == null) {
        break missingId;
      }

      id = R.id.iv_reduce;
      ImageView ivReduce = rootView.findViewById(id);
      if (ivReduce == null) {
        break missingId;
      }

      id = R.id.iv_to_list;
      ImageView ivToList = rootView.findViewById(id);
      if (ivToList == null) {
        break missingId;
      }

      // All six lookups succeeded. The five ImageView arguments share a type, so their order must
      // follow the constructor's parameters by hand.
      return new FragmentFieldBlockListBinding((LinearLayoutCompat) rootView, flMap, ivAdd,
          ivLocation, ivOption, ivReduce, ivToList);
    }
    // For instance, with iv_option absent, fl_map through iv_location pass and the message names
    // iv_option.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
