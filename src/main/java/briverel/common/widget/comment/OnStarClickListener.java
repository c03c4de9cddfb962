/*
 * Receives the 1-based rating produced by a CommentView star tap.
 */
package briverel.common.widget.comment;

public interface OnStarClickListener {
    void  onStarClick(int level);
}
