/*
 * Wraps the fra_house_info layout, whose root is a ConsecutiveScrollerLayout, and exposes its ten
 * ItemClickWidget children as public final fields. A caller either inflates the layout through an
 * inflate overload or hands an already inflated view to bind. Both routes reach bind, which
 * resolves each child by id before the private constructor runs. getRoot returns that same bound
 * root, so it is the view to place on screen.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.ItemClickWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class FraHouseInfoBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  /**
   * Each view field is assigned once in the constructor, and bind ensures it is non-null.
   */
  @NonNull
  public final ItemClickWidget blockInfo;

  @NonNull
  public final ItemClickWidget decorationInfo;

  @NonNull
  public final ItemClickWidget decorationType;

  @NonNull
  public final ItemClickWidget houseType;

  @NonNull
  public final ItemClickWidget main;

  @NonNull
  public final ItemClickWidget mainLocation;

  @NonNull
  public final ItemClickWidget modifyType;

  @NonNull
  public final ItemClickWidget pipingDirection;

  @NonNull
  public final ItemClickWidget propertyType;

  @NonNull
  public final ItemClickWidget roomType;

  private FraHouseInfoBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull ItemClickWidget blockInfo, @NonNull ItemClickWidget decorationInfo,
      @NonNull ItemClickWidget decorationType, @NonNull ItemClickWidget houseType,
      @NonNull ItemClickWidget main, @NonNull ItemClickWidget mainLocation,
      @NonNull ItemClickWidget modifyType, @NonNull ItemClickWidget pipingDirection,
      @NonNull ItemClickWidget propertyType, @NonNull ItemClickWidget roomType) {
    this.rootView = rootView;
    this.blockInfo = blockInfo;
    this.decorationInfo = decorationInfo;
    this.decorationType = decorationType;
    this.houseType = houseType;
    this.main = main;
    this.mainLocation = mainLocation;
    this.modifyType = modifyType;
    this.pipingDirection = pipingDirection;
    this.propertyType = propertyType;
    this.roomType = roomType;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraHouseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater drops the root element's layout_ attributes, so callers that
    // need them should pass a parent to the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraHouseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so a true value with a
    // null parent fails there before bind runs.
    View root = inflater.inflate(R.layout.fra_house_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraHouseInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below, and the return
    // inside runs only after all ten views are found.
    missingId: {
      // Lookups run in field order and the first missing id ends the search, so later ids are
      // neither checked nor reported.
      id = R.id.blockInfo;
      ItemClickWidget blockInfo = rootView.findViewById(id);
      if (blockInfo == null) {
        break missingId;
      }

      id = R.id.decorationInfo;
      ItemClickWidget decorationInfo = rootView.findViewById(id);
      if (decorationInfo == null) {
        break missingId;
      }

      id = R.id.decorationType;
      ItemClickWidget decorationType = rootView.findViewById(id);
      if (decorationType == null) {
        break missingId;
      }

      id = R.id.houseType;
      ItemClickWidget houseType = rootView.findViewById(id);
      if (houseType == null) {
        break missingId;
      }

      id = R.id.main;
      ItemClickWidget main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.mainLocation;
      ItemClickWidget mainLocation = rootView.findViewById(id);
      if (mainLocation == null) {
        break missingId;
      }

      id = R.id.modifyType;
      ItemClickWidget modifyType = rootView.findViewById(id);
      if (modifyType == null) {
        break missingId;
      }

      id = R.id.pipingDirection;
      ItemClickWidget pipingDirection = rootView.findViewById(id);
      if (pipingDirection == null) {
        break missingId;
      }

      id = R.id.propertyType;
      ItemClickWidget propertyType = rootView.findViewById(id);
      if (propertyType == null) {
        break missingId;
      }

      id = R.id.roomType;
      ItemClickWidget roomType = rootView.findViewById(id);
      if (roomType == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. All ten share the ItemClickWidget
      // type, so swapping two would still compile but bind the wrong widgets.
      return new FraHouseInfoBinding((ConsecutiveScrollerLayout) rootView, blockInfo,
          decorationInfo, decorationType, houseType, main, mainLocation, modifyType,
          pipingDirection, propertyType, roomType);
    }
    // Example: if blockInfo and decorationInfo resolve but decorationType does not, id equals
    // R.id.decorationType here and the message ends with its resource name, such as
    // ...:id/decorationType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
