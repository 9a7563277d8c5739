/*
 * Binds R.layout.activity_forget_password, whose root must be a LinearLayoutCompat, to its four
 * EditText inputs, two ImageViews and two TextViews. inflate builds the tree unattached, adds it
 * to a parent only when asked, and hands the root to bind. bind finds each required id in order,
 * then either builds the binding or throws, naming the first id that was absent. The fields are
 * final, so the binding always refers to the tree it was built from.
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

/**
 * Created only by bind, because the constructor is private, so every instance holds a view for
 * each field.
 */
public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etRePassword;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivReEye;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvReset;

  /**
   * Only stores the views; the null checks are done beforehand in bind.
   */
  private ActivityForgetPasswordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText etMobile, @NonNull EditText etPassword, @NonNull EditText etRePassword,
      @NonNull EditText etVerifyCode, @NonNull ImageView ivEye, @NonNull ImageView ivReEye,
      @NonNull TextView tvGetCode, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.etMobile = etMobile;
    this.etPassword = etPassword;
    this.etRePassword = etRePassword;
    this.etVerifyCode = etVerifyCode;
    this.ivEye = ivEye;
    this.ivReEye = ivReEye;
    this.tvGetCode = tvGetCode;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      // Adding by hand attaches the same root that is bound; a null parent here throws when
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched within rootView and its descendants, and rootView itself is cast to
   * LinearLayoutCompat at the end.
   */
  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // Because id is reassigned before every lookup, the error path reports exactly the view
      // whose lookup failed; for example, a missing iv_eye leaves id at R.id.iv_eye after the four
      // EditText lookups succeed.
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

      id = R.id.et_re_password;
      EditText etRePassword = rootView.findViewById(id);
      if (etRePassword == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = rootView.findViewById(id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.iv_re_eye;
      ImageView ivReEye = rootView.findViewById(id);
      if (ivReEye == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = rootView.findViewById(id);
      if (tvReset == null) {
        break missingId;
      }

      // The four EditText arguments share a type, so their order must match the constructor or the
      // wrong fields would be filled without a compile error.
      return new ActivityForgetPasswordBinding((LinearLayoutCompat) rootView, etMobile, etPassword,
          etRePassword, etVerifyCode, ivEye, ivReEye, tvGetCode, tvReset);
    }
    // Looks up the full resource name of the failing id for the message; this throws if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
