/*
 * Binds the pattern item layout, a LinearLayoutCompat root with a text view and an indicator view.
 * inflate builds the tree, and bind finds tv and then view_indicator by id. It returns a wrapper
 * of all three, or throws on the first one that is absent.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class ItemPatternBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tv;

  @NonNull
  public final View viewIndicator;

  private ItemPatternBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView tv,
      @NonNull View viewIndicator) {
    this.rootView = rootView;
    this.tv = tv;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while attach stays false. attachToParent true adds the root
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatternBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a missing tv stops the block with id on tv, and
    // view_indicator is never looked up.
    missingId: {
      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      View viewIndicator = rootView.findViewById(id);
      if (viewIndicator == null) {
        break missingId;
      }

      return new ItemPatternBinding((LinearLayoutCompat) rootView, tv, viewIndicator);
    }
    // Builds the package:type/entry name of that id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
