package briverel.common.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.briverel.base.base.adapter.BaseAdapter;

import java.util.Arrays;

import briverel.common.widget.dialog.BottomDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A booking form row picked from a fixed list of names (setData): a tap lists them, the picked one
 * becomes the content and its place the index (-1 until one is picked), then onSelect runs.
 */
public class ItemPickSecLayout extends ItemSelectSecLayout {

    private String[] data = new String[0];
    private int index = -1;
    private Function0<Unit> onSelect;

    public ItemPickSecLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> new BottomDialog().setDatas(Arrays.asList(data))
                .setonItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(View view, int position, String name) {
                        index = position;
                        setContent(name);
                        if (onSelect != null) onSelect.invoke();
                    }
                }).show(((FragmentActivity) getContext()).getSupportFragmentManager(), "itemPick"));
    }

    public void setData(String[] data) {
        this.data = data;
    }

    public void setOnSelect(Function0<Unit> onSelect) {
        this.onSelect = onSelect;
    }

    public int getIndex() {
        return index;
    }
}
