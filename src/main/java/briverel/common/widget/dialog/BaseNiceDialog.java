/*
 * A dialog fragment whose subclass gives a layout id through intLayoutId and fills the inflated
 * view in convertView, both called from onCreateView. The setters only store values. showBottom is
 * read first in onCreate to pick the enter animation, and all the values are applied to the window
 * in onStart, so the setters should be called before show(). Calling setShowBottom after the
 * fragment is created still moves the dialog but keeps the animation chosen earlier.
 */
package briverel.common.widget.dialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import briverel.common.R;

/**
 * A dialog fragment of one layout: the subclass names the layout and fills it. The setters choose
 * the dim behind it, its place (centre or bottom edge), its size in dp (0: as wide as it needs,
 * full width at the bottom) and whether a tap outside or Back closes it.
 */
public abstract class BaseNiceDialog extends DialogFragment {

    private float dimAmount = 0.5f;
    private boolean showBottom;
    private int width;
    private int height;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showBottom is read only here for the animation, so this style stays fixed once the
        // fragment exists.
        setStyle(STYLE_NO_TITLE, showBottom ? R.style.Anim_b_to_top : R.style.Anim_right_to_left);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog or no window, the window attributes are left as the theme set them.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.gravity = showBottom ? Gravity.BOTTOM : Gravity.CENTER;
        // Example: width 300 at density 2 gives 600 px. Width 0 (or negative) gives full width at
        // the bottom and wrap content in the centre.
        params.width = width > 0 ? dp(width) : showBottom ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? dp(height) : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private int dp(int value) {
        // The float result is truncated: 15 dp at density 2.75 is 41.25, giving 41 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        setCancelable(outCancel);
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        // The tag is the runtime class's simple name, so every NiceDialog shown this way shares
        // the tag "NiceDialog".
        show(manager, getClass().getSimpleName());
        return this;
    }
}
