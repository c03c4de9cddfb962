/*
 * Click listener that stores a file model, three views and the adapter when it is built, and on
 * each click forwards them with the clicked view to a static handler in UploadPipeImageAdapter.
 */
package com.briverel.orderform.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import briverel.common.model.FileModel;
import briverel.common.widget.view.AnimImageView;

public final class UploadPipeImageClickListener implements View.OnClickListener {
    public final FileModel model;
    public final ImageView imageView;
    public final AnimImageView animImageView;
    public final TextView textView;
    public final UploadPipeImageAdapter adapter;

    public UploadPipeImageClickListener(FileModel model, ImageView imageView, AnimImageView animImageView, TextView textView, UploadPipeImageAdapter adapter) {
        this.model = model;
        this.imageView = imageView;
        this.animImageView = animImageView;
        this.textView = textView;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Arguments follow constructor order, then the clicked view; the fields are final, so
        // every click on this listener gets the same model and views.
        UploadPipeImageAdapter._lambda$W3ybrM8HSg6B6_luKnz7D25cWpk(model, imageView, animImageView, textView, adapter, view);
    }
}
