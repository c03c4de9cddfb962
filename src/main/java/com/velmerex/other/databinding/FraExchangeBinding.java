/*
 * Holds typed references to sixteen views of a screen layout whose root is a RelativeLayout,
 * mixing platform views with widgets from the base and common libraries. The layout is built
 * through inflate, which hands its root to bind, or an existing view tree is passed to bind
 * directly. bind looks the views up one after another and returns an instance only when all
 * sixteen are present. Otherwise it stops at the first gap and throws, naming that id.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.velmerex.other.R;
import com.briverel.base.theme.layout.StatusbarNoView;

import briverel.common.widget.common.CodeEditText;
import briverel.common.widget.common.InputEditView;
import briverel.common.widget.common.ratio.RatioImageView;

public final class FraExchangeBinding implements ViewBinding {
  /**
   * The same object that bind received; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatioImageView vIvBg;

  @NonNull
  public final ImageView vIvClose;

  @NonNull
  public final ImageView vIvLeft;

  @NonNull
  public final ImageView vIvRight;

  @NonNull
  public final StatusbarNoView vStatusbarNoView;

  @NonNull
  public final TextView vTvExchange;

  /**
   * Typed as InputEditView, not TextView, so the view under this id must be of that class or
   * bind's assignment throws ClassCastException.
   */
  @NonNull
  public final InputEditView vTvJfGrade;

  @NonNull
  public final TextView vTvTitle1;

  @NonNull
  public final TextView vTvTitle2;

  @NonNull
  public final TextView vTvTopTitle;

  @NonNull
  public final CodeEditText vWidgetCode;

  @NonNull
  public final ShapeLinearLayout vWidgetContent;

  @NonNull
  public final RelativeLayout vWidgetJfCount;

  @NonNull
  public final RelativeLayout vWidgetJfDetail;

  @NonNull
  public final InputEditView vWidgetMobile;

  @NonNull
  public final InputEditView vWidgetRemark;

  /**
   * Private and called only from bind after every lookup succeeded, so none of the sixteen fields
   * is ever null.
   */
  private FraExchangeBinding(@NonNull RelativeLayout rootView, @NonNull RatioImageView vIvBg,
      @NonNull ImageView vIvClose, @NonNull ImageView vIvLeft, @NonNull ImageView vIvRight,
      @NonNull StatusbarNoView vStatusbarNoView, @NonNull TextView vTvExchange,
      @NonNull InputEditView vTvJfGrade, @NonNull TextView vTvTitle1, @NonNull TextView vTvTitle2,
      @NonNull TextView vTvTopTitle, @NonNull CodeEditText vWidgetCode,
      @NonNull ShapeLinearLayout vWidgetContent, @NonNull RelativeLayout vWidgetJfCount,
      @NonNull RelativeLayout vWidgetJfDetail, @NonNull InputEditView vWidgetMobile,
      @NonNull InputEditView vWidgetRemark) {
    this.rootView = rootView;
    this.vIvBg = vIvBg;
    this.vIvClose = vIvClose;
    this.vIvLeft = vIvLeft;
    this.vIvRight = vIvRight;
    this.vStatusbarNoView = vStatusbarNoView;
    this.vTvExchange = vTvExchange;
    this.vTvJfGrade = vTvJfGrade;
    this.vTvTitle1 = vTvTitle1;
    this.vTvTitle2 = vTvTitle2;
    this.vTvTopTitle = vTvTopTitle;
    this.vWidgetCode = vWidgetCode;
    this.vWidgetContent = vWidgetContent;
    this.vWidgetJfCount = vWidgetJfCount;
    this.vWidgetJfDetail = vWidgetJfDetail;
    this.vWidgetMobile = vWidgetMobile;
    this.vWidgetRemark = vWidgetRemark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here even when requested: the parent only lends layout parameters, and
    // adding the view by hand keeps the inflated root, not the parent, as what bind receives. A
    // null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.fra_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraExchangeBinding bind(@NonNull View rootView) {
    // Example: if vTvTitle2 is missing, the eight lookups before it succeed and id is left at
    // R.id.vTvTitle2. The seven lookups after it never run, and the message names vTvTitle2.
    int id;
    missingId: {
      id = R.id.vIvBg;
      // findViewById checks rootView itself and then its descendants; if an id appears twice, the
      // first match is taken.
      RatioImageView vIvBg = rootView.findViewById(id);
      if (vIvBg == null) {
        break missingId;
      }

      id = R.id.vIvClose;
      ImageView vIvClose = rootView.findViewById(id);
      if (vIvClose == null) {
        break missingId;
      }

      id = R.id.vIvLeft;
      ImageView vIvLeft = rootView.findViewById(id);
      if (vIvLeft == null) {
        break missingId;
      }

      id = R.id.vIvRight;
      ImageView vIvRight = rootView.findViewById(id);
      if (vIvRight == null) {
        break missingId;
      }

      id = R.id.vStatusbarNoView;
      StatusbarNoView vStatusbarNoView = rootView.findViewById(id);
      if (vStatusbarNoView == null) {
        break missingId;
      }

      id = R.id.vTvExchange;
      TextView vTvExchange = rootView.findViewById(id);
      if (vTvExchange == null) {
        break missingId;
      }

      id = R.id.vTvJfGrade;
      InputEditView vTvJfGrade = rootView.findViewById(id);
      if (vTvJfGrade == null) {
        break missingId;
      }

      id = R.id.vTvTitle1;
      TextView vTvTitle1 = rootView.findViewById(id);
      if (vTvTitle1 == null) {
        break missingId;
      }

      id = R.id.vTvTitle2;
      TextView vTvTitle2 = rootView.findViewById(id);
      if (vTvTitle2 == null) {
        break missingId;
      }

      id = R.id.vTvTopTitle;
      TextView vTvTopTitle = rootView.findViewById(id);
      if (vTvTopTitle == null) {
        break missingId;
      }

      id = R.id.vWidgetCode;
      CodeEditText vWidgetCode = rootView.findViewById(id);
      if (vWidgetCode == null) {
        break missingId;
      }

      id = R.id.vWidgetContent;
      // ShapeLinearLayout from the base library; like every lookup here it is required, so a
      // layout without it cannot be bound.
      ShapeLinearLayout vWidgetContent = rootView.findViewById(id);
      if (vWidgetContent == null) {
        break missingId;
      }

      id = R.id.vWidgetJfCount;
      RelativeLayout vWidgetJfCount = rootView.findViewById(id);
      if (vWidgetJfCount == null) {
        break missingId;
      }

      id = R.id.vWidgetJfDetail;
      RelativeLayout vWidgetJfDetail = rootView.findViewById(id);
      if (vWidgetJfDetail == null) {
        break missingId;
      }

      id = R.id.vWidgetMobile;
      InputEditView vWidgetMobile = rootView.findViewById(id);
      if (vWidgetMobile == null) {
        break missingId;
      }

      id = R.id.vWidgetRemark;
      InputEditView vWidgetRemark = rootView.findViewById(id);
      if (vWidgetRemark == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the layout's top element is not a RelativeLayout,
      // even after all sixteen lookups succeeded.
      return new FraExchangeBinding((RelativeLayout) rootView, vIvBg, vIvClose, vIvLeft, vIvRight,
          vStatusbarNoView, vTvExchange, vTvJfGrade, vTvTitle1, vTvTitle2, vTvTopTitle, vWidgetCode,
          vWidgetContent, vWidgetJfCount, vWidgetJfDetail, vWidgetMobile, vWidgetRemark);
    }
    // Reached only through a break, with id holding the missing view's identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
