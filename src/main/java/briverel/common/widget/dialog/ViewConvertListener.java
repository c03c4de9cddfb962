package briverel.common.widget.dialog;

/**
 * Fills a NiceDialog's layout once it is made: finds its views and sets their listeners.
 */
public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
