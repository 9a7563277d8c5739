/*
 * Wraps the popup_connect layout: a check image, a content container, a RecyclerView and the OK
 * and search text views. Each inflate overload builds the view tree and then calls bind. bind
 * finds the five children by id and returns the holder only when every one is present. If a child
 * is missing, it throws with the name of the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class PopupConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up through iv_check; the lookup assigns directly to ImageView, so a view of another
   * class under that id fails the cast.
   */
  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvSearch;

  private PopupConnectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCheck,
      @NonNull LinearLayoutCompat llContent, @NonNull RecyclerView recycler,
      @NonNull TextView tvOk, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.llContent = llContent;
    this.recycler = recycler;
    this.tvOk = tvOk;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root, which keeps attachment in the addView branch. That
    // branch throws NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.popup_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConnectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Checks run iv_check, ll_content, recycler, tv_ok, tv_search. For example, a layout without
    // tv_ok reports tv_ok even if tv_search is also absent.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayoutCompat llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // All five views were found; the root is cast to RelativeLayout, which throws
      // ClassCastException for any other root type.
      return new PopupConnectBinding((RelativeLayout) rootView, ivCheck, llContent, recycler, tvOk,
          tvSearch);
    }
    // Maps the failing id to its package:type/entry name so the exception text identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
