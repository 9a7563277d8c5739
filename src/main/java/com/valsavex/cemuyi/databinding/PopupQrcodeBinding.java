/*
 * Binds the popup_qrcode layout: a RelativeLayout root holding an ImageView with id iv_qrcode and
 * a LinearLayoutCompat with id ll_content. inflate creates the view tree and hands it to bind, so
 * both routes end in the same id lookups. A binding is only returned when both views were found,
 * so its fields are never null.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class PopupQrcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final LinearLayoutCompat llContent;

  private PopupQrcodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivQrcode,
      @NonNull LinearLayoutCompat llContent) {
    this.rootView = rootView;
    this.ivQrcode = ivQrcode;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupQrcodeBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Lookups run in declaration order, so if both views are absent the exception names iv_qrcode,
    // because the break fires before ll_content is looked up.
    missingId: {
      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayoutCompat llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      return new PopupQrcodeBinding((RelativeLayout) rootView, ivQrcode, llContent);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
