package com.prisavel.base.widget.editview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/** An EditText that can be set to take decimal numbers only. */
public class SuperEditView extends AppCompatEditText {

    public SuperEditView(Context context) {
        this(context, null);
    }

    public SuperEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes numbers with a decimal point. */
    public void setNumberPoint() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
