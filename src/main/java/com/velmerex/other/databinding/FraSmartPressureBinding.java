/*
 * Binds the fra_smart_pressure layout, whose root is a ConsecutiveScrollerLayout, to eleven typed
 * fields: six ItemTextWidget rows, a divider View, a SuperRecyclerView, two TextViews and a
 * ShapeLinearLayout. inflate builds the tree without letting the inflater attach it, adds it to
 * parent by hand when asked, then calls bind. bind checks each id in field order and builds the
 * instance only if all are found. The first missing id is turned into its resource name and thrown
 * in a NullPointerException.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.velmerex.other.R;

import briverel.common.widget.common.ItemTextWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class FraSmartPressureBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final ItemTextWidget degradePressure;

  @NonNull
  public final ItemTextWidget deviceCode;

  @NonNull
  public final ItemTextWidget naturalPressure;

  @NonNull
  public final ItemTextWidget passPressureTest;

  @NonNull
  public final ItemTextWidget testPressure;

  @NonNull
  public final ItemTextWidget testTime;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final SuperRecyclerView vRvContent;

  @NonNull
  public final TextView vTvSTitle;

  @NonNull
  public final TextView vTvTest;

  @NonNull
  public final ShapeLinearLayout vWidgetTest;

  /**
   * Six parameters share the ItemTextWidget type, so the call in bind must keep the same order; a
   * swap would compile and silently bind rows to the wrong fields.
   */
  private FraSmartPressureBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull ItemTextWidget degradePressure, @NonNull ItemTextWidget deviceCode,
      @NonNull ItemTextWidget naturalPressure, @NonNull ItemTextWidget passPressureTest,
      @NonNull ItemTextWidget testPressure, @NonNull ItemTextWidget testTime, @NonNull View vLine,
      @NonNull SuperRecyclerView vRvContent, @NonNull TextView vTvSTitle,
      @NonNull TextView vTvTest, @NonNull ShapeLinearLayout vWidgetTest) {
    this.rootView = rootView;
    this.degradePressure = degradePressure;
    this.deviceCode = deviceCode;
    this.naturalPressure = naturalPressure;
    this.passPressureTest = passPressureTest;
    this.testPressure = testPressure;
    this.testTime = testTime;
    this.vLine = vLine;
    this.vRvContent = vRvContent;
    this.vTvSTitle = vTvSTitle;
    this.vTvTest = vTvTest;
    this.vWidgetTest = vWidgetTest;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraSmartPressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraSmartPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater returns the layout's own root rather than
    // parent; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fra_smart_pressure, parent, false);
    // Attaching needs parent to be non-null. It happens before bind, so the root is already in
    // parent if a lookup then fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraSmartPressureBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.degradePressure;
      ItemTextWidget degradePressure = rootView.findViewById(id);
      if (degradePressure == null) {
        break missingId;
      }

      id = R.id.deviceCode;
      ItemTextWidget deviceCode = rootView.findViewById(id);
      if (deviceCode == null) {
        break missingId;
      }

      id = R.id.naturalPressure;
      ItemTextWidget naturalPressure = rootView.findViewById(id);
      if (naturalPressure == null) {
        break missingId;
      }

      id = R.id.passPressureTest;
      ItemTextWidget passPressureTest = rootView.findViewById(id);
      if (passPressureTest == null) {
        break missingId;
      }

      id = R.id.testPressure;
      ItemTextWidget testPressure = rootView.findViewById(id);
      if (testPressure == null) {
        break missingId;
      }

      id = R.id.testTime;
      ItemTextWidget testTime = rootView.findViewById(id);
      if (testTime == null) {
        break missingId;
      }

      // This lookup succeeds for a view of any type, since the result is stored as View.
      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vTvSTitle;
      TextView vTvSTitle = rootView.findViewById(id);
      if (vTvSTitle == null) {
        break missingId;
      }

      id = R.id.vTvTest;
      TextView vTvTest = rootView.findViewById(id);
      if (vTvTest == null) {
        break missingId;
      }

      id = R.id.vWidgetTest;
      ShapeLinearLayout vWidgetTest = rootView.findViewById(id);
      if (vWidgetTest == null) {
        break missingId;
      }

      // rootView is cast to ConsecutiveScrollerLayout only after all eleven lookups pass, so a
      // root of another type fails here with ClassCastException instead of the missing-view error.
      return new FraSmartPressureBinding((ConsecutiveScrollerLayout) rootView, degradePressure,
          deviceCode, naturalPressure, passPressureTest, testPressure, testTime, vLine,
          vRvContent, vTvSTitle, vTvTest, vWidgetTest);
    }
    // getResourceName yields the full package:type/entry name of the id that broke out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
