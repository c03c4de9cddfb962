/*
 * Connects the views of the fra_zc_vr_make layout to typed final fields, so callers reach them
 * without their own lookups. Both inflate overloads end in bind. bind finds each of eight required
 * children by ID under the root and throws on the first one absent. Otherwise it passes all of
 * them, with the root cast to LinearLayout, to the private constructor. Instances come only from
 * these static methods, and no field is reassigned after construction.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.prisavel.base.widget.shape.view.ShapeEditText;
import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.other.R;

public final class FraZcVrMakeBinding implements ViewBinding {
  /**
   * Root handed to bind. bind casts it to LinearLayout, so binding any other root type throws
   * ClassCastException, but only after every lookup has passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperRecyclerView vRvContent;

  @NonNull
  public final ShapeEditText vSEtInput;

  @NonNull
  public final ShapeTextView vTvCopy;

  @NonNull
  public final ShapeTextView vTvPreview;

  @NonNull
  public final ShapeTextView vTvSaveMake;

  @NonNull
  public final TextView vTvVrTitle;

  @NonNull
  public final LinearLayout vWidgetCopy;

  @NonNull
  public final LinearLayout vWidgetLinkTitle;

  /**
   * Private, so an instance exists only after bind has found every view, which is what lets each
   * field be non-null.
   */
  private FraZcVrMakeBinding(@NonNull LinearLayout rootView, @NonNull SuperRecyclerView vRvContent,
      @NonNull ShapeEditText vSEtInput, @NonNull ShapeTextView vTvCopy,
      @NonNull ShapeTextView vTvPreview, @NonNull ShapeTextView vTvSaveMake,
      @NonNull TextView vTvVrTitle, @NonNull LinearLayout vWidgetCopy,
      @NonNull LinearLayout vWidgetLinkTitle) {
    this.rootView = rootView;
    this.vRvContent = vRvContent;
    this.vSEtInput = vSEtInput;
    this.vTvCopy = vTvCopy;
    this.vTvPreview = vTvPreview;
    this.vTvSaveMake = vTvSaveMake;
    this.vTvVrTitle = vTvVrTitle;
    this.vWidgetCopy = vWidgetCopy;
    this.vWidgetLinkTitle = vWidgetLinkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraZcVrMakeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent inflates the layout detached, and its root gets no layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraZcVrMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here, and attaching is done just below. A true
    // attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fra_zc_vr_make, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraZcVrMakeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup leaves this labelled block with id still holding the ID just tried, so
    // the code after the block reports exactly that view. Reaching the return means all eight were
    // found.
    missingId: {
      id = R.id.vRvContent;
      // findViewById searches the root and all its descendants. The typed local casts the result,
      // so a view of another type under this ID throws ClassCastException here.
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vSEtInput;
      ShapeEditText vSEtInput = rootView.findViewById(id);
      if (vSEtInput == null) {
        break missingId;
      }

      id = R.id.vTvCopy;
      ShapeTextView vTvCopy = rootView.findViewById(id);
      if (vTvCopy == null) {
        break missingId;
      }

      id = R.id.vTvPreview;
      ShapeTextView vTvPreview = rootView.findViewById(id);
      if (vTvPreview == null) {
        break missingId;
      }

      id = R.id.vTvSaveMake;
      ShapeTextView vTvSaveMake = rootView.findViewById(id);
      if (vTvSaveMake == null) {
        break missingId;
      }

      id = R.id.vTvVrTitle;
      TextView vTvVrTitle = rootView.findViewById(id);
      if (vTvVrTitle == null) {
        break missingId;
      }

      id = R.id.vWidgetCopy;
      LinearLayout vWidgetCopy = rootView.findViewById(id);
      if (vWidgetCopy == null) {
        break missingId;
      }

      id = R.id.vWidgetLinkTitle;
      LinearLayout vWidgetLinkTitle = rootView.findViewById(id);
      if (vWidgetLinkTitle == null) {
        break missingId;
      }

      return new FraZcVrMakeBinding((LinearLayout) rootView, vRvContent, vSEtInput, vTvCopy,
          vTvPreview, vTvSaveMake, vTvVrTitle, vWidgetCopy, vWidgetLinkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
