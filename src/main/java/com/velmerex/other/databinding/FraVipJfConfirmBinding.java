/*
 * Binds the fra_vip_jf_confirm layout: its root PtrHTFrameLayout, which is itself exposed as
 * vRefresh, and the SuperRecyclerView inside it. bind needs only one lookup, and a missing
 * vRvContent id raises a NullPointerException naming it.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.other.R;

import briverel.common.widget.ptr.PtrHTFrameLayout;

public final class FraVipJfConfirmBinding implements ViewBinding {
  @NonNull
  private final PtrHTFrameLayout rootView;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final PtrHTFrameLayout vRefresh;

  @NonNull
  public final SuperRecyclerView vRvContent;

  private FraVipJfConfirmBinding(@NonNull PtrHTFrameLayout rootView,
      @NonNull PtrHTFrameLayout vRefresh, @NonNull SuperRecyclerView vRvContent) {
    this.rootView = rootView;
    this.vRefresh = vRefresh;
    this.vRvContent = vRvContent;
  }

  @Override
  @NonNull
  public PtrHTFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraVipJfConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraVipJfConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fra_vip_jf_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraVipJfConfirmBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The root layout itself is the refresh view.
      PtrHTFrameLayout vRefresh = (PtrHTFrameLayout) rootView;

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      // The root and vRefresh arguments are both the same rootView, cast to PtrHTFrameLayout.
      return new FraVipJfConfirmBinding((PtrHTFrameLayout) rootView, vRefresh, vRvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
