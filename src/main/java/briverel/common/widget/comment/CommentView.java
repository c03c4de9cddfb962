/*
 * Shows a title followed by a row of star images that the user taps to pick a rating. Construction
 * inflates the layout and builds the stars through setLevelNumber. setLevel rebuilds the row and
 * wires each star's click, and changeStyle repaints the row and records the pick in mSelected,
 * which getSelectedLevel turns into a 1-based count. A registered OnStarClickListener hears each
 * tap before the row is repainted.
 */
package briverel.common.widget.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import briverel.common.R;
import briverel.common.utils.DensityUtils;

/**
 *
 * 在标题 后面, 添加 5 个星级
 */
public class CommentView extends RelativeLayout {
    private TextView vTitle;
    private LinearLayout vCommentContent;
    private String mTextTitle;
    private int mLevel = 5;
    private Context mContext;
    private Drawable mDrawableSelected;
    private Drawable mDrawableUnSelected;
    private int mSelected;
    private OnStarClickListener onStarClickListener;

    public CommentView(Context context) {
        super(context);
        // Without attributes the row gets the default five stars, no title and null drawables.
        init(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init because init builds the title and stars from these
        // fields. A drawable missing from the attributes leaves its field null.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommentView);
        mTextTitle = ta.getString(R.styleable.CommentView_commentTitle);
        mDrawableSelected = ta.getDrawable(R.styleable.CommentView_selectedDrawable);
        mDrawableUnSelected = ta.getDrawable(R.styleable.CommentView_unSelectedDrawable);
        mLevel = ta.getInt(R.styleable.CommentView_commentLevel, 5);
        ta.recycle();
        init(context);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_comment, this, true);
        vTitle = findViewById(R.id.vTitle);
        vCommentContent = findViewById(R.id.vCommentContent);
        setTextTitle(mTextTitle);
        setLevelNumber(mLevel);
    }

    private MarginLayoutParams layoutParams() {
        // Each star gets its own params with 8 dp left and right and no vertical margin, so
        // neighbouring stars sit 16 dp apart.
        MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtils.dp2px(8);
        lp.rightMargin = DensityUtils.dp2px(8);
        lp.topMargin = DensityUtils.dp2px(0);
        lp.bottomMargin = DensityUtils.dp2px(0);
        return lp;
    }

    public void setLevelNumber(int number) {
        // Comes from number. With number 5, getSelectedLevel returns 5, and every star
        // is drawn selected.
        mSelected = number -1;
        setLevel(number, number, true);
    }

    /**
     * Rebuilds the row with number stars and draws the first level of them selected. A number of
     * zero or less leaves the current row untouched. mSelected is not changed here, so
     * getSelectedLevel keeps its earlier value.
     */
    public void setLevel(int number, int level, final boolean isClick){
        if (number > 0) {
            vCommentContent.removeAllViews();
            ImageView iv;
            for (int i = 0; i < number; i++) {
                iv = new ImageView(mContext);
                // The child index doubles as the view id, which the click handler turns into a
                // 1-based rating and into the index passed to changeStyle.
                iv.setId(i);
                if (i < level) {
                    iv.setImageDrawable(mDrawableSelected);
                } else {
                    iv.setImageDrawable(mDrawableUnSelected);
                }
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If isClick was false when the row was built, taps do nothing. For
                        // example, tapping the third star (id 2) sends 3 to the listener, then
                        // selects stars 0 to 2.
                        if (isClick){
                            if (onStarClickListener != null){
                                onStarClickListener.onStarClick(v.getId() + 1);
                            }
                            changeStyle(v.getId());
                        }
                    }
                });
                vCommentContent.addView(iv, layoutParams());
            }
        }
    }

    /**
     * Selects every star up to and including id and clears the rest, keeping mSelected in step so
     * getSelectedLevel returns id + 1.
     */
    private void changeStyle(int id){
        mSelected = id;
        ImageView iv;
        for (int i = 0, len = vCommentContent.getChildCount(); i < len; i++) {
            iv = (ImageView) vCommentContent.getChildAt(i);
            if (i <= id) {
                iv.setImageDrawable(mDrawableSelected);
            } else {
                iv.setImageDrawable(mDrawableUnSelected);
            }
        }
    }

    public void setTextTitle(String text) {
        // A null or empty title keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(text)) {
            vTitle.setText(text);
        }
    }

    public int getSelectedLevel(){
        return mSelected + 1;//选中 表示第0个， 那么 1颗星
    }


    public void setOnStarClickListener(OnStarClickListener onStarClickListener) {
        this.onStarClickListener = onStarClickListener;
    }
}
