/*
 * Binds the setting option item layout: a LinearLayoutCompat root holding an image, a
 * RelativeLayout background and a text view. Both inflate overloads end in bind. bind looks up iv,
 * rl_bg and tv in that order and returns a wrapper, or throws naming the first one that is absent.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class ItemSetttingOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final TextView tv;

  private ItemSetttingOptionBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView iv,
      @NonNull RelativeLayout rlBg, @NonNull TextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.rlBg = rlBg;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetttingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetttingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are taken from parent without attaching. attachToParent true then adds the
    // root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_settting_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetttingOptionBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the view just searched. So with rl_bg absent, the message names rl_bg
    // and tv is never looked up.
    missingId: {
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.rl_bg;
      RelativeLayout rlBg = rootView.findViewById(id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws.
      return new ItemSetttingOptionBinding((LinearLayoutCompat) rootView, iv, rlBg, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
