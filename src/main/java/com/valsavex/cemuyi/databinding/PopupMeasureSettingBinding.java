/*
 * Wraps the popup_measure_setting layout. It holds three text inputs, a content container, two
 * option RecyclerViews, an auto text view and three further text views, including cancel and OK.
 * inflate builds the tree from the layout and calls bind, which checks all ten children in a fixed
 * order. If every child is present, bind returns a holder whose getRoot is the bound
 * RelativeLayout. Otherwise it throws an exception naming the first missing id.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class PopupMeasureSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three EditText fields come from et_mu_value, et_price and et_slope. Each lookup must yield
   * an EditText or the assignment cast fails.
   */
  @NonNull
  public final EditText etMuValue;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etSlope;

  @NonNull
  public final LinearLayoutCompat llContent;

  /**
   * Two distinct RecyclerViews, under recycler_option1 and recycler_option2, are both required. A
   * layout with only one of them makes bind throw.
   */
  @NonNull
  public final RecyclerView recyclerOption1;

  @NonNull
  public final RecyclerView recyclerOption2;

  /**
   * Typed as AppCompatTextView, unlike the plain TextView fields. The tv_auto view must therefore
   * be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView tvAuto;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNotAuto;

  @NonNull
  public final TextView tvOk;

  private PopupMeasureSettingBinding(@NonNull RelativeLayout rootView, @NonNull EditText etMuValue,
      @NonNull EditText etPrice, @NonNull EditText etSlope, @NonNull LinearLayoutCompat llContent,
      @NonNull RecyclerView recyclerOption1, @NonNull RecyclerView recyclerOption2,
      @NonNull AppCompatTextView tvAuto, @NonNull TextView tvCancel, @NonNull TextView tvNotAuto,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.etMuValue = etMuValue;
    this.etPrice = etPrice;
    this.etSlope = etSlope;
    this.llContent = llContent;
    this.recyclerOption1 = recyclerOption1;
    this.recyclerOption2 = recyclerOption2;
    this.tvAuto = tvAuto;
    this.tvCancel = tvCancel;
    this.tvNotAuto = tvNotAuto;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMeasureSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMeasureSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so attaching is left to addView. That call throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.popup_measure_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMeasureSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Order is et_mu_value, et_price, et_slope, ll_content, recycler_option1, recycler_option2,
    // tv_auto, tv_cancel, tv_not_auto, tv_ok. For example, a missing recycler_option2 is reported
    // even if tv_ok is also absent, since the search ends at the first gap.
    missingId: {
      id = R.id.et_mu_value;
      EditText etMuValue = rootView.findViewById(id);
      if (etMuValue == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = rootView.findViewById(id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.et_slope;
      EditText etSlope = rootView.findViewById(id);
      if (etSlope == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayoutCompat llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.recycler_option1;
      RecyclerView recyclerOption1 = rootView.findViewById(id);
      if (recyclerOption1 == null) {
        break missingId;
      }

      id = R.id.recycler_option2;
      RecyclerView recyclerOption2 = rootView.findViewById(id);
      if (recyclerOption2 == null) {
        break missingId;
      }

      id = R.id.tv_auto;
      // The generic findViewById result is cast to AppCompatTextView on assignment. A plain
      // TextView under tv_auto throws ClassCastException here instead of reaching the null check.
      AppCompatTextView tvAuto = rootView.findViewById(id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_not_auto;
      TextView tvNotAuto = rootView.findViewById(id);
      if (tvNotAuto == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // All ten views are present at this point; the root must be a RelativeLayout for the cast.
      return new PopupMeasureSettingBinding((RelativeLayout) rootView, etMuValue, etPrice, etSlope,
          llContent, recyclerOption1, recyclerOption2, tvAuto, tvCancel, tvNotAuto, tvOk);
    }
    // Resolves the failing id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
