/*
 * A counter field: the plus and minus buttons read the current number, step it by one with a floor
 * of zero and write it back, and one text watcher then reports the change. The two listeners
 * differ: onXChanged hears every text change, while onChanged is skipped while setContent writes,
 * so programmatic loads are not reported as user edits.
 */
package com.velmerex.waterproof.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.velmerex.waterproof.databinding.WidgetCommonAddOrReduceBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A whole-number field with "-" and "+" beside it (never below 0). setTextChanged reports each
 * edit the user makes, setXTextChanged every change of the text.
 */
public class CommonAddOrReduceWidget extends FrameLayout {
    private final WidgetCommonAddOrReduceBinding binding;
    private Function1<String, Unit> onChanged;
    private Function1<CharSequence, Unit> onXChanged;
    /**
     * True only during setContent, so the watcher can tell a programmatic write from a typed edit
     * or a button step.
     */
    private boolean setting;

    public CommonAddOrReduceWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = WidgetCommonAddOrReduceBinding.inflate(LayoutInflater.from(context), this, true);
        binding.vTvAdd.setOnClickListener(v -> step(1));
        binding.vTvReduce.setOnClickListener(v -> step(-1));
        binding.vEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onXChanged != null) onXChanged.invoke(s);
                if (!setting && onChanged != null) onChanged.invoke(s.toString());
            }
        });
    }

    private void step(int by) {
        Integer now = getContent();
        // Empty or non-numeric text counts as 0, so minus on empty text gives 0 and plus gives 1;
        // minus on 0 stays 0.
        int next = Math.max(0, (now == null ? 0 : now) + by);
        binding.vEtNum.setText(String.valueOf(next));
    }

    @Nullable
    public Integer getContent() {
        try {
            // Surrounding spaces are trimmed; anything that is not a whole int, including empty
            // text or a value beyond int range, gives null.
            return Integer.valueOf(binding.vEtNum.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setContent(@Nullable Integer content) {
        setting = true;
        binding.vEtNum.setText(content == null ? "" : String.valueOf(content));
        setting = false;
    }

    public void setTextChanged(Activity ctx, Function1<String, Unit> onChanged) {
        this.onChanged = onChanged;
    }

    public void setXTextChanged(Function1<CharSequence, Unit> onXChanged) {
        this.onXChanged = onXChanged;
    }
}
