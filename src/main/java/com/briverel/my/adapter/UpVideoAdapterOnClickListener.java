/*
 * Captures one item's FileModel, its three views and its adapter. Each click is forwarded,
 * together with the clicked view, to the static UpVideoAdapter.onClickItem.
 */
package com.briverel.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import briverel.common.model.FileModel;
import briverel.common.widget.view.AnimImageView;

public final class UpVideoAdapterOnClickListener implements View.OnClickListener {
    public final FileModel fileModel;

    public final ImageView imageView;

    public final AnimImageView animImageView;

    public final TextView textView;

    public final UpVideoAdapter upVideoAdapter;

    /**
     * Every field is final, so an item bound to a different model needs a new listener to pass
     * that model on.
     */
    public UpVideoAdapterOnClickListener(FileModel fileModel, ImageView imageView, AnimImageView animImageView, TextView textView, UpVideoAdapter upVideoAdapter) {

        this.fileModel = fileModel;

        this.imageView = imageView;

        this.animImageView = animImageView;

        this.textView = textView;

        this.upVideoAdapter = upVideoAdapter;
    }


    @Override
    public final void onClick(View view) {
        UpVideoAdapter.onClickItem(fileModel, imageView, animImageView, textView, upVideoAdapter, view);
    }

}
