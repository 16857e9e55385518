package common.recycler.helpers;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Stand-in for the list divider that no library serves (imported by the callers also as
 * ui.recycler.helpers / recycler.ui.helpers.DividerDecoration): the theme's list divider between
 * rows, for the given orientation (1 = vertical list).
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
