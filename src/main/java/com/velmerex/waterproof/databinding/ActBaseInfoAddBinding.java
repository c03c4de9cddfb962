/*
 * Connects the act_base_info_add layout to eighteen typed fields under a ConsecutiveScrollerLayout
 * root. The fields are InputWidget, ItemClickWidget and ItemTextWidget views plus one
 * LinearLayout. Both inflate overloads produce the tree and hand it to bind, which tries the
 * eighteen IDs one after another. On the first miss it leaves its labelled block and throws with
 * that view's resource name; otherwise it passes every view to the private constructor. Because
 * the constructor is private and runs only after every lookup succeeds, a binding never holds a
 * missing view.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickWidget;
import briverel.common.widget.common.ItemTextWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class ActBaseInfoAddBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete type. bind supplies it through a cast, so the layout's
   * root must be a ConsecutiveScrollerLayout.
   */
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  /**
   * Each public field's declared type must match the view under its ID in the layout. bind assigns
   * each lookup to a local of that type, so a mismatch throws ClassCastException there.
   */
  @NonNull
  public final InputWidget cbaName;

  @NonNull
  public final InputWidget constructArea;

  @NonNull
  public final ItemClickWidget constructType;

  @NonNull
  public final InputWidget customerName;

  @NonNull
  public final InputWidget customerPhone;

  @NonNull
  public final InputWidget decorateCompany;

  @NonNull
  public final InputWidget distributorName;

  @NonNull
  public final ItemClickWidget installFlag;

  @NonNull
  public final ItemClickWidget pipingBrand;

  @NonNull
  public final InputWidget projectManagerName;

  @NonNull
  public final InputWidget projectManagerPhone;

  @NonNull
  public final InputWidget serviceCardNo;

  @NonNull
  public final InputWidget serviceHouse;

  @NonNull
  public final ItemTextWidget sgArea;

  @NonNull
  public final ItemClickWidget vWidgetServiceAddress;

  /**
   * The one field typed as a bare LinearLayout, so any LinearLayout subclass under this ID also
   * passes the lookup.
   */
  @NonNull
  public final LinearLayout vWidgetServiceCardNo;

  @NonNull
  public final ItemClickWidget waterFlag;

  @NonNull
  public final ItemClickWidget waterType;

  /**
   * Takes the nineteen views in the same order bind finds them. It is private, so only bind can
   * build a binding, and only after all eighteen children were found.
   */
  private ActBaseInfoAddBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull InputWidget cbaName, @NonNull InputWidget constructArea,
      @NonNull ItemClickWidget constructType, @NonNull InputWidget customerName,
      @NonNull InputWidget customerPhone, @NonNull InputWidget decorateCompany,
      @NonNull InputWidget distributorName, @NonNull ItemClickWidget installFlag,
      @NonNull ItemClickWidget pipingBrand, @NonNull InputWidget projectManagerName,
      @NonNull InputWidget projectManagerPhone, @NonNull InputWidget serviceCardNo,
      @NonNull InputWidget serviceHouse, @NonNull ItemTextWidget sgArea,
      @NonNull ItemClickWidget vWidgetServiceAddress, @NonNull LinearLayout vWidgetServiceCardNo,
      @NonNull ItemClickWidget waterFlag, @NonNull ItemClickWidget waterType) {
    this.rootView = rootView;
    this.cbaName = cbaName;
    this.constructArea = constructArea;
    this.constructType = constructType;
    this.customerName = customerName;
    this.customerPhone = customerPhone;
    this.decorateCompany = decorateCompany;
    this.distributorName = distributorName;
    this.installFlag = installFlag;
    this.pipingBrand = pipingBrand;
    this.projectManagerName = projectManagerName;
    this.projectManagerPhone = projectManagerPhone;
    this.serviceCardNo = serviceCardNo;
    this.serviceHouse = serviceHouse;
    this.sgArea = sgArea;
    this.vWidgetServiceAddress = vWidgetServiceAddress;
    this.vWidgetServiceCardNo = vWidgetServiceCardNo;
    this.waterFlag = waterFlag;
    this.waterType = waterType;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBaseInfoAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, and the caller then attaches the returned root, for example as an
    // activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBaseInfoAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. A true attachToParent with a null parent makes the
    // addView call below throw NullPointerException.
    View root = inflater.inflate(R.layout.act_base_info_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Even when attached, the binding is built from the new root rather than from parent.
    return bind(root);
  }

  @NonNull
  public static ActBaseInfoAddBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    // The eighteen lookups run in this order. A miss at the fifth one, customerPhone, breaks out
    // with id equal to R.id.customerPhone, and the last thirteen IDs are never looked up.
    missingId: {
      id = R.id.cbaName;
      InputWidget cbaName = rootView.findViewById(id);
      if (cbaName == null) {
        break missingId;
      }

      id = R.id.constructArea;
      InputWidget constructArea = rootView.findViewById(id);
      if (constructArea == null) {
        break missingId;
      }

      id = R.id.constructType;
      ItemClickWidget constructType = rootView.findViewById(id);
      if (constructType == null) {
        break missingId;
      }

      id = R.id.customerName;
      InputWidget customerName = rootView.findViewById(id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customerPhone;
      InputWidget customerPhone = rootView.findViewById(id);
      if (customerPhone == null) {
        break missingId;
      }

      id = R.id.decorateCompany;
      InputWidget decorateCompany = rootView.findViewById(id);
      if (decorateCompany == null) {
        break missingId;
      }

      id = R.id.distributorName;
      InputWidget distributorName = rootView.findViewById(id);
      if (distributorName == null) {
        break missingId;
      }

      id = R.id.installFlag;
      ItemClickWidget installFlag = rootView.findViewById(id);
      if (installFlag == null) {
        break missingId;
      }

      id = R.id.pipingBrand;
      ItemClickWidget pipingBrand = rootView.findViewById(id);
      if (pipingBrand == null) {
        break missingId;
      }

      id = R.id.projectManagerName;
      InputWidget projectManagerName = rootView.findViewById(id);
      if (projectManagerName == null) {
        break missingId;
      }

      id = R.id.projectManagerPhone;
      InputWidget projectManagerPhone = rootView.findViewById(id);
      if (projectManagerPhone == null) {
        break missingId;
      }

      id = R.id.serviceCardNo;
      InputWidget serviceCardNo = rootView.findViewById(id);
      if (serviceCardNo == null) {
        break missingId;
      }

      id = R.id.serviceHouse;
      InputWidget serviceHouse = rootView.findViewById(id);
      if (serviceHouse == null) {
        break missingId;
      }

      id = R.id.sgArea;
      ItemTextWidget sgArea = rootView.findViewById(id);
      if (sgArea == null) {
        break missingId;
      }

      id = R.id.vWidgetServiceAddress;
      ItemClickWidget vWidgetServiceAddress = rootView.findViewById(id);
      if (vWidgetServiceAddress == null) {
        break missingId;
      }

      id = R.id.vWidgetServiceCardNo;
      LinearLayout vWidgetServiceCardNo = rootView.findViewById(id);
      if (vWidgetServiceCardNo == null) {
        break missingId;
      }

      id = R.id.waterFlag;
      ItemClickWidget waterFlag = rootView.findViewById(id);
      if (waterFlag == null) {
        break missingId;
      }

      id = R.id.waterType;
      ItemClickWidget waterType = rootView.findViewById(id);
      if (waterType == null) {
        break missingId;
      }

      // All eighteen lookups passed. The cast of the root runs only now, so a wrong root type
      // shows up as ClassCastException rather than as a missing view.
      return new ActBaseInfoAddBinding((ConsecutiveScrollerLayout) rootView, cbaName,
          constructArea, constructType, customerName, customerPhone, decorateCompany,
          distributorName, installFlag, pipingBrand, projectManagerName, projectManagerPhone,
          serviceCardNo, serviceHouse, sgArea, vWidgetServiceAddress, vWidgetServiceCardNo,
          waterFlag, waterType);
    }
    // getResourceName turns the integer ID into its full name for the message, e.g.
    // com.velmerex.waterproof:id/waterType. An ID with no resource name throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with NullPointerException, so a catch of that type around bind
    // or inflate also catches a layout that lacks one of these IDs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
