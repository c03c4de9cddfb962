/*
 * Binds the act_jf_count layout and exposes one RecyclerView, two TextViews and a
 * ShapeLinearLayout as final fields. inflate always delegates to bind. bind looks up the four ids
 * in a fixed order and stops at the first absent one, so a new binding holds four non-null views.
 * Callers reach the root through getRoot and the children through the fields.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.velmerex.other.R;

public final class ActJfCountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView vRvContent;

    @NonNull
    public final TextView vTvSyMoney;

    @NonNull
    public final TextView vTvSyTitle;

    @NonNull
    public final ShapeLinearLayout vWidgetContent;

    private ActJfCountBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView vRvContent,
            @NonNull TextView vTvSyMoney, @NonNull TextView vTvSyTitle,
            @NonNull ShapeLinearLayout vWidgetContent) {
        this.rootView = rootView;
        this.vRvContent = vRvContent;
        this.vTvSyMoney = vTvSyMoney;
        this.vTvSyTitle = vTvSyTitle;
        this.vWidgetContent = vWidgetContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActJfCountBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false means the root's layout parameters are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActJfCountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and then added, so the same bind call runs whether or not
        // it is attached. With attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.act_jf_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActJfCountBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The lookup order is vRvContent, vTvSyMoney, vTvSyTitle, vWidgetContent. Only the first
        // absent view is reported, even if later ones are also missing.
        missingId: {
            id = R.id.vRvContent;
            RecyclerView vRvContent = rootView.findViewById(id);
            if (vRvContent == null) {
                break missingId;
            }

            id = R.id.vTvSyMoney;
            TextView vTvSyMoney = rootView.findViewById(id);
            if (vTvSyMoney == null) {
                break missingId;
            }

            id = R.id.vTvSyTitle;
            TextView vTvSyTitle = rootView.findViewById(id);
            if (vTvSyTitle == null) {
                break missingId;
            }

            id = R.id.vWidgetContent;
            ShapeLinearLayout vWidgetContent = rootView.findViewById(id);
            if (vWidgetContent == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new ActJfCountBinding((LinearLayout) rootView, vRvContent, vTvSyMoney,
                    vTvSyTitle, vWidgetContent);
        }
        // getResourceName turns the int id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
