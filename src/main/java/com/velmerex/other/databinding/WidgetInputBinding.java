/*
 * Binds the widget_input layout into a parent the caller supplies. inflate adds the layout's
 * content straight to that parent. bind then looks up the four required views under the parent,
 * which also serves as the root the binding returns.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.editview.SuperEditView;
import com.velmerex.other.R;

import java.util.Objects;

public final class WidgetInputBinding implements ViewBinding {
  /**
   * Plain View and never cast: it is whatever view bind received, which after inflate is the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SuperEditView vEtInput;

  @NonNull
  public final View vLine;

  @NonNull
  public final TextView vTvTitle;

  @NonNull
  public final TextView vTvUnit;

  private WidgetInputBinding(@NonNull View rootView, @NonNull SuperEditView vEtInput,
      @NonNull View vLine, @NonNull TextView vTvTitle, @NonNull TextView vTvUnit) {
    this.rootView = rootView;
    this.vEtInput = vEtInput;
    this.vLine = vLine;
    this.vTvTitle = vTvTitle;
    this.vTvUnit = vTvUnit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is parent, before any inflating.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, inflate adds the inflated content to parent itself.
    inflater.inflate(R.layout.widget_input, parent);
    // Binds against parent, so the lookups search all of parent's children, including ones that
    // were there before this inflate.
    return bind(parent);
  }

  @NonNull
  public static WidgetInputBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.vEtInput;
      SuperEditView vEtInput = rootView.findViewById(id);
      if (vEtInput == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vTvTitle;
      TextView vTvTitle = rootView.findViewById(id);
      if (vTvTitle == null) {
        break missingId;
      }

      id = R.id.vTvUnit;
      TextView vTvUnit = rootView.findViewById(id);
      if (vTvUnit == null) {
        break missingId;
      }

      return new WidgetInputBinding(rootView, vEtInput, vLine, vTvTitle, vTvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
