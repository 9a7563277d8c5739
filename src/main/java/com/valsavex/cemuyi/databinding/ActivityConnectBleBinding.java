/*
 * Wraps the root ConstraintLayout of the connect-BLE layout and looks up no child views. The
 * inflate overloads build the tree and pass it to bind. bind does no search and only checks the
 * root and wraps it, so getRoot is the only way into the view tree.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class ActivityConnectBleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityConnectBleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_connect_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBleBinding bind(@NonNull View rootView) {
    // With no lookups that can fail, the explicit null check is the only guard. A root that is not
    // a ConstraintLayout fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityConnectBleBinding((ConstraintLayout) rootView);
  }
}
