/*
 * Connects the popup_pressure_end layout to typed fields: five ItemTextWidget items, two
 * RadioButton children, a ShapeTextView and an inner ShapeLinearLayout. inflate produces the view
 * tree, and both overloads pass it to bind, which can also be called alone on an already inflated
 * tree. bind looks up each of the nine views by ID in a fixed order and either builds the binding
 * or throws, naming the first missing one. The root must itself be a ShapeLinearLayout, which
 * getRoot then returns with that type.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.other.R;

import briverel.common.widget.common.ItemTextWidget;

public final class PopupPressureEndBinding implements ViewBinding {
  /**
   * Typed as ShapeLinearLayout rather than View, so getRoot can return it without the caller
   * casting.
   */
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ItemTextWidget degradePressure;

  @NonNull
  public final ItemTextWidget deviceCode;

  @NonNull
  public final ItemTextWidget naturalPressure;

  @NonNull
  public final ItemTextWidget testPressure;

  @NonNull
  public final ItemTextWidget testTime;

  /**
   * vRbPassPressureTest and vRbPassPressureTestNo are two separate fields, and nothing in this
   * class links their checked states.
   */
  @NonNull
  public final RadioButton vRbPassPressureTest;

  @NonNull
  public final RadioButton vRbPassPressureTestNo;

  @NonNull
  public final ShapeTextView vTvOk;

  @NonNull
  public final ShapeLinearLayout vWidgetTest;

  private PopupPressureEndBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ItemTextWidget degradePressure, @NonNull ItemTextWidget deviceCode,
      @NonNull ItemTextWidget naturalPressure, @NonNull ItemTextWidget testPressure,
      @NonNull ItemTextWidget testTime, @NonNull RadioButton vRbPassPressureTest,
      @NonNull RadioButton vRbPassPressureTestNo, @NonNull ShapeTextView vTvOk,
      @NonNull ShapeLinearLayout vWidgetTest) {
    this.rootView = rootView;
    this.degradePressure = degradePressure;
    this.deviceCode = deviceCode;
    this.naturalPressure = naturalPressure;
    this.testPressure = testPressure;
    this.testTime = testTime;
    this.vRbPassPressureTest = vRbPassPressureTest;
    this.vRbPassPressureTestNo = vRbPassPressureTestNo;
    this.vTvOk = vTvOk;
    this.vWidgetTest = vWidgetTest;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPressureEndBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no parent to build params from, and
    // the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPressureEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the root without
    // attaching it. Attaching is then done by addView below, which throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.popup_pressure_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPressureEndBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    // Lookup order decides which ID is reported when several are absent. If testTime and vTvOk are
    // both missing, the break happens at testTime, so the message names testTime and vTvOk is
    // never looked up.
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

      id = R.id.vRbPassPressureTest;
      RadioButton vRbPassPressureTest = rootView.findViewById(id);
      if (vRbPassPressureTest == null) {
        break missingId;
      }

      id = R.id.vRbPassPressureTestNo;
      RadioButton vRbPassPressureTestNo = rootView.findViewById(id);
      if (vRbPassPressureTestNo == null) {
        break missingId;
      }

      id = R.id.vTvOk;
      ShapeTextView vTvOk = rootView.findViewById(id);
      if (vTvOk == null) {
        break missingId;
      }

      id = R.id.vWidgetTest;
      ShapeLinearLayout vWidgetTest = rootView.findViewById(id);
      if (vWidgetTest == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. Only now is the root cast, so a root of the
      // wrong type throws ClassCastException, not the missing-view message.
      return new PopupPressureEndBinding((ShapeLinearLayout) rootView, degradePressure, deviceCode,
          naturalPressure, testPressure, testTime, vRbPassPressureTest, vRbPassPressureTestNo,
          vTvOk, vWidgetTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
