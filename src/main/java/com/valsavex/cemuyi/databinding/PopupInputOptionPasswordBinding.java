/*
 * Wraps the popup_input_option_password layout, which has the largest set of children in these
 * holders. The children are a password ConstraintLayout, a close image, a keyboard container, two
 * RecyclerViews and five text views, including delete, dot, zero and OK. Both inflate overloads
 * create the tree and pass its root to bind. bind looks up all ten ids in a fixed order and builds
 * the holder only if each is present. Otherwise it throws an exception naming the first missing
 * id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;

public final class PopupInputOptionPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under cl_password; the assignment requires that view to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clPassword;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayoutCompat llKeyboard;

  /**
   * Two separate RecyclerViews are required: this one under recycler and the next one under
   * recycler_password. Each is checked independently in bind.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerPassword;

  /**
   * The field and its id both use the name textView, unlike the snake_case ids of the other
   * children.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDot;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvZero;

  private PopupInputOptionPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clPassword, @NonNull ImageView ivClose,
      @NonNull LinearLayoutCompat llKeyboard, @NonNull RecyclerView recycler,
      @NonNull RecyclerView recyclerPassword, @NonNull TextView textView,
      @NonNull TextView tvDelete, @NonNull TextView tvDot, @NonNull TextView tvOk,
      @NonNull TextView tvZero) {
    this.rootView = rootView;
    this.clPassword = clPassword;
    this.ivClose = ivClose;
    this.llKeyboard = llKeyboard;
    this.recycler = recycler;
    this.recyclerPassword = recyclerPassword;
    this.textView = textView;
    this.tvDelete = tvDelete;
    this.tvDot = tvDot;
    this.tvOk = tvOk;
    this.tvZero = tvZero;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInputOptionPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInputOptionPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that attaching goes through addView. That call throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.popup_input_option_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInputOptionPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups go cl_password, iv_close, ll_keyboard, recycler, recycler_password, textView,
    // tv_delete, tv_dot, tv_ok, tv_zero. For example, if only tv_dot is absent, the first seven
    // lookups succeed, id is R.id.tv_dot at the break, and tv_ok and tv_zero are never looked up.
    missingId: {
      id = R.id.cl_password;
      // findViewById is generic, so the assignment casts to ConstraintLayout. A view of another
      // class under this id throws ClassCastException rather than producing null.
      ConstraintLayout clPassword = rootView.findViewById(id);
      if (clPassword == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_keyboard;
      LinearLayoutCompat llKeyboard = rootView.findViewById(id);
      if (llKeyboard == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recycler_password;
      RecyclerView recyclerPassword = rootView.findViewById(id);
      if (recyclerPassword == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      TextView tvDot = rootView.findViewById(id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_zero;
      TextView tvZero = rootView.findViewById(id);
      if (tvZero == null) {
        break missingId;
      }

      // Reached only after all ten lookups are non-null; the root itself must also be a
      // RelativeLayout for the cast to succeed.
      return new PopupInputOptionPasswordBinding((RelativeLayout) rootView, clPassword, ivClose,
          llKeyboard, recycler, recyclerPassword, textView, tvDelete, tvDot, tvOk, tvZero);
    }
    // Gives the exception message the package:type/entry name of the missing view instead of its
    // int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
