/*
 * Binds the activity_setting layout to nine typed views: six LinearLayoutCompat rows, two
 * SwitchButton widgets from com.suke.widget and one TextView. inflate loads the layout, optionally
 * attaches it to a parent, then calls bind. bind looks up each view by ID in field order and
 * either constructs the binding or throws NullPointerException naming the first ID not found.
 * Callers read the public final fields directly, and none of them is null once the object exists.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.suke.widget.SwitchButton;
import com.valsavex.cemuyi.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The same object as the view passed to bind, cast to LinearLayoutCompat. The six row fields
   * share this type but are separate children found by ID.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llAllowControl;

  @NonNull
  public final LinearLayoutCompat llChangeOperationPassword;

  @NonNull
  public final LinearLayoutCompat llChangePassword;

  @NonNull
  public final LinearLayoutCompat llClearCache;

  @NonNull
  public final LinearLayoutCompat llPrivacy;

  @NonNull
  public final LinearLayoutCompat llUserAgreement;

  @NonNull
  public final SwitchButton switchAllowControl;

  @NonNull
  public final SwitchButton switchAudioControl;

  @NonNull
  public final TextView tvLogout;

  private ActivitySettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llAllowControl,
      @NonNull LinearLayoutCompat llChangeOperationPassword,
      @NonNull LinearLayoutCompat llChangePassword, @NonNull LinearLayoutCompat llClearCache,
      @NonNull LinearLayoutCompat llPrivacy, @NonNull LinearLayoutCompat llUserAgreement,
      @NonNull SwitchButton switchAllowControl, @NonNull SwitchButton switchAudioControl,
      @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.llAllowControl = llAllowControl;
    this.llChangeOperationPassword = llChangeOperationPassword;
    this.llChangePassword = llChangePassword;
    this.llClearCache = llClearCache;
    this.llPrivacy = llPrivacy;
    this.llUserAgreement = llUserAgreement;
    this.switchAllowControl = switchAllowControl;
    this.switchAudioControl = switchAudioControl;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root. If a parent is
    // given, it only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code, skipping the
    // constructor. id is assigned before each lookup, so it always names the view being searched
    // for.
    missingId: {
      id = R.id.ll_allow_control;
      LinearLayoutCompat llAllowControl = rootView.findViewById(id);
      if (llAllowControl == null) {
        break missingId;
      }

      id = R.id.ll_change_operation_password;
      LinearLayoutCompat llChangeOperationPassword = rootView.findViewById(id);
      if (llChangeOperationPassword == null) {
        break missingId;
      }

      id = R.id.ll_change_password;
      LinearLayoutCompat llChangePassword = rootView.findViewById(id);
      if (llChangePassword == null) {
        break missingId;
      }

      id = R.id.ll_clear_cache;
      LinearLayoutCompat llClearCache = rootView.findViewById(id);
      if (llClearCache == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayoutCompat llPrivacy = rootView.findViewById(id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_user_agreement;
      LinearLayoutCompat llUserAgreement = rootView.findViewById(id);
      if (llUserAgreement == null) {
        break missingId;
      }

      id = R.id.switch_allow_control;
      // Each local's declared type drives the cast inside findViewById, so a view with ID
      // switch_allow_control of another class fails with ClassCastException rather than the
      // missing-view error.
      SwitchButton switchAllowControl = rootView.findViewById(id);
      if (switchAllowControl == null) {
        break missingId;
      }

      id = R.id.switch_audio_control;
      SwitchButton switchAudioControl = rootView.findViewById(id);
      if (switchAudioControl == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      // All nine lookups passed. Argument order must match the constructor's parameter order,
      // where the six LinearLayoutCompat values could be swapped without a type error.
      return new ActivitySettingBinding((LinearLayoutCompat) rootView, llAllowControl,
          llChangeOperationPassword, llChangePassword, llClearCache, llPrivacy, llUserAgreement,
          switchAllowControl, switchAudioControl, tvLogout);
    }
    // For example, if only tv_logout were absent, eight lookups pass and the message names
    // tv_logout's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
