/*
 * Holds typed references to the views of R.layout.activity_login: the root plus seventeen required
 * children, all as final fields. Instances come only from the static factories, where inflate
 * loads the layout and passes the tree to bind, and bind can also wrap a tree that already exists.
 * bind resolves every id before creating the object, so a returned instance never holds a null
 * field; if any id is absent it throws instead. The root must be a LinearLayoutCompat, which
 * getRoot returns.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, and reached only through getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clPasswordOptions;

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
  public final LinearLayoutCompat llPassword;

  @NonNull
  public final LinearLayoutCompat llVerify;

  @NonNull
  public final RelativeLayout rlVerifyOptions;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPasswordLogin;

  @NonNull
  public final TextView tvPrivacyPolice;

  @NonNull
  public final TextView tvToRegister;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvVerifyLogin;

  /**
   * Private so that every instance comes from bind, which has already found each argument; the
   * constructor stores them without checking.
   */
  private ActivityLoginBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clPasswordOptions, @NonNull EditText etMobile,
      @NonNull EditText etPassword, @NonNull EditText etVerifyCode, @NonNull ImageView ivCheck,
      @NonNull ImageView ivEye, @NonNull LinearLayoutCompat llPassword,
      @NonNull LinearLayoutCompat llVerify, @NonNull RelativeLayout rlVerifyOptions,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvGetCode, @NonNull TextView tvLogin,
      @NonNull TextView tvPasswordLogin, @NonNull TextView tvPrivacyPolice,
      @NonNull TextView tvToRegister, @NonNull TextView tvUserAgreement,
      @NonNull TextView tvVerifyLogin) {
    this.rootView = rootView;
    this.clPasswordOptions = clPasswordOptions;
    this.etMobile = etMobile;
    this.etPassword = etPassword;
    this.etVerifyCode = etVerifyCode;
    this.ivCheck = ivCheck;
    this.ivEye = ivEye;
    this.llPassword = llPassword;
    this.llVerify = llVerify;
    this.rlVerifyOptions = rlVerifyOptions;
    this.tvForgetPassword = tvForgetPassword;
    this.tvGetCode = tvGetCode;
    this.tvLogin = tvLogin;
    this.tvPasswordLogin = tvPasswordLogin;
    this.tvPrivacyPolice = tvPrivacyPolice;
    this.tvToRegister = tvToRegister;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVerifyLogin = tvVerifyLogin;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true: the inflater only uses parent to build layout
    // params, and the add is done explicitly below once inflation has returned.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // parent must be non-null on this branch, or addView throws NullPointerException; a null
    // parent works only with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout lacking any required id fails inside bind, after the root may already have been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, and the first null result breaks out with id still
    // naming that view. For example, if cl_password_options and et_mobile are found but
    // et_password is not, the checks stop at the third one, the views already found are dropped,
    // and the message names et_password.
    missingId: {
      id = R.id.cl_password_options;
      // findViewById checks rootView itself and all its descendants, giving null when none has the
      // id.
      ConstraintLayout clPasswordOptions = rootView.findViewById(id);
      if (clPasswordOptions == null) {
        break missingId;
      }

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

      id = R.id.ll_password;
      LinearLayoutCompat llPassword = rootView.findViewById(id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_verify;
      LinearLayoutCompat llVerify = rootView.findViewById(id);
      if (llVerify == null) {
        break missingId;
      }

      id = R.id.rl_verify_options;
      RelativeLayout rlVerifyOptions = rootView.findViewById(id);
      if (rlVerifyOptions == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = rootView.findViewById(id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_password_login;
      TextView tvPasswordLogin = rootView.findViewById(id);
      if (tvPasswordLogin == null) {
        break missingId;
      }

      id = R.id.tv_privacy_police;
      TextView tvPrivacyPolice = rootView.findViewById(id);
      if (tvPrivacyPolice == null) {
        break missingId;
      }

      id = R.id.tv_to_register;
      TextView tvToRegister = rootView.findViewById(id);
      if (tvToRegister == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_verify_login;
      TextView tvVerifyLogin = rootView.findViewById(id);
      if (tvVerifyLogin == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayoutCompat.
      return new ActivityLoginBinding((LinearLayoutCompat) rootView, clPasswordOptions, etMobile,
          etPassword, etVerifyCode, ivCheck, ivEye, llPassword, llVerify, rlVerifyOptions,
          tvForgetPassword, tvGetCode, tvLogin, tvPasswordLogin, tvPrivacyPolice, tvToRegister,
          tvUserAgreement, tvVerifyLogin);
    }
    // Converts the failing numeric id into its full resource name, package:id/entry, so the
    // message shows the name used in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
