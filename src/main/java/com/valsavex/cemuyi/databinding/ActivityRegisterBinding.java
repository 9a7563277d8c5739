/*
 * Holds typed references to the views of the activity_register layout. Both inflate overloads
 * inflate that layout and pass its root to bind. bind looks up ten child views by ID in a fixed
 * order and throws at the first one absent, naming it in the message. The root and the views are
 * stored in final fields only when every lookup succeeds, so a constructed instance never holds a
 * null view.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to LinearLayoutCompat, so the
   * layout's outermost element must be of that type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final TextView tvBackLogin;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvPrivacyPolice;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvUserAgreement;

  private ActivityRegisterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText etMobile, @NonNull EditText etPassword, @NonNull EditText etVerifyCode,
      @NonNull ImageView ivCheck, @NonNull ImageView ivEye, @NonNull TextView tvBackLogin,
      @NonNull TextView tvGetCode, @NonNull TextView tvPrivacyPolice, @NonNull TextView tvRegister,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.etMobile = etMobile;
    this.etPassword = etPassword;
    this.etVerifyCode = etVerifyCode;
    this.ivCheck = ivCheck;
    this.ivEye = ivEye;
    this.tvBackLogin = tvBackLogin;
    this.tvGetCode = tvGetCode;
    this.tvPrivacyPolice = tvPrivacyPolice;
    this.tvRegister = tvRegister;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes have no container to build
    // params from, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching so the inflater returns the layout's own root instead of
    // the parent. The parent, if given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the code after this block with id still set to the ID just
    // tried, so the message names the first missing view in lookup order.
    missingId: {
      id = R.id.et_mobile;
      EditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = rootView.findViewById(id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.tv_back_login;
      TextView tvBackLogin = rootView.findViewById(id);
      if (tvBackLogin == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_privacy_police;
      TextView tvPrivacyPolice = rootView.findViewById(id);
      if (tvPrivacyPolice == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((LinearLayoutCompat) rootView, etMobile, etPassword,
          etVerifyCode, ivCheck, ivEye, tvBackLogin, tvGetCode, tvPrivacyPolice, tvRegister,
          tvUserAgreement);
    }
    // getResourceName returns the package:type/entry form. For example, if only et_password were
    // absent, the first lookup passes, the second breaks out, and the message ends in
    // id/et_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
