/*
 * Binds the popup_set_car_width layout under a RelativeLayout root. It gives callers an EditText
 * with id et_num, two image views with ids iv_add and iv_reduce, the ll_content container and a
 * tv_ok text view. Both inflate overloads end in bind, which finds the five views by id; the
 * one-argument form passes no parent and never attaches. If any view is absent, bind stops at that
 * one and throws, so a returned binding has every field set.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class PopupSetCarWidthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etNum;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final TextView tvOk;

  private PopupSetCarWidthBinding(@NonNull RelativeLayout rootView, @NonNull EditText etNum,
      @NonNull ImageView ivAdd, @NonNull ImageView ivReduce,
      @NonNull LinearLayoutCompat llContent, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.etNum = etNum;
    this.ivAdd = ivAdd;
    this.ivReduce = ivReduce;
    this.llContent = llContent;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSetCarWidthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSetCarWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; when it is true, the root is added below
    // with addView, so a non-null parent is required in that case.
    View root = inflater.inflate(R.layout.popup_set_car_width, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSetCarWidthBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each step sets id before its lookup, so the break leaves id at the failing view; with et_num
    // and iv_add present but iv_reduce absent, the message names iv_reduce and ll_content is never
    // looked up.
    missingId: {
      id = R.id.et_num;
      EditText etNum = rootView.findViewById(id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_reduce;
      ImageView ivReduce = rootView.findViewById(id);
      if (ivReduce == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayoutCompat llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      return new PopupSetCarWidthBinding((RelativeLayout) rootView, etNum, ivAdd, ivReduce,
          llContent, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
