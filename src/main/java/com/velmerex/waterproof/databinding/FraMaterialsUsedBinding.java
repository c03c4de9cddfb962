/*
 * Wraps the fra_materials_used layout, rooted in a ConsecutiveScrollerLayout, and exposes thirteen
 * child views of mixed types: InputWidget, ItemClickWidget, RecyclerView, TextView, LinearLayout
 * and CommonAddOrReduceWidget. Both inflate overloads hand the new root to bind, and bind can also
 * be called directly on a view inflated elsewhere. bind looks up every id before the private
 * constructor runs, so a binding is either complete or not created at all. Callers reach the views
 * through the public fields and show the layout through getRoot.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;
import com.velmerex.waterproof.widget.CommonAddOrReduceWidget;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class FraMaterialsUsedBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final InputWidget consumption;

  @NonNull
  public final ItemClickWidget manifoldProduct;

  @NonNull
  public final InputWidget manifoldSpecification;

  @NonNull
  public final InputWidget modeThirtyTwo;

  @NonNull
  public final InputWidget modeTwenty;

  @NonNull
  public final InputWidget modeTwentyFive;

  @NonNull
  public final ItemClickWidget product;

  @NonNull
  public final ItemClickWidget productSelected;

  /**
   * Only the RecyclerView itself is bound here, with no adapter or layout manager attached, so the
   * caller must set both before it can show items.
   */
  @NonNull
  public final RecyclerView vRvSpecialPrd;

  @NonNull
  public final TextView vTvRequiredFlag;

  @NonNull
  public final ItemClickWidget vWidgetSpecialPrd;

  /**
   * vWidgetWaterOutletNum and waterOutletNum are separate views with separate ids and types, and
   * bind requires both.
   */
  @NonNull
  public final LinearLayout vWidgetWaterOutletNum;

  @NonNull
  public final CommonAddOrReduceWidget waterOutletNum;

  private FraMaterialsUsedBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull InputWidget consumption, @NonNull ItemClickWidget manifoldProduct,
      @NonNull InputWidget manifoldSpecification, @NonNull InputWidget modeThirtyTwo,
      @NonNull InputWidget modeTwenty, @NonNull InputWidget modeTwentyFive,
      @NonNull ItemClickWidget product, @NonNull ItemClickWidget productSelected,
      @NonNull RecyclerView vRvSpecialPrd, @NonNull TextView vTvRequiredFlag,
      @NonNull ItemClickWidget vWidgetSpecialPrd, @NonNull LinearLayout vWidgetWaterOutletNum,
      @NonNull CommonAddOrReduceWidget waterOutletNum) {
    this.rootView = rootView;
    this.consumption = consumption;
    this.manifoldProduct = manifoldProduct;
    this.manifoldSpecification = manifoldSpecification;
    this.modeThirtyTwo = modeThirtyTwo;
    this.modeTwenty = modeTwenty;
    this.modeTwentyFive = modeTwentyFive;
    this.product = product;
    this.productSelected = productSelected;
    this.vRvSpecialPrd = vRvSpecialPrd;
    this.vTvRequiredFlag = vTvRequiredFlag;
    this.vWidgetSpecialPrd = vWidgetSpecialPrd;
    this.vWidgetWaterOutletNum = vWidgetWaterOutletNum;
    this.waterOutletNum = waterOutletNum;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraMaterialsUsedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent makes the inflater drop the root element's layout_ attributes, so pass a
    // parent to the other overload when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraMaterialsUsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here and attaching is done by addView below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fra_materials_used, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraMaterialsUsedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id before searching, so after a break the error path knows which of
    // the thirteen views was absent.
    missingId: {
      id = R.id.consumption;
      // The assignment casts the found view to the declared type. If the layout gives this id to a
      // different view class, the lookup throws ClassCastException instead of breaking to the
      // error path.
      InputWidget consumption = rootView.findViewById(id);
      if (consumption == null) {
        break missingId;
      }

      id = R.id.manifoldProduct;
      ItemClickWidget manifoldProduct = rootView.findViewById(id);
      if (manifoldProduct == null) {
        break missingId;
      }

      id = R.id.manifoldSpecification;
      InputWidget manifoldSpecification = rootView.findViewById(id);
      if (manifoldSpecification == null) {
        break missingId;
      }

      id = R.id.modeThirtyTwo;
      InputWidget modeThirtyTwo = rootView.findViewById(id);
      if (modeThirtyTwo == null) {
        break missingId;
      }

      id = R.id.modeTwenty;
      InputWidget modeTwenty = rootView.findViewById(id);
      if (modeTwenty == null) {
        break missingId;
      }

      id = R.id.modeTwentyFive;
      InputWidget modeTwentyFive = rootView.findViewById(id);
      if (modeTwentyFive == null) {
        break missingId;
      }

      id = R.id.product;
      ItemClickWidget product = rootView.findViewById(id);
      if (product == null) {
        break missingId;
      }

      id = R.id.productSelected;
      ItemClickWidget productSelected = rootView.findViewById(id);
      if (productSelected == null) {
        break missingId;
      }

      id = R.id.vRvSpecialPrd;
      RecyclerView vRvSpecialPrd = rootView.findViewById(id);
      if (vRvSpecialPrd == null) {
        break missingId;
      }

      id = R.id.vTvRequiredFlag;
      TextView vTvRequiredFlag = rootView.findViewById(id);
      if (vTvRequiredFlag == null) {
        break missingId;
      }

      id = R.id.vWidgetSpecialPrd;
      ItemClickWidget vWidgetSpecialPrd = rootView.findViewById(id);
      if (vWidgetSpecialPrd == null) {
        break missingId;
      }

      id = R.id.vWidgetWaterOutletNum;
      LinearLayout vWidgetWaterOutletNum = rootView.findViewById(id);
      if (vWidgetWaterOutletNum == null) {
        break missingId;
      }

      id = R.id.waterOutletNum;
      CommonAddOrReduceWidget waterOutletNum = rootView.findViewById(id);
      if (waterOutletNum == null) {
        break missingId;
      }

      // The constructor takes five InputWidget and four ItemClickWidget parameters, so reordering
      // same-typed arguments would compile yet bind the wrong views. Keep this list in field
      // order.
      return new FraMaterialsUsedBinding((ConsecutiveScrollerLayout) rootView, consumption,
          manifoldProduct, manifoldSpecification, modeThirtyTwo, modeTwenty, modeTwentyFive,
          product, productSelected, vRvSpecialPrd, vTvRequiredFlag, vWidgetSpecialPrd,
          vWidgetWaterOutletNum, waterOutletNum);
    }
    // Example: if the first eight lookups succeed and vRvSpecialPrd is absent, id is
    // R.id.vRvSpecialPrd and the message ends with that entry, such as ...:id/vRvSpecialPrd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
