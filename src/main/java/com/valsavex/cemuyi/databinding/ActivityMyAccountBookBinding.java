/*
 * Gives typed access to the views of R.layout.activity_my_account_book: a RecyclerView, a
 * SmartRefreshLayout from the SmartRefresh library and four TextViews, all under a
 * LinearLayoutCompat root. Both inflate overloads end in bind, which looks up the six ids in field
 * order and builds the object only if every one is found. Each field is final and set once, so the
 * binding reflects the tree it was created from.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valsavex.cemuyi.R;

public final class ActivityMyAccountBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView tvMonthCount;

  @NonNull
  public final TextView tvMonthMoney;

  @NonNull
  public final TextView tvTodayCount;

  @NonNull
  public final TextView tvTodayMoney;

  private ActivityMyAccountBookBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refresh,
      @NonNull TextView tvMonthCount, @NonNull TextView tvMonthMoney,
      @NonNull TextView tvTodayCount, @NonNull TextView tvTodayMoney) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.refresh = refresh;
    this.tvMonthCount = tvMonthCount;
    this.tvMonthMoney = tvMonthMoney;
    this.tvTodayCount = tvTodayCount;
    this.tvTodayMoney = tvTodayMoney;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static ActivityMyAccountBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAccountBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params while the explicit
    // addView below controls attaching.
    View root = inflater.inflate(R.layout.activity_my_account_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAccountBookBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Six lookups run in order, each storing its id first. If recycler and refresh are found but
    // tv_month_count is missing, the block exits at the third check with id set to
    // R.id.tv_month_count, and the two views already found are discarded.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tv_month_count;
      TextView tvMonthCount = rootView.findViewById(id);
      if (tvMonthCount == null) {
        break missingId;
      }

      id = R.id.tv_month_money;
      TextView tvMonthMoney = rootView.findViewById(id);
      if (tvMonthMoney == null) {
        break missingId;
      }

      id = R.id.tv_today_count;
      TextView tvTodayCount = rootView.findViewById(id);
      if (tvTodayCount == null) {
        break missingId;
      }

      id = R.id.tv_today_money;
      TextView tvTodayMoney = rootView.findViewById(id);
      if (tvTodayMoney == null) {
        break missingId;
      }

      // Reached only after all six views were found; the root cast requires a LinearLayoutCompat.
      return new ActivityMyAccountBookBinding((LinearLayoutCompat) rootView, recycler, refresh,
          tvMonthCount, tvMonthMoney, tvTodayCount, tvTodayMoney);
    }
    // getResourceName gives the package:id/entry form of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
