/*
 * Binds R.layout.activity_person_info, exposing an EditText, a RoundedImageView from the
 * roundedimageview library and a TextView under a LinearLayoutCompat root. inflate loads the
 * layout and passes it to bind, which looks up et_nickname, iv_avatar and tv_save in that order
 * and returns a binding only when all three exist; otherwise it throws naming the missing id.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsavex.cemuyi.R;

public final class ActivityPersonInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final TextView tvSave;

  private ActivityPersonInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText etNickname, @NonNull RoundedImageView ivAvatar, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etNickname = etNickname;
    this.ivAvatar = ivAvatar;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to parent afterwards only if asked, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_person_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If et_nickname is found but iv_avatar is not, id still holds R.id.iv_avatar when the block
    // is left and tv_save is never looked up.
    missingId: {
      id = R.id.et_nickname;
      EditText etNickname = rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // A view with this id that is not a RoundedImageView fails the implicit cast with
      // ClassCastException.
      RoundedImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      return new ActivityPersonInfoBinding((LinearLayoutCompat) rootView, etNickname, ivAvatar,
          tvSave);
    }
    // Builds the message from the resource name of the id that failed, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
