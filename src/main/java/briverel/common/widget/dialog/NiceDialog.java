/*
 * Stores the layout id and convert listener given by the caller and hands them to BaseNiceDialog,
 * which asks for both in onCreateView, so both must be set before show().
 */
package briverel.common.widget.dialog;

/**
 * A BaseNiceDialog put together by its caller: NiceDialog.init().setLayoutId(..)
 * .setConvertListener(..), then the size and place setters and show(fm).
 */
public class NiceDialog extends BaseNiceDialog {

    private int layoutId;
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // Without a listener, the layout is shown just as inflated.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }
}
