/*
 * Inflates the bar's layout into itself, sizes it at full width by 44 dp with a white background,
 * and keeps the title view for the title accessors. Right-hand icons are looked up by id on each
 * call. setTitle and setIvTitle set the same text. Every icon setter ends in showIcon, which sets
 * the image, makes the icon visible and attaches a tap handler when one is given.
 */
package com.prisavel.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prisavel.base.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app bar at the top of a screen: the back arrow (vIvLeft), the title (vTvTitle) and, hidden
 * until set, the right-hand buttons (vTvRight, vTvRight1, vTvRightThird, vIvRight, vIvRightSec,
 * vIvRightThird).
 */
public class AppBarWidget extends FrameLayout {

    private final TextView vTvTitle;

    public AppBarWidget(Context context) {
        this(context, null);
    }

    public AppBarWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_app_bar, this, true);
        // The height is 44 dp in pixels, for example 132 px at density 3.0. A parent that adds
        // this view with its own layout params replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (44 * context.getResources().getDisplayMetrics().density)));
        setBackgroundColor(0xFFFFFFFF);
        vTvTitle = findViewById(R.id.vTvTitle);
    }

    /** The screen's title. */
    public void setIvTitle(@Nullable String title) {
        vTvTitle.setText(title);
    }

    public String getIvTitle() {
        // Reads the text as it is shown, so an unset or null title comes back empty.
        return vTvTitle.getText().toString();
    }

    public void setTitle(@Nullable String title) {
        setIvTitle(title);
    }

    /** Shows the right-hand icon; onclick, when given, handles its taps. */
    public void setIvRight(int res, @Nullable Function1<? super View, Unit> onclick) {
        showIcon(R.id.vIvRight, res, onclick);
    }

    public void setIvRight(int res) {
        setIvRight(res, null);
    }

    public void setIvRightThird(int res, @Nullable Function1<? super View, Unit> onclick) {
        showIcon(R.id.vIvRightThird, res, onclick);
    }

    public void setIvRightThird(int res) {
        setIvRightThird(res, null);
    }

    private void showIcon(int id, int res, @Nullable Function1<? super View, Unit> onclick) {
        ImageView view = findViewById(id);
        view.setImageResource(res);
        view.setVisibility(VISIBLE);
        // With no handler, any listener set earlier on this icon stays attached.
        if (onclick != null) {
            view.setOnClickListener(onclick::invoke);
        }
    }
}
