/*
 * Turns each MainMenuItem into a menu cell showing its icon and caption, reusing recycled cells.
 */
package com.rallevio.sisclient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.models.gui.MainMenuItem;

import java.util.List;

/**
 * One main menu cell per item: its icon above its caption.
 */
public class MainMenuAdapter extends ArrayAdapter<MainMenuItem> {
    public MainMenuAdapter(Context context, List<MainMenuItem> items) {
        // Passes the cell layout to ArrayAdapter, and getView inflates the same layout itself when
        // no cell can be reused.
        super(context, R.layout.listitem_menu, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.listitem_menu, parent, false);
        // getIcon must give a drawable resource id, since setImageResource loads it as one.
        MainMenuItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.itemImage)).setImageResource(item.getIcon());
        ((TextView) view.findViewById(R.id.itemText)).setText(item.getCaption());
        return view;
    }
}
