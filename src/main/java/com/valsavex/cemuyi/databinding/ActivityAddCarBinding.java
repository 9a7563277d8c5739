/*
 * Holds the add-car layout's root and ten child views: two text inputs, the app's Header view, a
 * rounded logo image, two row containers and four text labels. The inflate overloads create the
 * tree and hand it to bind. bind finds each child in a fixed order and builds the binding only
 * when all ten are present. A missing view ends bind with a NullPointerException that names the
 * first id not found.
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
import com.valsavex.cemuyi.view.Header;

public final class ActivityAddCarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etNumber;

  /**
   * Typed as the app's own Header class, so the view under the header id must be that class or a
   * subclass.
   */
  @NonNull
  public final Header header;

  /**
   * Typed as the library's RoundedImageView, so a plain ImageView under iv_logo would fail the
   * assignment in bind.
   */
  @NonNull
  public final RoundedImageView ivLogo;

  @NonNull
  public final LinearLayoutCompat llLogo;

  @NonNull
  public final LinearLayoutCompat llType;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvProvince;

  @NonNull
  public final TextView tvSave;

  private ActivityAddCarBinding(@NonNull LinearLayoutCompat rootView, @NonNull EditText etName,
      @NonNull EditText etNumber, @NonNull Header header, @NonNull RoundedImageView ivLogo,
      @NonNull LinearLayoutCompat llLogo, @NonNull LinearLayoutCompat llType,
      @NonNull TextView tvCategory, @NonNull TextView tvDelete, @NonNull TextView tvProvince,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etName = etName;
    this.etNumber = etNumber;
    this.header = header;
    this.ivLogo = ivLogo;
    this.llLogo = llLogo;
    this.llType = llType;
    this.tvCategory = tvCategory;
    this.tvDelete = tvDelete;
    this.tvProvince = tvProvince;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attaching happens below. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup exits this block with id still set to it. For instance, if et_name and
    // et_number exist but header does not, the message names header and the remaining seven
    // lookups are skipped.
    missingId: {
      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_number;
      EditText etNumber = rootView.findViewById(id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.header;
      Header header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      RoundedImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_logo;
      LinearLayoutCompat llLogo = rootView.findViewById(id);
      if (llLogo == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayoutCompat llType = rootView.findViewById(id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_province;
      TextView tvProvince = rootView.findViewById(id);
      if (tvProvince == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // The root must itself be a LinearLayoutCompat, or this cast throws.
      return new ActivityAddCarBinding((LinearLayoutCompat) rootView, etName, etNumber, header,
          ivLogo, llLogo, llType, tvCategory, tvDelete, tvProvince, tvSave);
    }
    // Reached only through a break, so id is the lookup that returned null, and getResourceName
    // expands it to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
