package briverel.common.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.briverel.base.base.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import briverel.common.R;
import briverel.common.model.AddressModel;
import briverel.common.model.SortModel;
import briverel.common.widget.dialog.BottomDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A booking form row that is picked, not typed: an option list, a province / city / area, or
 * whatever its owner opens on a tap. Java, because callers use both {@code content} and
 * {@code setContent}.
 */
public class ItemSelectSecLayout extends LinearLayout {

    private final TextView vTvContent;
    private AddressModel addr;

    public ItemSelectSecLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_form_text, this, true);
        vTvContent = findViewById(R.id.vTvContent);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.item_form);
        ((TextView) findViewById(R.id.vTvTitle)).setText(ta.getString(R.styleable.item_form_form_title));
        vTvContent.setHint(ta.getString(R.styleable.item_form_form_hint));
        if (ta.getBoolean(R.styleable.item_form_form_notNull, false)) {
            findViewById(R.id.vTvNotNull).setVisibility(VISIBLE);
        }
        ta.recycle();
    }

    public String getContent() {
        return vTvContent.getText().toString();
    }

    public void setContent(String content) {
        vTvContent.setText(content);
    }

    public String getText() {
        return getContent();
    }

    public void setContentEmpty() {
        vTvContent.setText("");
    }

    public void setHint(String hint) {
        vTvContent.setHint(hint);
    }

    public boolean isEmpty() {
        return getContent().isEmpty();
    }

    public void setOnClick(Function0<Unit> onClick) {
        setOnClickListener(v -> onClick.invoke());
    }

    /**
     * A tap lists the options' names; the picked one becomes the content, its id the tag, and
     * goes to onPick with its index.
     */
    public void setItemClick(FragmentManager fm, List<SortModel> datas, Function2<Integer, SortModel, Unit> onPick) {
        setOnClickListener(v -> {
            List<String> names = new ArrayList<>();
            if (datas != null) {
                for (SortModel m : datas) names.add(m.getName());
            }
            new BottomDialog().setDatas(names).setonItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
                @Override
                public void onItemClick(View view, int position, String name) {
                    SortModel item = datas.get(position);
                    setContent(item.getName());
                    setTag(String.valueOf(item.getId()));
                    onPick.invoke(position, item);
                }
            }).show(fm, "itemSelect");
        });
    }

    public AddressModel getAddr() {
        return addr;
    }

    /** The picked region; its names joined become the content. */
    public void setAddr(AddressModel addr) {
        this.addr = addr;
        setContent(addr == null ? "" : addr.getAddr());
    }

    /** A tap opens the province / city / area picker; the pick is kept (addr) and goes to onAddr. */
    public void setOnAddr(Function1<AddressModel, Unit> onAddr) {
        setOnClickListener(v -> AddressPicker.pick(getContext(), picked -> {
            setAddr(picked);
            onAddr.invoke(picked);
            return Unit.INSTANCE;
        }));
    }
}
