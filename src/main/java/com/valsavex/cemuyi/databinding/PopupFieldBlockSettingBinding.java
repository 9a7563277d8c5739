/*
 * Wraps the popup_field_block_setting layout: two linear containers, a RecyclerView, and area and
 * size text views. inflate builds the view tree and hands the root to bind. bind resolves the five
 * children in sequence and returns the holder only when none is missing. Otherwise it throws an
 * exception naming the first missing id, and getRoot of a successful binding returns the
 * RelativeLayout that was bound.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class PopupFieldBlockSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat llContent;

  /**
   * A second LinearLayoutCompat, separate from llContent and looked up under ll_to_list.
   */
  @NonNull
  public final LinearLayoutCompat llToList;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvSize;

  private PopupFieldBlockSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat llContent, @NonNull LinearLayoutCompat llToList,
      @NonNull RecyclerView recycler, @NonNull TextView tvArea, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.llToList = llToList;
    this.recycler = recycler;
    this.tvArea = tvArea;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFieldBlockSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFieldBlockSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached here, and attaching happens only through addView. That call
    // throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.popup_field_block_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFieldBlockSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Order is ll_content, ll_to_list, recycler, tv_area, tv_size. For example, a missing
    // ll_to_list stops the search before the RecyclerView is checked.
    missingId: {
      id = R.id.ll_content;
      LinearLayoutCompat llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_to_list;
      LinearLayoutCompat llToList = rootView.findViewById(id);
      if (llToList == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      // Only the RelativeLayout root type passes this cast; any other root throws
      // ClassCastException.
      return new PopupFieldBlockSettingBinding((RelativeLayout) rootView, llContent, llToList,
          recycler, tvArea, tvSize);
    }
    // The failing id is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
