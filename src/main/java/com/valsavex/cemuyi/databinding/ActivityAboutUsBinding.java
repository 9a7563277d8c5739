/*
 * Holds the about-us layout's root and three of its child views, so callers can reach each one
 * through a final field instead of looking it up again. Both inflate overloads build the view tree
 * and pass it to bind. bind looks up every required child and either fails with the missing id's
 * resource name or calls the private constructor, which only bind can reach.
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

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llConcatUs;

  @NonNull
  public final LinearLayoutCompat llQrcode;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutUsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llConcatUs, @NonNull LinearLayoutCompat llQrcode,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.llConcatUs = llConcatUs;
    this.llQrcode = llQrcode;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params that suit it, but attaching
    // happens in the next step. So attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves the block early while id still holds that lookup's id. For example,
    // if ll_concat_us is found but ll_qrcode is not, the exception names ll_qrcode and tv_version
    // is never searched.
    missingId: {
      id = R.id.ll_concat_us;
      LinearLayoutCompat llConcatUs = rootView.findViewById(id);
      if (llConcatUs == null) {
        break missingId;
      }

      id = R.id.ll_qrcode;
      LinearLayoutCompat llQrcode = rootView.findViewById(id);
      if (llQrcode == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((LinearLayoutCompat) rootView, llConcatUs, llQrcode,
          tvVersion);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
