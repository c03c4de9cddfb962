/*
 * Connects the act_order_end layout to eight typed fields under a ConsecutiveScrollerLayout root.
 * The fields are an InputWidget, two recycler views, a TextView, two plain Views and two
 * ItemClickWidget items. inflate creates the tree, and bind looks up the eight IDs in order. bind
 * throws with the name of the first one missing, or else passes them all to the private
 * constructor.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.waterproof.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class ActOrderEndBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final InputWidget remark;

  /**
   * vRvContent and vRvPic are held under different declared types, SuperRecyclerView and
   * RecyclerView, so the layout must keep each view assignable to its own type.
   */
  @NonNull
  public final SuperRecyclerView vRvContent;

  @NonNull
  public final RecyclerView vRvPic;

  @NonNull
  public final TextView vTvTitle;

  /**
   * Typed only as View, so any view type under this ID passes the lookup.
   */
  @NonNull
  public final View vView1;

  @NonNull
  public final View vView2;

  @NonNull
  public final ItemClickWidget vWidgetJc;

  @NonNull
  public final ItemClickWidget vWidgetsg;

  private ActOrderEndBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull InputWidget remark, @NonNull SuperRecyclerView vRvContent,
      @NonNull RecyclerView vRvPic, @NonNull TextView vTvTitle, @NonNull View vView1,
      @NonNull View vView2, @NonNull ItemClickWidget vWidgetJc, @NonNull ItemClickWidget vWidgetsg) {
    this.rootView = rootView;
    this.remark = remark;
    this.vRvContent = vRvContent;
    this.vRvPic = vRvPic;
    this.vTvTitle = vTvTitle;
    this.vView1 = vView1;
    this.vView2 = vView2;
    this.vWidgetJc = vWidgetJc;
    this.vWidgetsg = vWidgetsg;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActOrderEndBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActOrderEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent and false for attach gives the root layout params from parent. A
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.act_order_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActOrderEndBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    // If vView1 is absent, the break leaves id at R.id.vView1, so the message names vView1 even
    // when vView2 and the two ItemClickWidget items are missing too.
    missingId: {
      id = R.id.remark;
      InputWidget remark = rootView.findViewById(id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vRvPic;
      RecyclerView vRvPic = rootView.findViewById(id);
      if (vRvPic == null) {
        break missingId;
      }

      id = R.id.vTvTitle;
      TextView vTvTitle = rootView.findViewById(id);
      if (vTvTitle == null) {
        break missingId;
      }

      id = R.id.vView1;
      View vView1 = rootView.findViewById(id);
      if (vView1 == null) {
        break missingId;
      }

      id = R.id.vView2;
      View vView2 = rootView.findViewById(id);
      if (vView2 == null) {
        break missingId;
      }

      id = R.id.vWidgetJc;
      ItemClickWidget vWidgetJc = rootView.findViewById(id);
      if (vWidgetJc == null) {
        break missingId;
      }

      id = R.id.vWidgetsg;
      ItemClickWidget vWidgetsg = rootView.findViewById(id);
      if (vWidgetsg == null) {
        break missingId;
      }

      // Reached only after all eight lookups. The root cast comes last, so a root that is not a
      // ConsecutiveScrollerLayout throws ClassCastException here.
      return new ActOrderEndBinding((ConsecutiveScrollerLayout) rootView, remark, vRvContent,
          vRvPic, vTvTitle, vView1, vView2, vWidgetJc, vWidgetsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
