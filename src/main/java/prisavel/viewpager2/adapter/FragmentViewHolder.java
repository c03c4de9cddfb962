package prisavel.viewpager2.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link RecyclerView.ViewHolder} implementation that acts as a container for a Fragment.
 * This view holder is composed of a {@link FrameLayout}, specifically where you should attach the
 * fragment.
 */
public final class FragmentViewHolder extends RecyclerView.ViewHolder {
    private FragmentViewHolder(FrameLayout container) {
        super(container);
    }

    static FragmentViewHolder create(ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Fragments attach to a container by id, so each holder needs a unique one.
        container.setId(ViewCompat.generateViewId());
        // The id is regenerated for every holder, so saved view state keyed by it would not match
        // on restore.
        container.setSaveEnabled(false);
        return new FragmentViewHolder(container);
    }

    FrameLayout getContainer() {
        // This cast always holds because the only constructor takes a FrameLayout.
        return (FrameLayout) itemView;
    }
}
