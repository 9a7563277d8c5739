/*
 * Wraps the popup_concat_us layout: a content container plus the tv_dialog and tv_mobile text
 * views. inflate creates the tree from the layout and routes it through bind. bind checks for the
 * three children in order and throws, naming the first missing id, if any is absent. A successful
 * bind returns a holder whose getRoot is the bound RelativeLayout.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class PopupConcatUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final TextView tvDialog;

  @NonNull
  public final TextView tvMobile;

  private PopupConcatUsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat llContent, @NonNull TextView tvDialog,
      @NonNull TextView tvMobile) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvDialog = tvDialog;
    this.tvMobile = tvMobile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConcatUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConcatUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater. With attachToParent true
    // and a null parent, that call throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_concat_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConcatUsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Order is ll_content, tv_dialog, tv_mobile. For example, a missing tv_dialog ends the search
    // before tv_mobile is looked up.
    missingId: {
      id = R.id.ll_content;
      LinearLayoutCompat llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog;
      TextView tvDialog = rootView.findViewById(id);
      if (tvDialog == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      // The cast requires the root of popup_concat_us to be a RelativeLayout, or
      // ClassCastException is thrown.
      return new PopupConcatUsBinding((RelativeLayout) rootView, llContent, tvDialog, tvMobile);
    }
    // Only a break reaches this point; the stored id becomes its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
