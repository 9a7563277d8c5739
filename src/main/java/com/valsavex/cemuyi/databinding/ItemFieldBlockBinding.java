/*
 * Wraps the item_field_block layout, whose root LinearLayoutCompat is the only view exposed; no
 * children are looked up. inflate builds the tree, and bind only checks and casts the root.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class ItemFieldBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private ItemFieldBlockBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_field_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldBlockBinding bind(@NonNull View rootView) {
    // With no child views to find, bind fails in only two cases: a null root, reported with the
    // message "rootView", and a root that is not a LinearLayoutCompat, which fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemFieldBlockBinding((LinearLayoutCompat) rootView);
  }
}
