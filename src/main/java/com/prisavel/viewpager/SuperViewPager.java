package com.prisavel.viewpager;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prisavel.viewpager.magicindicator.MyMagicIndicator;

import java.util.ArrayList;
import java.util.List;

/** A pager of fragments (setFragment) that drives a tab indicator (bindIndicator). */
public class SuperViewPager extends ViewPager {

    public SuperViewPager(@NonNull Context context) {
        this(context, null);
    }

    public SuperViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows these fragments, one a page, kept by the activity's fragment manager. */
    public void setFragment(Activity activity, List<? extends Fragment> fragments) {
        final List<Fragment> pages = new ArrayList<>(fragments);
        setOffscreenPageLimit(Math.max(1, pages.size()));
        setAdapter(new FragmentStatePagerAdapter(((FragmentActivity) activity).getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    /** Shows the navigator's titles in the indicator, kept in step with this pager. */
    public void bindIndicator(MyMagicIndicator indicator, MyMagicIndicator.Navigator navigator) {
        indicator.setNavigator(navigator, this);
    }
}
