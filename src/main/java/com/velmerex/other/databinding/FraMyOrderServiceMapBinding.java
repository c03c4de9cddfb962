/*
 * Binds the views of the fra_my_order_service_map layout to typed final fields, so callers can
 * reach them without calling findViewById themselves. Either inflate overload builds the view tree
 * from that layout and hands its root to bind. bind looks up 33 views by id in a fixed order and,
 * only when all are found, passes them with the root to the private constructor. A missing id
 * stops binding with a NullPointerException naming that id, so a caller never gets a partly filled
 * instance. The fields never change after construction, and the class only keeps references: it
 * sets no listeners or state on the views.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.prisavel.base.ui.widget.StatusBarView;
import com.velmerex.other.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemSelectSecLayout;
import briverel.common.widget.common.TitleInputSecLayout;
import briverel.common.widget.scrollview.ScrollLayout;
import briverel.common.widget.scrollview.content.ContentScrollView;

/**
 * Holds one reference per bound view. Instances come only from bind, since the constructor is
 * private, so every field is non-null once an instance exists.
 */
public final class FraMyOrderServiceMapBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
   * RelativeLayout, so a root of any other type fails with a ClassCastException, but only after
   * all 33 lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final ImageView vIvPhone;

  @NonNull
  public final ImageView vIvRelocation;

  @NonNull
  public final View vLine;

  /**
   * Only the reference is kept here. This class calls no method of the map view, so any lifecycle
   * calls the map needs must come from whoever owns the binding.
   */
  @NonNull
  public final MapView vMapView;

  @NonNull
  public final LinearLayout vNo;

  @NonNull
  public final LinearLayout vOwner;

  @NonNull
  public final ItemSelectSecLayout vPressureTester;

  @NonNull
  public final ScrollLayout vScrollLayout;

  @NonNull
  public final EditText vServiceCard;

  @NonNull
  public final StatusBarView vStatusBarView;

  @NonNull
  public final ContentScrollView vSvOrder;

  @NonNull
  public final TextView vTvCancel;

  @NonNull
  public final TextView vTvOrderService;

  @NonNull
  public final TextView vTvSelected;

  @NonNull
  public final ItemSelectSecLayout vWidgetAddress;

  @NonNull
  public final InputWidget vWidgetAddressDetail;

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
  public final LinearLayout vWidgetServiceCard;

  @NonNull
  public final ItemSelectSecLayout waterType;

  /**
   * Stores the views bind found and checks nothing itself. Its argument order must stay in step
   * with the call in bind: swapping two parameters of the same type, such as two
   * ItemSelectSecLayout views, would still compile but bind the wrong views.
   */
  private FraMyOrderServiceMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemSelectSecLayout constructPerson, @NonNull ItemSelectSecLayout servicePerson,
      @NonNull ItemSelectSecLayout sgArea, @NonNull LinearLayout vHas, @NonNull ImageView vIvHas,
      @NonNull ImageView vIvNo, @NonNull ImageView vIvPhone, @NonNull ImageView vIvRelocation,
      @NonNull View vLine, @NonNull MapView vMapView, @NonNull LinearLayout vNo,
      @NonNull LinearLayout vOwner, @NonNull ItemSelectSecLayout vPressureTester,
      @NonNull ScrollLayout vScrollLayout, @NonNull EditText vServiceCard,
      @NonNull StatusBarView vStatusBarView, @NonNull ContentScrollView vSvOrder,
      @NonNull TextView vTvCancel, @NonNull TextView vTvOrderService,
      @NonNull TextView vTvSelected, @NonNull ItemSelectSecLayout vWidgetAddress,
      @NonNull InputWidget vWidgetAddressDetail, @NonNull InputWidget vWidgetCustomerName,
      @NonNull InputWidget vWidgetCustomerPhone, @NonNull LinearLayout vWidgetFill,
      @NonNull InputWidget vWidgetOrderPerson, @NonNull InputWidget vWidgetOrderPersonPhone,
      @NonNull ItemSelectSecLayout vWidgetOrderPersonType,
      @NonNull ItemSelectSecLayout vWidgetOrderServiceTime,
      @NonNull ItemSelectSecLayout vWidgetOrderServiceType,
      @NonNull TitleInputSecLayout vWidgetRemark, @NonNull LinearLayout vWidgetServiceCard,
      @NonNull ItemSelectSecLayout waterType) {
    this.rootView = rootView;
    this.constructPerson = constructPerson;
    this.servicePerson = servicePerson;
    this.sgArea = sgArea;
    this.vHas = vHas;
    this.vIvHas = vIvHas;
    this.vIvNo = vIvNo;
    this.vIvPhone = vIvPhone;
    this.vIvRelocation = vIvRelocation;
    this.vLine = vLine;
    this.vMapView = vMapView;
    this.vNo = vNo;
    this.vOwner = vOwner;
    this.vPressureTester = vPressureTester;
    this.vScrollLayout = vScrollLayout;
    this.vServiceCard = vServiceCard;
    this.vStatusBarView = vStatusBarView;
    this.vSvOrder = vSvOrder;
    this.vTvCancel = vTvCancel;
    this.vTvOrderService = vTvOrderService;
    this.vTvSelected = vTvSelected;
    this.vWidgetAddress = vWidgetAddress;
    this.vWidgetAddressDetail = vWidgetAddressDetail;
    this.vWidgetCustomerName = vWidgetCustomerName;
    this.vWidgetCustomerPhone = vWidgetCustomerPhone;
    this.vWidgetFill = vWidgetFill;
    this.vWidgetOrderPerson = vWidgetOrderPerson;
    this.vWidgetOrderPersonPhone = vWidgetOrderPersonPhone;
    this.vWidgetOrderPersonType = vWidgetOrderPersonType;
    this.vWidgetOrderServiceTime = vWidgetOrderServiceTime;
    this.vWidgetOrderServiceType = vWidgetOrderServiceType;
    this.vWidgetRemark = vWidgetRemark;
    this.vWidgetServiceCard = vWidgetServiceCard;
    this.waterType = waterType;
  }

  /**
   * Satisfies ViewBinding by returning the same root view given to bind, typed as the layout's
   * actual root class.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static FraMyOrderServiceMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, then binds. parent may be null only when
   * attachToParent is false, because the attach step calls addView on it.
   */
  @NonNull
  public static FraMyOrderServiceMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, while a non-null parent still supplies
    // layout params for the root. Attaching happens in the next step instead, so the view returned
    // here is always the layout's own root rather than parent, which is what bind must cast.
    View root = inflater.inflate(R.layout.fra_my_order_service_map, parent, false);
    // With attachToParent true, the root is added as the last child of parent before any view is
    // looked up, so if an id is then missing, the exception is thrown with the root already in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the inflated root, never on parent, so views already in parent cannot satisfy
    // a missing id.
    return bind(root);
  }

  /**
   * Works on any view whose own type is RelativeLayout and whose subtree holds all 33 ids, such as
   * a view inflated elsewhere from this layout. findViewById searches rootView and its descendants
   * and returns the first match, so a duplicated id binds whichever view that search reaches
   * first.
   */
  @NonNull
  public static FraMyOrderServiceMapBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the shared error
    // path, with id still holding the id just tried; the return at its end is the only normal
    // exit.
    missingId: {
      // id is set before each lookup, so if, for example, constructPerson and waterType are both
      // absent, the block exits at constructPerson and only that id is reported.
      id = R.id.constructPerson;
      // findViewById is generic, so the assignment casts implicitly: a view with this id but
      // another type throws ClassCastException here rather than the missing-view error.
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

      id = R.id.vIvPhone;
      ImageView vIvPhone = rootView.findViewById(id);
      if (vIvPhone == null) {
        break missingId;
      }

      id = R.id.vIvRelocation;
      ImageView vIvRelocation = rootView.findViewById(id);
      if (vIvRelocation == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vMapView;
      MapView vMapView = rootView.findViewById(id);
      if (vMapView == null) {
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

      id = R.id.vScrollLayout;
      ScrollLayout vScrollLayout = rootView.findViewById(id);
      if (vScrollLayout == null) {
        break missingId;
      }

      id = R.id.vServiceCard;
      EditText vServiceCard = rootView.findViewById(id);
      if (vServiceCard == null) {
        break missingId;
      }

      id = R.id.vStatusBarView;
      StatusBarView vStatusBarView = rootView.findViewById(id);
      if (vStatusBarView == null) {
        break missingId;
      }

      id = R.id.vSvOrder;
      ContentScrollView vSvOrder = rootView.findViewById(id);
      if (vSvOrder == null) {
        break missingId;
      }

      id = R.id.vTvCancel;
      TextView vTvCancel = rootView.findViewById(id);
      if (vTvCancel == null) {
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

      id = R.id.vWidgetAddress;
      ItemSelectSecLayout vWidgetAddress = rootView.findViewById(id);
      if (vWidgetAddress == null) {
        break missingId;
      }

      id = R.id.vWidgetAddressDetail;
      InputWidget vWidgetAddressDetail = rootView.findViewById(id);
      if (vWidgetAddressDetail == null) {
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

      id = R.id.vWidgetServiceCard;
      LinearLayout vWidgetServiceCard = rootView.findViewById(id);
      if (vWidgetServiceCard == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 33 views were found.
      id = R.id.waterType;
      ItemSelectSecLayout waterType = rootView.findViewById(id);
      if (waterType == null) {
        break missingId;
      }

      // The cast of rootView is the last check, and the arguments must follow the constructor's
      // parameter list exactly.
      return new FraMyOrderServiceMapBinding((RelativeLayout) rootView, constructPerson,
          servicePerson, sgArea, vHas, vIvHas, vIvNo, vIvPhone, vIvRelocation, vLine, vMapView,
          vNo, vOwner, vPressureTester, vScrollLayout, vServiceCard, vStatusBarView, vSvOrder,
          vTvCancel, vTvOrderService, vTvSelected, vWidgetAddress, vWidgetAddressDetail,
          vWidgetCustomerName, vWidgetCustomerPhone, vWidgetFill, vWidgetOrderPerson,
          vWidgetOrderPersonPhone, vWidgetOrderPersonType, vWidgetOrderServiceTime,
          vWidgetOrderServiceType, vWidgetRemark, vWidgetServiceCard, waterType);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, so the
    // message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown for every missing view, so a caller that wants to tolerate
    // one must catch NullPointerException around bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
