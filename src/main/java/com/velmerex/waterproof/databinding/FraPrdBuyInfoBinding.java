/*
 * Wraps the fra_prd_buy_info layout, rooted in a ConsecutiveScrollerLayout, and exposes six
 * required children: two ItemClickWidget, three InputWidget and one ImageView. Both inflate
 * overloads pass the new root to bind, which resolves each id in field order and builds the
 * binding only when all six are present.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class FraPrdBuyInfoBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final ItemClickWidget brandReason;

  @NonNull
  public final ItemClickWidget buySource;

  @NonNull
  public final InputWidget cbaName;

  @NonNull
  public final InputWidget distributorName;

  @NonNull
  public final InputWidget serviceCardNo;

  @NonNull
  public final ImageView vIvScan;

  private FraPrdBuyInfoBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull ItemClickWidget brandReason, @NonNull ItemClickWidget buySource,
      @NonNull InputWidget cbaName, @NonNull InputWidget distributorName,
      @NonNull InputWidget serviceCardNo, @NonNull ImageView vIvScan) {
    this.rootView = rootView;
    this.brandReason = brandReason;
    this.buySource = buySource;
    this.cbaName = cbaName;
    this.distributorName = distributorName;
    this.serviceCardNo = serviceCardNo;
    this.vIvScan = vIvScan;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraPrdBuyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent makes the inflater drop the root element's layout_ attributes, so use the
    // other overload when the root's sizing from the XML matters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraPrdBuyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater and attaching is left to addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fra_prd_buy_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraPrdBuyInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.brandReason;
      ItemClickWidget brandReason = rootView.findViewById(id);
      if (brandReason == null) {
        break missingId;
      }

      id = R.id.buySource;
      ItemClickWidget buySource = rootView.findViewById(id);
      if (buySource == null) {
        break missingId;
      }

      id = R.id.cbaName;
      InputWidget cbaName = rootView.findViewById(id);
      if (cbaName == null) {
        break missingId;
      }

      id = R.id.distributorName;
      InputWidget distributorName = rootView.findViewById(id);
      if (distributorName == null) {
        break missingId;
      }

      id = R.id.serviceCardNo;
      InputWidget serviceCardNo = rootView.findViewById(id);
      if (serviceCardNo == null) {
        break missingId;
      }

      id = R.id.vIvScan;
      // The found view is cast to ImageView on assignment, so a different view class under this id
      // throws ClassCastException instead of the missing-id error.
      ImageView vIvScan = rootView.findViewById(id);
      if (vIvScan == null) {
        break missingId;
      }

      // Argument order must match the constructor, because the two ItemClickWidget and three
      // InputWidget arguments would still compile if swapped within their type.
      return new FraPrdBuyInfoBinding((ConsecutiveScrollerLayout) rootView, brandReason, buySource,
          cbaName, distributorName, serviceCardNo, vIvScan);
    }
    // Example: with brandReason and buySource found but cbaName absent, id is R.id.cbaName and the
    // message ends with ...:id/cbaName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
