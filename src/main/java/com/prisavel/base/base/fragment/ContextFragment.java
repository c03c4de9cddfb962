package com.prisavel.base.base.fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The hosting screen of a BaseFragment, set when its view is made. Its callers use it both as a
 * field and through getMContext(), and as the non-null screen it is while the page lives, so it
 * is a plain Java field.
 */
public abstract class ContextFragment extends Fragment {

    public AppCompatActivity mContext;

    public AppCompatActivity getMContext() {
        return mContext;
    }
}
