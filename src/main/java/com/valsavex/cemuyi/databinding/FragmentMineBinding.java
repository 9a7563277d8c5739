/*
 * Wraps the fragment_mine layout, exposing its avatar image, setting icon, four row containers and
 * nickname text as typed, non-null fields. inflate builds the tree and calls bind. bind checks
 * each child by ID and only then calls the private constructor, so a built instance never holds a
 * null view.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsavex.cemuyi.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayoutCompat llAboutUs;

  @NonNull
  public final LinearLayoutCompat llConcatUs;

  @NonNull
  public final LinearLayoutCompat llInfo;

  @NonNull
  public final LinearLayoutCompat llMyAccountBook;

  @NonNull
  public final TextView tvNickname;

  private FragmentMineBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivSetting,
      @NonNull LinearLayoutCompat llAboutUs, @NonNull LinearLayoutCompat llConcatUs,
      @NonNull LinearLayoutCompat llInfo, @NonNull LinearLayoutCompat llMyAccountBook,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivSetting = ivSetting;
    this.llAboutUs = llAboutUs;
    this.llConcatUs = llConcatUs;
    this.llInfo = llInfo;
    this.llMyAccountBook = llMyAccountBook;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no container layout parameters are applied and nothing is
    // attached; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout parameters here; addView below does the
    // attaching, so the result wraps the inflated root in both cases.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed check breaks out with id still naming that view; if ll_info is absent, the first
    // four lookups succeed, id becomes R.id.ll_info, and the message names ll_info.
    missingId: {
      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_about_us;
      LinearLayoutCompat llAboutUs = rootView.findViewById(id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_concat_us;
      LinearLayoutCompat llConcatUs = rootView.findViewById(id);
      if (llConcatUs == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayoutCompat llInfo = rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_my_account_book;
      LinearLayoutCompat llMyAccountBook = rootView.findViewById(id);
      if (llMyAccountBook == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; another top-level class throws ClassCastException
      // here.
      return new FragmentMineBinding((LinearLayoutCompat) rootView, ivAvatar, ivSetting, llAboutUs,
          llConcatUs, llInfo, llMyAccountBook, tvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
