package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.databinding:viewbinding, which Maven Central does not serve: the one
 * interface that the hand-written binding classes implement.
 */
public interface ViewBinding {
    /** The root view of the bound layout. */
    View getRoot();
}
