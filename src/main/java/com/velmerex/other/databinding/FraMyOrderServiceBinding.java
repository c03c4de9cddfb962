/*
 * Holds typed references to twenty-seven views of an order form layout whose root is a
 * LinearLayout, covering selector rows, input widgets, plain layouts, images, text views and one
 * edit text. inflate builds the layout and passes its root to bind, and bind can also take an
 * existing tree. bind resolves the views one by one in declaration order and creates an instance
 * only when every one is found; otherwise it throws at the first gap and names that id. The views
 * are public and final, so callers read and change them directly but cannot swap them.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemSelectSecLayout;
import briverel.common.widget.common.TitleInputSecLayout;

public final class FraMyOrderServiceBinding implements ViewBinding {
  /**
   * Same object bind received, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemSelectSecLayout constructPerson;

  @NonNull
  public final ItemSelectSecLayout servicePerson;

  @NonNull
  public final ItemSelectSecLayout sgArea;

  @NonNull
  public final LinearLayout vHas;

  @NonNull
  public final ImageView vIvHas;

  @NonNull
  public final ImageView vIvNo;

  @NonNull
  public final View vLine;

  @NonNull
  public final LinearLayout vNo;

  @NonNull
  public final LinearLayout vOwner;

  @NonNull
  public final ItemSelectSecLayout vPressureTester;

  @NonNull
  public final EditText vServiceCard;

  @NonNull
  public final TextView vTvOrderService;

  @NonNull
  public final TextView vTvSelected;

  @NonNull
  public final InputWidget vWidgetAddressDetail;

  @NonNull
  public final InputWidget vWidgetCommunity;

  @NonNull
  public final InputWidget vWidgetCustomerName;

  @NonNull
  public final InputWidget vWidgetCustomerPhone;

  @NonNull
  public final LinearLayout vWidgetFill;

  @NonNull
  public final InputWidget vWidgetOrderPerson;

  @NonNull
  public final InputWidget vWidgetOrderPersonPhone;

  @NonNull
  public final ItemSelectSecLayout vWidgetOrderPersonType;

  @NonNull
  public final ItemSelectSecLayout vWidgetOrderServiceTime;

  @NonNull
  public final ItemSelectSecLayout vWidgetOrderServiceType;

  @NonNull
  public final TitleInputSecLayout vWidgetRemark;

  @NonNull
  public final ItemSelectSecLayout vWidgetSSQ;

  @NonNull
  public final LinearLayout vWidgetServiceCard;

  @NonNull
  public final ItemSelectSecLayout waterType;

  /**
   * Private and reached only from bind once all twenty-seven lookups succeeded, so no field is
   * ever null.
   */
  private FraMyOrderServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSelectSecLayout constructPerson, @NonNull ItemSelectSecLayout servicePerson,
      @NonNull ItemSelectSecLayout sgArea, @NonNull LinearLayout vHas, @NonNull ImageView vIvHas,
      @NonNull ImageView vIvNo, @NonNull View vLine, @NonNull LinearLayout vNo,
      @NonNull LinearLayout vOwner, @NonNull ItemSelectSecLayout vPressureTester,
      @NonNull EditText vServiceCard, @NonNull TextView vTvOrderService,
      @NonNull TextView vTvSelected, @NonNull InputWidget vWidgetAddressDetail,
      @NonNull InputWidget vWidgetCommunity, @NonNull InputWidget vWidgetCustomerName,
      @NonNull InputWidget vWidgetCustomerPhone, @NonNull LinearLayout vWidgetFill,
      @NonNull InputWidget vWidgetOrderPerson, @NonNull InputWidget vWidgetOrderPersonPhone,
      @NonNull ItemSelectSecLayout vWidgetOrderPersonType,
      @NonNull ItemSelectSecLayout vWidgetOrderServiceTime,
      @NonNull ItemSelectSecLayout vWidgetOrderServiceType,
      @NonNull TitleInputSecLayout vWidgetRemark, @NonNull ItemSelectSecLayout vWidgetSSQ,
      @NonNull LinearLayout vWidgetServiceCard, @NonNull ItemSelectSecLayout waterType) {
    // Stores each reference once; the fields are final, so the binding always points at the views
    // bind found.
    this.rootView = rootView;
    this.constructPerson = constructPerson;
    this.servicePerson = servicePerson;
    this.sgArea = sgArea;
    this.vHas = vHas;
    this.vIvHas = vIvHas;
    this.vIvNo = vIvNo;
    this.vLine = vLine;
    this.vNo = vNo;
    this.vOwner = vOwner;
    this.vPressureTester = vPressureTester;
    this.vServiceCard = vServiceCard;
    this.vTvOrderService = vTvOrderService;
    this.vTvSelected = vTvSelected;
    this.vWidgetAddressDetail = vWidgetAddressDetail;
    this.vWidgetCommunity = vWidgetCommunity;
    this.vWidgetCustomerName = vWidgetCustomerName;
    this.vWidgetCustomerPhone = vWidgetCustomerPhone;
    this.vWidgetFill = vWidgetFill;
    this.vWidgetOrderPerson = vWidgetOrderPerson;
    this.vWidgetOrderPersonPhone = vWidgetOrderPersonPhone;
    this.vWidgetOrderPersonType = vWidgetOrderPersonType;
    this.vWidgetOrderServiceTime = vWidgetOrderServiceTime;
    this.vWidgetOrderServiceType = vWidgetOrderServiceType;
    this.vWidgetRemark = vWidgetRemark;
    this.vWidgetSSQ = vWidgetSSQ;
    this.vWidgetServiceCard = vWidgetServiceCard;
    this.waterType = waterType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraMyOrderServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraMyOrderServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the form's root rather than the parent, which only lends
    // layout parameters. The root is then added by hand, and a null parent with attachToParent
    // true throws in addView.
    View root = inflater.inflate(R.layout.fra_my_order_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraMyOrderServiceBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup and never after a failure, so the throw below reports
    // the lookup that broke the chain.
    int id;
    missingId: {
      // findViewById matches rootView itself or its descendants and takes the first match for a
      // repeated id. A view of the wrong class under an id throws ClassCastException on
      // assignment.
      id = R.id.constructPerson;
      ItemSelectSecLayout constructPerson = rootView.findViewById(id);
      if (constructPerson == null) {
        break missingId;
      }

      id = R.id.servicePerson;
      ItemSelectSecLayout servicePerson = rootView.findViewById(id);
      if (servicePerson == null) {
        break missingId;
      }

      id = R.id.sgArea;
      ItemSelectSecLayout sgArea = rootView.findViewById(id);
      if (sgArea == null) {
        break missingId;
      }

      id = R.id.vHas;
      LinearLayout vHas = rootView.findViewById(id);
      if (vHas == null) {
        break missingId;
      }

      // Example: if vIvHas is absent, the four lookups above it succeed and id stays R.id.vIvHas.
      // The twenty-two lookups after it are skipped, and the message names vIvHas.
      id = R.id.vIvHas;
      ImageView vIvHas = rootView.findViewById(id);
      if (vIvHas == null) {
        break missingId;
      }

      id = R.id.vIvNo;
      ImageView vIvNo = rootView.findViewById(id);
      if (vIvNo == null) {
        break missingId;
      }

      // No class check beyond View applies, so only absence of the id can fail this lookup.
      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vNo;
      LinearLayout vNo = rootView.findViewById(id);
      if (vNo == null) {
        break missingId;
      }

      id = R.id.vOwner;
      LinearLayout vOwner = rootView.findViewById(id);
      if (vOwner == null) {
        break missingId;
      }

      id = R.id.vPressureTester;
      ItemSelectSecLayout vPressureTester = rootView.findViewById(id);
      if (vPressureTester == null) {
        break missingId;
      }

      id = R.id.vServiceCard;
      EditText vServiceCard = rootView.findViewById(id);
      if (vServiceCard == null) {
        break missingId;
      }

      id = R.id.vTvOrderService;
      TextView vTvOrderService = rootView.findViewById(id);
      if (vTvOrderService == null) {
        break missingId;
      }

      id = R.id.vTvSelected;
      TextView vTvSelected = rootView.findViewById(id);
      if (vTvSelected == null) {
        break missingId;
      }

      id = R.id.vWidgetAddressDetail;
      InputWidget vWidgetAddressDetail = rootView.findViewById(id);
      if (vWidgetAddressDetail == null) {
        break missingId;
      }

      id = R.id.vWidgetCommunity;
      InputWidget vWidgetCommunity = rootView.findViewById(id);
      if (vWidgetCommunity == null) {
        break missingId;
      }

      id = R.id.vWidgetCustomerName;
      InputWidget vWidgetCustomerName = rootView.findViewById(id);
      if (vWidgetCustomerName == null) {
        break missingId;
      }

      id = R.id.vWidgetCustomerPhone;
      InputWidget vWidgetCustomerPhone = rootView.findViewById(id);
      if (vWidgetCustomerPhone == null) {
        break missingId;
      }

      // Like the other plain LinearLayouts here (vHas, vNo, vOwner, vWidgetServiceCard), only the
      // class LinearLayout is required of this view.
      id = R.id.vWidgetFill;
      LinearLayout vWidgetFill = rootView.findViewById(id);
      if (vWidgetFill == null) {
        break missingId;
      }

      id = R.id.vWidgetOrderPerson;
      InputWidget vWidgetOrderPerson = rootView.findViewById(id);
      if (vWidgetOrderPerson == null) {
        break missingId;
      }

      id = R.id.vWidgetOrderPersonPhone;
      InputWidget vWidgetOrderPersonPhone = rootView.findViewById(id);
      if (vWidgetOrderPersonPhone == null) {
        break missingId;
      }

      // A view present under this id but of another class fails with ClassCastException, not with
      // the missing-view exception below.
      id = R.id.vWidgetOrderPersonType;
      ItemSelectSecLayout vWidgetOrderPersonType = rootView.findViewById(id);
      if (vWidgetOrderPersonType == null) {
        break missingId;
      }

      id = R.id.vWidgetOrderServiceTime;
      ItemSelectSecLayout vWidgetOrderServiceTime = rootView.findViewById(id);
      if (vWidgetOrderServiceTime == null) {
        break missingId;
      }

      id = R.id.vWidgetOrderServiceType;
      ItemSelectSecLayout vWidgetOrderServiceType = rootView.findViewById(id);
      if (vWidgetOrderServiceType == null) {
        break missingId;
      }

      id = R.id.vWidgetRemark;
      TitleInputSecLayout vWidgetRemark = rootView.findViewById(id);
      if (vWidgetRemark == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when several views are missing, since only
      // the first gap is named.
      id = R.id.vWidgetSSQ;
      ItemSelectSecLayout vWidgetSSQ = rootView.findViewById(id);
      if (vWidgetSSQ == null) {
        break missingId;
      }

      id = R.id.vWidgetServiceCard;
      LinearLayout vWidgetServiceCard = rootView.findViewById(id);
      if (vWidgetServiceCard == null) {
        break missingId;
      }

      // Last lookup; passing it means all twenty-seven views exist, and construction follows.
      id = R.id.waterType;
      ItemSelectSecLayout waterType = rootView.findViewById(id);
      if (waterType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top element is not a LinearLayout, even when
      // every lookup succeeded.
      return new FraMyOrderServiceBinding((LinearLayout) rootView, constructPerson, servicePerson,
          sgArea, vHas, vIvHas, vIvNo, vLine, vNo, vOwner, vPressureTester, vServiceCard,
          vTvOrderService, vTvSelected, vWidgetAddressDetail, vWidgetCommunity, vWidgetCustomerName,
          vWidgetCustomerPhone, vWidgetFill, vWidgetOrderPerson, vWidgetOrderPersonPhone,
          vWidgetOrderPersonType, vWidgetOrderServiceTime, vWidgetOrderServiceType, vWidgetRemark,
          vWidgetSSQ, vWidgetServiceCard, waterType);
    }
    // Reached only through a break; the resource name of id makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
