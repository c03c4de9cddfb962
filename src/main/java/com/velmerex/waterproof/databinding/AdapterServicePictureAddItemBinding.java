/*
 * Resolves the two ImageView children of the adapter_service_picture_add_item layout, together
 * with its RelativeLayout root, into typed final fields. Both inflate overloads finish in bind,
 * and only bind calls the private constructor, so an instance exists only once every view has been
 * found.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

public final class AdapterServicePictureAddItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView vIvDel;

  @NonNull
  public final ImageView vIvIcon;

  private AdapterServicePictureAddItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView vIvDel, @NonNull ImageView vIvIcon) {
    this.rootView = rootView;
    this.vIvDel = vIvDel;
    this.vIvIcon = vIvIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterServicePictureAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterServicePictureAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater build the root's layout params
    // from the parent's type without attaching it. Attaching is done by hand below, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_service_picture_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterServicePictureAddItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.vIvDel;
      ImageView vIvDel = rootView.findViewById(id);
      if (vIvDel == null) {
        break missingId;
      }

      id = R.id.vIvIcon;
      ImageView vIvIcon = rootView.findViewById(id);
      if (vIvIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout, even when
      // both children were found.
      return new AdapterServicePictureAddItemBinding((RelativeLayout) rootView, vIvDel, vIvIcon);
    }
    // id still holds the lookup that failed, so the message names that view in the
    // package:type/entry form that getResourceName returns; for example, it ends in id/vIvIcon
    // when only the first lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
