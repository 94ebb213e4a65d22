/*
 * Returns the adapter item at a ListView's checked position, cast to the caller's type, or null
 * when nothing is checked, there is no adapter, or the position is out of range.
 */
package com.rallevio.sisclient.common.gui;

import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewHelpers {

    @SuppressWarnings("unchecked")
    public static <T> T getSelectedItemModel(final ListView listView) {
        int selectedIndex = listView.getCheckedItemPosition();
        if (selectedIndex == ListView.INVALID_POSITION) return null;

        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() <= selectedIndex) return null;

        Object data = adapter.getItem(selectedIndex);
        if (data == null) return null;

        // The cast is unchecked, so a wrong T fails later with a ClassCastException where the
        // caller uses the result.
        return (T) data;
    }
}
