/*
 * Binds the fra_normal_pressure layout. inflate builds the view tree, and bind looks up two radio
 * buttons, a SuperRecyclerView and a title TextView by id, then wraps them with the LinearLayout
 * root. Lookups run in field order, and the first missing id ends binding with a
 * NullPointerException naming it, so no partial binding is ever returned.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.other.R;

public final class FraNormalPressureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton vRbPassPressureTest;

  @NonNull
  public final RadioButton vRbPassPressureTestNo;

  @NonNull
  public final SuperRecyclerView vRvContent;

  @NonNull
  public final TextView vTvSTitle;

  /**
   * Only bind calls this. The two RadioButton parameters share a type, so swapping them in that
   * call would compile yet bind each button to the other's field.
   */
  private FraNormalPressureBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton vRbPassPressureTest, @NonNull RadioButton vRbPassPressureTestNo,
      @NonNull SuperRecyclerView vRvContent, @NonNull TextView vTvSTitle) {
    this.rootView = rootView;
    this.vRbPassPressureTest = vRbPassPressureTest;
    this.vRbPassPressureTestNo = vRbPassPressureTestNo;
    this.vRvContent = vRvContent;
    this.vTvSTitle = vTvSTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraNormalPressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraNormalPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout's root, which bind
    // then casts to LinearLayout. Attaching, when asked for, is done by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fra_normal_pressure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraNormalPressureBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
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

      // Reached only after all four lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FraNormalPressureBinding((LinearLayout) rootView, vRbPassPressureTest,
          vRbPassPressureTestNo, vRvContent, vTvSTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
