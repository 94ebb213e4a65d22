/*
 * Fills each inventory row from one SisProductInventoryDetails and tints the row holding the
 * object last passed to setCurrentItem. Callers set the marked product and then refresh the list
 * so getView repaints the rows.
 */
package com.rallevio.sisclient.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.common.DataHelpers;
import com.rallevio.sisclient.common.LocalizationHelpers;
import com.rallevio.sisclient.models.products.SisProductBase;
import com.rallevio.sisclient.models.products.SisProductInventoryDetails;

import java.util.List;

/**
 * One row per inventory count; the current item (the last search hit) is marked.
 */
public class InventoryListViewAdapter extends ArrayAdapter<SisProductInventoryDetails> {
    /**
     * Null until setCurrentItem is called, and a null value marks no row.
     */
    private SisProductBase currentItem = null;

    public InventoryListViewAdapter(Context context, List<SisProductInventoryDetails> items) {
        super(context, R.layout.listitem_inventory, items);
    }

    /**
     * Only stores the reference, so rows already on screen keep their color until the list redraws
     * them.
     */
    public void setCurrentItem(SisProductBase product) {
        currentItem = product;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Reuses the recycled row when the list offers one, so every field below must be set
        // again.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.listitem_inventory, parent, false);
        // The entry time shown below is whole minutes (cdt) plus seconds kept apart, so seconds 5
        // appear as ":05" after the formatted minute.
        SisProductInventoryDetails item = getItem(position);
        ((TextView) view.findViewById(R.id.listItemBarcode)).setText(item.getItemBarCode());
        ((TextView) view.findViewById(R.id.listItemNo)).setText(item.getItemNo());
        ((TextView) view.findViewById(R.id.listItemProductDescription)).setText(item.getItemDescription());
        ((TextView) view.findViewById(R.id.listItemProductQuantity)).setText(LocalizationHelpers.formatNumber(item.getQuantity()));
        ((TextView) view.findViewById(R.id.listItemEntryDate)).setText(DataHelpers.formatDateTimeFromCdt(item.getEntryTime(), item.getEntrySec()));
        // Compares by reference, so only the very object set as current is tinted. The transparent
        // branch clears a tint that a recycled row may still carry.
        view.setBackgroundColor(item == currentItem ? ContextCompat.getColor(getContext(), R.color.colorListItemSelected) : Color.TRANSPARENT);
        return view;
    }
}
