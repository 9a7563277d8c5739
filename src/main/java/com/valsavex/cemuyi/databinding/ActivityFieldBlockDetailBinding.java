/*
 * Holds the field-block-detail layout's root together with its map container, list and delete
 * label. The inflate overloads build the tree and pass it to bind. bind finds the three children
 * in order and constructs the binding only when all are present, or throws naming the first
 * missing id. The private constructor leaves bind as the only way to create an instance.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class ActivityFieldBlockDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout flMap;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvDelete;

  private ActivityFieldBlockDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout flMap, @NonNull RecyclerView recycler, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.flMap = flMap;
    this.recycler = recycler;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFieldBlockDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFieldBlockDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout params that fit it, and the root is
    // attached only in the next step. So attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_field_block_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFieldBlockDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in field order. If recycler is absent, the block exits with id equal to
    // R.id.recycler, the message names recycler, and tv_delete is never searched.
    missingId: {
      id = R.id.fl_map;
      FrameLayout flMap = rootView.findViewById(id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or this cast throws.
      return new ActivityFieldBlockDetailBinding((LinearLayoutCompat) rootView, flMap, recycler,
          tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
