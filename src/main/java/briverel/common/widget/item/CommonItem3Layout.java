/*
 * Compound list-row view that inflates an icon, a title, content text and a divider from a layout,
 * then fills them from XML attributes or from setters. Only the two-argument constructor reads the
 * CommonItemLayout attributes into the m-fields. init must run after that read, because it pushes
 * those fields into the views.
 */
package briverel.common.widget.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import briverel.common.R;

public class CommonItem3Layout extends RelativeLayout {

    private ImageView vIcon;
    private TextView vTitle;
    private TextView vContent;
    private View vLine;

    /**
     * Divider flag: 0 hides the line and any other value shows it. The XML default is 1, but the
     * one- and three-argument constructors leave it at 0, so their divider is hidden.
     */
    private int mHasLine;
    private Drawable mDrawable;
    private String mTextTitle;
    private String mTextContent;

    public CommonItem3Layout(Context context) {
        super(context);
        init(context);
    }

    public CommonItem3Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItemLayout);
        mHasLine = typedArray.getInt(R.styleable.CommonItemLayout_hasLine, 1);
        mTextTitle = typedArray.getString(R.styleable.CommonItemLayout_itemTitle);
        mTextContent = typedArray.getString(R.styleable.CommonItemLayout_itemContent);
        mDrawable = typedArray.getDrawable(R.styleable.CommonItemLayout_itemDrawable);
        typedArray.recycle();
        init(context);
    }

    public CommonItem3Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_common3, this, true);
        vIcon = findViewById(R.id.vIcon);
        vTitle = findViewById(R.id.vTitle);
        vContent = findViewById(R.id.vContent);
        vLine = findViewById(R.id.vLine);
        setDrawable(mDrawable);
        setTextTitle(mTextTitle);
        setTextContent(mTextContent);
        // INVISIBLE keeps the divider's space in the layout, so the row height does not change.
        if (mHasLine == 0) vLine.setVisibility(INVISIBLE);
        else vLine.setVisibility(VISIBLE);
    }

    /**
     * A null drawable hides the icon but keeps its space.
     */
    public void setDrawable(Drawable drawable) {
        if (drawable != null) {
            vIcon.setVisibility(VISIBLE);
            vIcon.setImageDrawable(drawable);
        } else {
            vIcon.setVisibility(INVISIBLE);
        }
    }

    public void setTextTitle(String title) {
        // Null or empty text is ignored here and in setTextContent, so these setters cannot clear
        // text already shown.
        if (!TextUtils.isEmpty(title)) {
            vTitle.setText(title);
        }
    }

    public void setTextContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            vContent.setText(content);
        }
    }
}
