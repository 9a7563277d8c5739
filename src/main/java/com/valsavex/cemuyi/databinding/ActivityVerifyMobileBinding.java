/*
 * Binds the activity_verify_mobile layout, keeping typed references to two EditText and two
 * TextView children under a LinearLayoutCompat root. bind finds them by ID in the order et_mobile,
 * et_verify_code, tv_get_code, tv_ok and throws NullPointerException naming the first one absent.
 * The inflate methods just load the layout and delegate to bind.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class ActivityVerifyMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvOk;

  private ActivityVerifyMobileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText etMobile, @NonNull EditText etVerifyCode, @NonNull TextView tvGetCode,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.etMobile = etMobile;
    this.etVerifyCode = etVerifyCode;
    this.tvGetCode = tvGetCode;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the returned root has no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verify_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyMobileBinding bind(@NonNull View rootView) {
    int id;
    // The code after this block runs only through a break, since the block itself ends in a
    // return.
    missingId: {
      // et_mobile, et_verify_code and tv_get_code are also looked up by ActivityRegisterBinding,
      // but each search covers only the rootView given here.
      id = R.id.et_mobile;
      EditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      return new ActivityVerifyMobileBinding((LinearLayoutCompat) rootView, etMobile, etVerifyCode,
          tvGetCode, tvOk);
    }
    // Resolves the failing ID to its resource name. For example, the message ends in id/tv_ok when
    // only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
