package briverel.common.widget.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import briverel.common.R;

/**
 * A CommonSelectedLayout that is picked from (the subsidy's pipe specifications): a placeholder
 * while nothing is chosen, a right icon and an optional bottom line.
 */
public class CommonSelectedHLayout extends CommonSelectedLayout {

    private final ImageView vIvArrow;
    private boolean hasLine;

    public CommonSelectedHLayout(Context context) {
        super(context);
        vIvArrow = findViewById(R.id.vIvArrow);
    }

    /** The placeholder shown while the value is empty. */
    public String getRightTextContent2() {
        CharSequence hint = vTvRight.getHint();
        return hint == null ? null : hint.toString();
    }

    public void setRightTextContent2(String text) {
        vTvRight.setHint(text);
    }

    public Drawable getRightIcon() {
        return vIvArrow.getDrawable();
    }

    public void setRightIcon(Drawable icon) {
        vIvArrow.setImageDrawable(icon);
        vIvArrow.setVisibility(icon == null ? GONE : VISIBLE);
    }

    public boolean getHasLine() {
        return hasLine;
    }

    public void setHasLine(boolean hasLine) {
        this.hasLine = hasLine;
        setBackgroundResource(hasLine ? R.drawable.bg_widget_line : 0);
    }
}
