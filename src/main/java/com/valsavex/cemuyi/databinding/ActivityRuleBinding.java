/*
 * Binds the activity_rule layout. inflate loads it, and bind finds a Header and a DWebView from
 * the wendu.dsbridge library under the root, storing them with the root only when both are
 * present. A missing view makes bind throw NullPointerException naming that ID, and header is
 * checked first.
 */
package com.valsavex.cemuyi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.valsavex.cemuyi.R;
import com.valsavex.cemuyi.view.Header;

import wendu.dsbridge.DWebView;

public final class ActivityRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Header header;

  @NonNull
  public final DWebView webview;

  private ActivityRuleBinding(@NonNull LinearLayoutCompat rootView, @NonNull Header header,
      @NonNull DWebView webview) {
    this.rootView = rootView;
    this.header = header;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here; attaching is done separately
    // below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      Header header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.webview;
      DWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayoutCompat throws
      // ClassCastException even after both lookups succeed.
      return new ActivityRuleBinding((LinearLayoutCompat) rootView, header, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
