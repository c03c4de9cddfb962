/*
 * Holds typed references to the six text views of one row layout whose root is a LinearLayout.
 * Both inflate methods build the row and end in bind, and a row that is already inflated can go
 * straight to bind. Either way each view is looked up once, and an instance exists only if all six
 * were found.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

public final class AdapterVipJfDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exchangeTime;

  @NonNull
  public final TextView orgName;

  @NonNull
  public final TextView pointsNumber;

  @NonNull
  public final TextView remarkOrserviceAddr;

  @NonNull
  public final TextView sellerName;

  @NonNull
  public final TextView vTvRemarkTitle;

  private AdapterVipJfDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView exchangeTime,
      @NonNull TextView orgName, @NonNull TextView pointsNumber,
      @NonNull TextView remarkOrserviceAddr, @NonNull TextView sellerName,
      @NonNull TextView vTvRemarkTitle) {
    this.rootView = rootView;
    this.exchangeTime = exchangeTime;
    this.orgName = orgName;
    this.pointsNumber = pointsNumber;
    this.remarkOrserviceAddr = remarkOrserviceAddr;
    this.sellerName = sellerName;
    this.vTvRemarkTitle = vTvRemarkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVipJfDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the row gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVipJfDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, still supplies layout parameters, but attaching is done by hand so
    // that bind receives the row root instead of the parent. Passing attachToParent true with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.adapter_vip_jf_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVipJfDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the first view that was not
    // found.
    int id;
    missingId: {
      id = R.id.exchangeTime;
      TextView exchangeTime = rootView.findViewById(id);
      if (exchangeTime == null) {
        break missingId;
      }

      id = R.id.orgName;
      TextView orgName = rootView.findViewById(id);
      if (orgName == null) {
        break missingId;
      }

      id = R.id.pointsNumber;
      TextView pointsNumber = rootView.findViewById(id);
      if (pointsNumber == null) {
        break missingId;
      }

      id = R.id.remarkOrserviceAddr;
      TextView remarkOrserviceAddr = rootView.findViewById(id);
      if (remarkOrserviceAddr == null) {
        break missingId;
      }

      id = R.id.sellerName;
      TextView sellerName = rootView.findViewById(id);
      if (sellerName == null) {
        break missingId;
      }

      id = R.id.vTvRemarkTitle;
      TextView vTvRemarkTitle = rootView.findViewById(id);
      if (vTvRemarkTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a LinearLayout.
      return new AdapterVipJfDetailBinding((LinearLayout) rootView, exchangeTime, orgName,
          pointsNumber, remarkOrserviceAddr, sellerName, vTvRemarkTitle);
    }
    // Reached only by a break; the resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
