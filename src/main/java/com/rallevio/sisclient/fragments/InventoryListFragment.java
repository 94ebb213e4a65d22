/*
 * Shows the whole stored inventory in a list and lets the user find an entry by barcode or item
 * number, typed or scanned. The adapter is built once when the view is created. A search walks its
 * items, selects and scrolls to each match, marks it as the adapter's current item and fills the
 * other search field from it. When nothing matches, a sound plays and an error alert appears.
 */
package com.rallevio.sisclient.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.adapters.InventoryListViewAdapter;
import com.rallevio.sisclient.common.gui.AlertHelpers;
import com.rallevio.sisclient.common.gui.FieldHelpers;
import com.rallevio.sisclient.controls.ExtendedEditText;
import com.rallevio.sisclient.dao.AppDatabase;
import com.rallevio.sisclient.dao.ProductsInventoryDao;
import com.rallevio.sisclient.models.products.SisProductBase;
import com.rallevio.sisclient.models.products.SisProductInventoryDetails;

import java.util.List;

public class InventoryListFragment extends BaseChildSisFragment implements View.OnClickListener {
    private ExtendedEditText textBarCode;
    private ExtendedEditText textProdNo;
    private ListView listItems;
    /**
     * Stays null until loadInventoryHistory runs; while it is null, both searches return without
     * doing anything.
     */
    private InventoryListViewAdapter adapter = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        textBarCode = view.findViewById(R.id.textBarCode);
        textProdNo = view.findViewById(R.id.textProdNo);
        listItems = view.findViewById(R.id.listItems);
        ImageButton btnSearch = view.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(this);
        View btnClose = view.findViewById(R.id.buttonClose);
        btnClose.setOnClickListener(this);
        loadInventoryHistory();
    }

    @Override
    protected CharSequence getCaption() {
        return getText(R.string.labelViewInventory);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_list_inventory, container, false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSearch) {
            String barCode = FieldHelpers.getTrimmedText(textBarCode);
            String itemNo = FieldHelpers.getTrimmedText(textProdNo);

            if (barCode.isEmpty() && itemNo.isEmpty()) {
                AlertHelpers.showValidationAlert(getContext(), R.string.messageEnterBcOrItemNo);
                return;
            }

            // When both fields are filled, the item number takes precedence over the barcode.
            if (itemNo.isEmpty()) {
                loadDetailsByBarcode(barCode);
            } else {
                loadDetailsByItemNo(itemNo);
            }

            return;
        }

        if (view.getId() == R.id.buttonClose) {
            navigateToMainActivity();
        }
    }

    private void loadInventoryHistory() {
        AppDatabase appDatabase = getDatabase();
        ProductsInventoryDao productsInventoryDao = appDatabase.productsInventoryDao();
        List<SisProductInventoryDetails> items = productsInventoryDao.getAllItems();
        adapter = new InventoryListViewAdapter(getContext(), items);
        listItems.setAdapter(adapter);
    }

    private void loadDetailsByBarcode(String barcode) {
        if (barcode == null || barcode.isEmpty()) {
            clearScreen();
            return;
        }

        if (adapter == null) {
            return;
        }

        textBarCode.setText(barcode);

        boolean found = false;

        // The loop does not stop at the first match, so with duplicate barcodes each match is
        // applied in turn: matches at positions 2 and 5 leave position 5 selected and current.
        for (int i = 0; i < adapter.getCount(); i++) {
            SisProductBase product = adapter.getItem(i);

            if (barcode.equals(product.getItemBarCode())) {
                listItems.setSelection(i);
                adapter.setCurrentItem(product);
                listItems.smoothScrollToPosition(i);
                textProdNo.setText(product.getItemNo());
                adapter.notifyDataSetChanged();
                found = true;
            }
        }

        if (!found) {
            MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.nfarticle);
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
            AlertHelpers.showAlert(getContext(), R.string.titleError, R.string.messageArticleNotFound);
        }
    }

    private void loadDetailsByItemNo(String itemNo) {
        if (itemNo == null || itemNo.isEmpty()) {
            clearScreen();
        }

        if (adapter == null) {
            return;
        }

        // Matches against the field's trimmed text rather than the parameter; from onClick they
        // are equal, because itemNo was read from this same field.
        String currentItemNo = FieldHelpers.getTrimmedText(textProdNo);
        boolean found = false;

        // As in the barcode search, every match is applied, so the last matching position ends up
        // selected.
        for (int i = 0; i < adapter.getCount(); i++) {
            SisProductBase product = adapter.getItem(i);

            if (currentItemNo.equals(product.getItemNo())) {
                listItems.setSelection(i);
                adapter.setCurrentItem(product);
                listItems.smoothScrollToPosition(i);
                textBarCode.setText(product.getItemBarCode());
                adapter.notifyDataSetChanged();
                found = true;
            }
        }

        if (!found) {
            MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.nfarticle);
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
            AlertHelpers.showAlert(getContext(), R.string.titleError, R.string.messageArticleNotFound);
        }
    }

    /**
     * Clears only the two search fields; the list and its current item stay as they are.
     */
    private void clearScreen() {
        textBarCode.setText("");
        textProdNo.setText("");
    }

    @Override
    public void onBarcodeScannerFinished(String barcode) {
        // Scanner input always searches by barcode, never by item number.
        loadDetailsByBarcode(barcode);
    }
}
