/*
 * Binds R.layout.activity_main, whose LinearLayoutCompat root must contain a RecyclerView with id
 * recycler_tab and a NoScrollViewPager with id view_pager. inflate loads the layout and delegates
 * to bind, which looks up both views in that order and either returns a binding with both set or
 * throws naming the first missing id.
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

import com.valsavex.cemuyi.R;
import com.valsavex.cemuyi.view.NoScrollViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recyclerTab;

  @NonNull
  public final NoScrollViewPager viewPager;

  private ActivityMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView recyclerTab, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.recyclerTab = recyclerTab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; with attachToParent true, a non-null parent is required for
    // the addView below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If recycler_tab is found but view_pager is not, id still holds R.id.view_pager when the
    // block is left, so that name appears in the error.
    missingId: {
      id = R.id.recycler_tab;
      RecyclerView recyclerTab = rootView.findViewById(id);
      if (recyclerTab == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // A view with this id but of another type fails the implicit cast with ClassCastException.
      NoScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayoutCompat) rootView, recyclerTab, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
