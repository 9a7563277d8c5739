/*
 * Binds R.layout.activity_flip, whose root must be a ConstraintLayout, to its RecyclerView and
 * ViewPager. inflate inflates unattached, optionally attaches the root, and passes it to bind.
 * bind checks both ids and throws, naming whichever was missing first.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.valsavex.cemuyi.R;

public final class ActivityFlipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ViewPager viewPager;

  private ActivityFlipBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycler,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_flip, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlipBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // recycler is checked first, so if both views are missing the message names recycler; if
      // only view_pager is missing, id holds R.id.view_pager at the break.
      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast fails if rootView is not a ConstraintLayout, even when both lookups succeeded.
      return new ActivityFlipBinding((ConstraintLayout) rootView, recycler, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
