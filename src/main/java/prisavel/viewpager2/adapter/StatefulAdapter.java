package prisavel.viewpager2.adapter;

import android.os.Parcelable;

/**
 * Adapter that supports saving and restoring its state.
 */
public interface StatefulAdapter {
    /**
     * Save the adapter's state in a new {@link Parcelable} instance.
     */
    Parcelable saveState();

    /**
     * Restore the adapter's state from a {@link Parcelable} instance produced by {@link #saveState()}.
     */
    void restoreState(Parcelable savedState);
}
