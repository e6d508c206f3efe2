// Stand-in for the support library's LinearLayoutManager: answers questions about the rows that
// its RecyclerView (a ListView) shows.
package android.support.v7.widget;

import android.content.Context;
import android.widget.AdapterView;
import android.view.View;

public class LinearLayoutManager {
    /** Set by RecyclerView.setLayoutManager. */
    RecyclerView recycler;

    public LinearLayoutManager(Context context) {
    }

    /** Number of child views shown. */
    public int l() {
        return recycler.getChildCount();
    }

    /**
     * The first child, walking from index from towards to (exclusive), that is completely visible,
     * or partly visible when completelyVisible is false. With acceptPartiallyVisible, a partly
     * visible child is the fallback. Null when none.
     */
    public View a(int from, int to, boolean completelyVisible, boolean acceptPartiallyVisible) {
        int start = recycler.getPaddingTop();
        int end = recycler.getHeight() - recycler.getPaddingBottom();
        int step = to > from ? 1 : -1;
        View partial = null;
        for (int i = from; i != to; i += step) {
            View child = recycler.getChildAt(i);
            boolean fully = child.getTop() >= start && child.getBottom() <= end;
            boolean partly = child.getTop() < end && child.getBottom() > start;
            if (fully || (partly && !completelyVisible)) {
                return child;
            }
            if (partly && acceptPartiallyVisible && partial == null) {
                partial = child;
            }
        }
        return partial;
    }

    /** The adapter position of a shown child. */
    public static int a(View child) {
        return ((AdapterView<?>) child.getParent()).getPositionForView(child);
    }
}
