/*
 * Holds typed references to a pull-to-refresh root that wraps a consecutive scroller and a list
 * view. inflate builds the layout and passes its root to bind. bind finds the two inner views by
 * id and takes the refresh view from the root itself.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeRecyclerView;
import com.velmerex.other.R;

import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;
import briverel.common.widget.ptr.PtrHTFrameLayout;

public final class FraJxsJfExchangeEntryBinding implements ViewBinding {
  /**
   * Same object as vRefresh; both are the root passed to bind.
   */
  @NonNull
  private final PtrHTFrameLayout rootView;

  @NonNull
  public final ConsecutiveScrollerLayout vConsecutive;

  @NonNull
  public final PtrHTFrameLayout vRefresh;

  @NonNull
  public final ShapeRecyclerView vRvContent;

  private FraJxsJfExchangeEntryBinding(@NonNull PtrHTFrameLayout rootView,
      @NonNull ConsecutiveScrollerLayout vConsecutive, @NonNull PtrHTFrameLayout vRefresh,
      @NonNull ShapeRecyclerView vRvContent) {
    this.rootView = rootView;
    this.vConsecutive = vConsecutive;
    this.vRefresh = vRefresh;
    this.vRvContent = vRvContent;
  }

  @Override
  @NonNull
  public PtrHTFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraJxsJfExchangeEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraJxsJfExchangeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching is requested, so bind gets the refresh root. The view
    // is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fra_jxs_jf_exchange_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraJxsJfExchangeEntryBinding bind(@NonNull View rootView) {
    int id;
    // Only two ids are looked up, so id names either vConsecutive or vRvContent when the exception
    // is thrown.
    missingId: {
      id = R.id.vConsecutive;
      ConsecutiveScrollerLayout vConsecutive = rootView.findViewById(id);
      if (vConsecutive == null) {
        break missingId;
      }

      // The root layout itself is the refresh view
      PtrHTFrameLayout vRefresh = (PtrHTFrameLayout) rootView;

      id = R.id.vRvContent;
      ShapeRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a PtrHTFrameLayout, even though both
      // lookups succeeded.
      return new FraJxsJfExchangeEntryBinding((PtrHTFrameLayout) rootView, vConsecutive, vRefresh,
          vRvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
