/*
 * Binds the activity_set_operation_password_again layout to typed fields. inflate loads it, and
 * bind requires a SeparatedEditText with ID set and a TextView with ID tv_ok under the root,
 * throwing NullPointerException naming the first one absent. The two IDs and types match
 * ActivitySetOperationPasswordBinding, so the two classes differ only in the layout their inflate
 * methods load.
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

import com.kenny.separatededittext.SeparatedEditText;
import com.valsavex.cemuyi.R;

public final class ActivitySetOperationPasswordAgainBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SeparatedEditText set;

  @NonNull
  public final TextView tvOk;

  private ActivitySetOperationPasswordAgainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SeparatedEditText set, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.set = set;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetOperationPasswordAgainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetOperationPasswordAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand afterwards, so the returned root is the layout's own top view
    // whether or not a parent is given.
    View root = inflater.inflate(R.layout.activity_set_operation_password_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetOperationPasswordAgainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.set;
      // findViewById casts to the declared local type, so a view with ID set that is not a
      // SeparatedEditText fails with ClassCastException, not with the missing-view message.
      SeparatedEditText set = rootView.findViewById(id);
      if (set == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      return new ActivitySetOperationPasswordAgainBinding((LinearLayoutCompat) rootView, set,
          tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
