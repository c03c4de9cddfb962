/*
 * Wraps the fra_owner_info layout, rooted in a ConsecutiveScrollerLayout, and exposes nine
 * required children: four InputWidget, three ItemClickWidget, a RecyclerView and a LinearLayout.
 * inflate creates the view tree and passes its root to bind, which may also be called on a view
 * inflated elsewhere. bind resolves each id in field order and only then runs the private
 * constructor. A layout missing any of the nine ids therefore yields no binding, only an exception
 * naming the first absent id.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class FraOwnerInfoBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final InputWidget customerName;

  @NonNull
  public final InputWidget customerPhone;

  @NonNull
  public final ItemClickWidget isCustomerPresent;

  @NonNull
  public final ItemClickWidget isPresent;

  @NonNull
  public final InputWidget orderPerson;

  @NonNull
  public final InputWidget orderPersonPhone;

  @NonNull
  public final ItemClickWidget orderPersonType;

  /**
   * The RecyclerView is bound bare, so any adapter or layout manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView vRvZbkzp;

  @NonNull
  public final LinearLayout vWidgetZbk;

  private FraOwnerInfoBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull InputWidget customerName, @NonNull InputWidget customerPhone,
      @NonNull ItemClickWidget isCustomerPresent, @NonNull ItemClickWidget isPresent,
      @NonNull InputWidget orderPerson, @NonNull InputWidget orderPersonPhone,
      @NonNull ItemClickWidget orderPersonType, @NonNull RecyclerView vRvZbkzp,
      @NonNull LinearLayout vWidgetZbk) {
    this.rootView = rootView;
    this.customerName = customerName;
    this.customerPhone = customerPhone;
    this.isCustomerPresent = isCustomerPresent;
    this.isPresent = isPresent;
    this.orderPerson = orderPerson;
    this.orderPersonPhone = orderPersonPhone;
    this.orderPersonType = orderPersonType;
    this.vRvZbkzp = vRvZbkzp;
    this.vWidgetZbk = vWidgetZbk;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraOwnerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent makes the inflater drop the root element's layout_ attributes, so the root
    // takes whatever layout params the container it is later added to generates.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraOwnerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView below does, which is why attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fra_owner_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraOwnerInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.customerName;
      // If a view with this id exists but is not an InputWidget, the typed assignment throws
      // ClassCastException rather than taking the missing-id path.
      InputWidget customerName = rootView.findViewById(id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customerPhone;
      InputWidget customerPhone = rootView.findViewById(id);
      if (customerPhone == null) {
        break missingId;
      }

      id = R.id.isCustomerPresent;
      ItemClickWidget isCustomerPresent = rootView.findViewById(id);
      if (isCustomerPresent == null) {
        break missingId;
      }

      id = R.id.isPresent;
      ItemClickWidget isPresent = rootView.findViewById(id);
      if (isPresent == null) {
        break missingId;
      }

      id = R.id.orderPerson;
      InputWidget orderPerson = rootView.findViewById(id);
      if (orderPerson == null) {
        break missingId;
      }

      id = R.id.orderPersonPhone;
      InputWidget orderPersonPhone = rootView.findViewById(id);
      if (orderPersonPhone == null) {
        break missingId;
      }

      id = R.id.orderPersonType;
      ItemClickWidget orderPersonType = rootView.findViewById(id);
      if (orderPersonType == null) {
        break missingId;
      }

      id = R.id.vRvZbkzp;
      RecyclerView vRvZbkzp = rootView.findViewById(id);
      if (vRvZbkzp == null) {
        break missingId;
      }

      id = R.id.vWidgetZbk;
      LinearLayout vWidgetZbk = rootView.findViewById(id);
      if (vWidgetZbk == null) {
        break missingId;
      }

      // The constructor takes four InputWidget and three ItemClickWidget parameters, so same-typed
      // arguments swapped here would compile yet bind the wrong views.
      return new FraOwnerInfoBinding((ConsecutiveScrollerLayout) rootView, customerName,
          customerPhone, isCustomerPresent, isPresent, orderPerson, orderPersonPhone, orderPersonType,
          vRvZbkzp, vWidgetZbk);
    }
    // Example: if customerName resolves but customerPhone does not, id is R.id.customerPhone and
    // the message ends with that entry name, such as ...:id/customerPhone. Only the first absent
    // view is reported, even if later ones are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
