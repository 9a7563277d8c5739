/*
 * Binds R.layout.activity_my_car_list, keeping a RecyclerView, a SmartRefreshLayout and a
 * LinearLayoutCompat named tvAdd beside the LinearLayoutCompat root. inflate loads the layout and
 * calls bind, which finds the three views in order and either returns the binding or throws naming
 * the first id it could not find.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valsavex.cemuyi.R;

public final class ActivityMyCarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * Typed as LinearLayoutCompat, so the view with id tv_add must be one, or the lookup in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat tvAdd;

  private ActivityMyCarListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refresh,
      @NonNull LinearLayoutCompat tvAdd) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.refresh = refresh;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_car_list, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCarListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If recycler and refresh are present but tv_add is absent, the block exits at the third check
    // with id equal to R.id.tv_add, which the message then names.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tv_add;
      LinearLayoutCompat tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      // Only reached once all three lookups returned non-null views.
      return new ActivityMyCarListBinding((LinearLayoutCompat) rootView, recycler, refresh, tvAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
