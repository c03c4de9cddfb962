package briverel.common.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.briverel.base.base.adapter.BaseAdapter;
import com.briverel.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import briverel.common.R;
import briverel.common.model.AddressModel;
import briverel.common.model.DictModel;
import briverel.common.utils.DictUtils;
import briverel.common.widget.dialog.BottomDialog;
import briverel.common.widget.timerselect.DateSelectCurDayDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A waterproofing form row picked on a tap: a dictionary's items, a province / city / area or a
 * date. Java, because callers use both {@code content} and {@code setContent}.
 */
public class ItemClickWidget extends LinearLayout {

    private final TextView vTvTitle;
    private final TextView vTvContent;

    public ItemClickWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_form_text, this, true);
        vTvTitle = findViewById(R.id.vTvTitle);
        vTvContent = findViewById(R.id.vTvContent);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.item_form);
        vTvTitle.setText(ta.getString(R.styleable.item_form_form_title));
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

    /** A tap lists the items of dictionary dictCode (loaded once by DictUtils). */
    public void setItemClick(Context ctx, String dictCode, Function2<Integer, DictModel, Unit> onPick) {
        setOnClickListener(v -> DictUtils.INSTANCE.getDictListByCode((AppCompatActivity) ctx, dictCode, true, list -> {
            showBottom(ctx, list, onPick);
            return Unit.INSTANCE;
        }));
    }

    /** Lists the items' names; the picked one becomes the content and goes to onPick. */
    public void showBottom(Context ctx, List<? extends DictModel> list, Function2<Integer, DictModel, Unit> onPick) {
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (DictModel m : list) names.add(m.getName());
        }
        new BottomDialog().setDatas(names).setonItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String name) {
                DictModel item = list.get(position);
                setContent(item.getName());
                onPick.invoke(position, item);
            }
        }).show(((FragmentActivity) ctx).getSupportFragmentManager(), "itemClick");
    }

    /** A tap opens the province / city / area picker; the names become the content. */
    public void setItemClickAddress(Context ctx, Function1<AddressModel, Unit> onAddr) {
        setOnClickListener(v -> AddressPicker.pick(ctx, addr -> {
            setContent(addr.getAddr());
            onAddr.invoke(addr);
            return Unit.INSTANCE;
        }));
    }

    /** A tap picks a date from today on, shown as year-month-day. */
    public void setItemClickDate(Context ctx) {
        setOnClickListener(v -> {
            DateSelectCurDayDialog dialog = new DateSelectCurDayDialog(ctx);
            dialog.setOnDate((year, month, day) -> {
                setContent(year + "-" + month + "-" + day);
                return Unit.INSTANCE;
            });
            dialog.show();
        });
    }

    /** True, with a toast asking for it, when nothing is picked. */
    public boolean isEmptyToast() {
        if (getContent().isEmpty()) {
            ToastUtils.showToast("请选择" + vTvTitle.getText());
            return true;
        }
        return false;
    }
}
