package com.rallevio.sisclient.common.gui;

import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewHelpers {

    public static <T> T getSelectedItemModel(final ListView listView) {
        @SuppressWarnings("unchecked")
        T selectedItem = null;
        int selectedIndex = listView.getCheckedItemPosition();
        if (selectedIndex == ListView.INVALID_POSITION) return selectedItem;

        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() <= selectedIndex) return selectedItem;

        Object data = adapter.getItem(selectedIndex);
        if (data == null) return selectedItem;

        return (T) data;
    }
}
