/*
 * Caches each lookup from convertView in a SparseArray keyed by view id; setOnClickListener also
 * goes through getView.
 */
package briverel.common.widget.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of a NiceDialog's layout, found by id once and kept.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id not in the layout stores null, so it is searched again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked; a wrong T throws ClassCastException at the caller.
        return (T) view;
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
