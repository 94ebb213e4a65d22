/*
 * Records counted stock for products on a scanning screen, stored in the local inventory table
 * under item number, barcode and line number. A scan or search looks up the product, shows its
 * stored quantity and prepares a pending quantity to add. Confirming either inserts a new
 * inventory row or adds to the existing one, then reloads the product and the history list. The
 * fields currentItemNo and currentBarCode hold the last product shown, and the lookup helpers
 * compare against them to decide whether to reset or keep the pending quantity. With auto
 * confirmation checked, each successful lookup is confirmed straight away.
 */
package com.rallevio.sisclient.fragments;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.adapters.InventoryListViewAdapter;
import com.rallevio.sisclient.callbacks.AddProductCallback;
import com.rallevio.sisclient.common.DataHelpers;
import com.rallevio.sisclient.common.LocalizationHelpers;
import com.rallevio.sisclient.common.gui.AlertHelpers;
import com.rallevio.sisclient.common.gui.FieldHelpers;
import com.rallevio.sisclient.controls.ExtendedCheckBox;
import com.rallevio.sisclient.controls.ExtendedEditText;
import com.rallevio.sisclient.dao.AppDatabase;
import com.rallevio.sisclient.dao.ProductsInventoryDao;
import com.rallevio.sisclient.entities.Inventory;
import com.rallevio.sisclient.entities.NavProduct;
import com.rallevio.sisclient.models.products.SisProductInventoryDetails;

import java.util.Calendar;
import java.util.List;

/**
 * Serves as its own click listener, as the callback for newly added products, and as the text
 * watcher for the line-number field.
 */
public class InventoryEditFragment extends BaseChildSisFragment implements View.OnClickListener, AddProductCallback, TextWatcher {
    private ExtendedCheckBox checkBoxAutoConfirmation;
    private ExtendedEditText textBarCode;
    private ExtendedEditText textDbQuantity;
    private ExtendedEditText textAddQuantity;
    private ExtendedEditText textLineNo;
    private ExtendedEditText textProdNo;
    private ListView listItems;
    /**
     * Barcode of the last product shown by showInventoryData; it is empty until a product loads
     * and is reset by clearScreen.
     */
    private String currentBarCode = "";
    /**
     * Item number of the last product shown, kept in step with currentBarCode and read by
     * afterTextChanged to reload data for a new line number.
     */
    private String currentItemNo = "";
    private AppDatabase appDatabase;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        textBarCode = view.findViewById(R.id.textBarCode);
        textProdNo = view.findViewById(R.id.textProdNo);
        textDbQuantity = view.findViewById(R.id.textDbQuantity);
        textAddQuantity = view.findViewById(R.id.textAddQuantity);
        textLineNo = view.findViewById(R.id.textLineNo);
        checkBoxAutoConfirmation = view.findViewById(R.id.checkBoxAutoConfirmation);
        listItems = view.findViewById(R.id.listItems);

        ImageButton btnSearch = view.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(this);

        View btnClose = view.findViewById(R.id.buttonClose);
        btnClose.setOnClickListener(this);

        View btnConfirm = view.findViewById(R.id.buttonConfirm);
        btnConfirm.setOnClickListener(this);

        // Only the line-number field is watched, so editing it rereads the stored quantity for the
        // current product under the new line.
        textLineNo.addTextChangedListener(this);

        // appDatabase must be set here before any lookup or confirm, because every later database
        // access goes through this field.
        appDatabase = getDatabase();
        loadInventoryHistory(appDatabase.productsInventoryDao());
    }

    @Override
    protected CharSequence getCaption() {
        return getText(R.string.labelScanInventory);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_inventory, container, false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSearch) {
            String barCode = FieldHelpers.getTrimmedText(textBarCode);
            String itemNo = FieldHelpers.getTrimmedText(textProdNo);

            if (barCode.isEmpty() && itemNo.isEmpty()) {
                AlertHelpers.showValidationAlert(getContext(), R.string.messageEnterBcOrItemNo);
                return;
            } else {
                // When both fields are filled, the item number wins: barcode "X" with item "7"
                // searches by item "7".
                boolean productLoaded = itemNo.isEmpty() ? loadDetailsByBarcode(barCode) : loadDetailsByItemNo(itemNo);

                if (productLoaded && checkBoxAutoConfirmation.isChecked()) {
                    confirmCurrentArticleQuantity();
                }

                return;
            }
        }

        if (view.getId() == R.id.buttonClose) {
            navigateToMainActivity();
            return;
        }

        if (view.getId() == R.id.buttonConfirm) {
            confirmCurrentArticleQuantity();
        }
    }

    private void confirmCurrentArticleQuantity() {
        ProductsInventoryDao productsInventoryDao = appDatabase.productsInventoryDao();
        String itemNo = FieldHelpers.getTrimmedText(textProdNo);
        String barCode = FieldHelpers.getTrimmedText(textBarCode);
        String quantityText = FieldHelpers.getTrimmedText(textAddQuantity);
        String lineNo = FieldHelpers.getTrimmedText(textLineNo);
        if (itemNo.isEmpty() && barCode.isEmpty()) {
            AlertHelpers.showValidationAlert(getContext(), R.string.messageEnterBcOrItemNo);
            return;
        }
        // Empty or unparsable text falls back to 0, so confirming with an empty quantity field
        // stores or adds 0.
        int quantity = LocalizationHelpers.parseInt(quantityText, 0);
        // The lookup uses all three keys, so the same product under a different line number gets
        // its own row.
        Inventory inventory = productsInventoryDao.getProductInventory(itemNo, barCode, lineNo);
        Calendar now = Calendar.getInstance();
        // The seconds value is stored in its own column next to the converted entry time.
        int second = now.get(Calendar.SECOND);

        if (inventory == null) {
            inventory = new Inventory();
            inventory.itemNo = itemNo;
            inventory.itemBarCode = barCode;
            inventory.quantity = quantity;
            inventory.entryTime = DataHelpers.getCdtFromDateTime(now);
            inventory.entrySec = second;
            inventory.lineNo = lineNo;
            productsInventoryDao.insertQuantity(inventory);
        } else {
            // The entered amount is added to the stored one: a stored 5 plus an entered 3 is saved
            // as 8.
            int newQuantity = inventory.quantity + quantity;
            productsInventoryDao.updateQuantity(itemNo, barCode, lineNo, newQuantity, DataHelpers.getCdtFromDateTime(now), second);
        }

        // Reloads by item number to refresh the stored quantity and history; if only a barcode was
        // entered, itemNo is empty and this clears the screen instead.
        loadDetailsByItemNo(itemNo);

        // With auto confirmation on, the quantity field is kept so the next scan can reuse it.
        // Without it, the field is cleared after the reload, which would refill it with 1.
        if (!checkBoxAutoConfirmation.isChecked()) {
            clearAddQuantityField();
        }
    }

    private void loadInventoryHistory(ProductsInventoryDao productsInventoryDao) {
        List<SisProductInventoryDetails> items = productsInventoryDao.getLast100Items();
        // A new adapter is built on each call, so the list is replaced rather than updated in
        // place.
        InventoryListViewAdapter inventoryListViewAdapter = new InventoryListViewAdapter(getContext(), items);
        listItems.setAdapter(inventoryListViewAdapter);
    }

    @Override
    public void onBarcodeScannerFinished(String barcode) {
        // While no line number is set, the first scan is taken as the line number, not as a
        // product barcode; later scans look up products.
        if (FieldHelpers.isEmpty(textLineNo)) {
            textLineNo.setText(barcode);
            return;
        }

        boolean productLoaded = loadDetailsByBarcode(barcode);

        if (productLoaded && checkBoxAutoConfirmation.isChecked()) {
            confirmCurrentArticleQuantity();
        }
    }

    /**
     * The line number is left untouched, so it carries over from one product to the next.
     */
    private void clearScreen() {
        currentBarCode = "";
        currentItemNo = "";
        textBarCode.setText("");
        textProdNo.setText("");
        textAddQuantity.setText("");
        textDbQuantity.setText("");
    }

    /**
     * @param barcode - used for querying the product
     * @return true if product was loaded from the database and false otherwise
     */
    private boolean loadDetailsByBarcode(String barcode) {
        if (barcode == null || barcode.isEmpty()) {
            clearScreen();
            return false;
        }

        // Blanks the stored quantity when the barcode differs from the last one; showInventoryData
        // fills it again if the product is found.
        if (currentBarCode.isEmpty() || !currentBarCode.equals(barcode)) {
            textDbQuantity.setText("");
        }

        // The pending quantity is reset when nothing has loaded yet, or when the barcode changes
        // with auto confirmation off; with it on, an entered 3 stays 3 for the next product.
        if (currentBarCode.isEmpty() || (!checkBoxAutoConfirmation.isChecked() && !currentBarCode.equals(barcode))) {
            clearAddQuantityField();
        }

        NavProduct navProduct = appDatabase.productsDao().getByBarCode(barcode);

        if (navProduct == null) {
            Context context = getContext();

            if (context != null) {
                // Plays a not-found sound; the player releases itself once playback completes.
                MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.nfarticle);
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.start();

                // Offers to create the article: OK clears the screen and opens AddArticleFragment
                // with this fragment as callback, so onProductAdded can reload the new barcode.
                new AlertDialog.Builder(context)
                        .setTitle(R.string.titleInfo)
                        .setMessage(R.string.questionAddArticle)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            clearScreen();
                            AddArticleFragment addArticleFragment = new AddArticleFragment(barcode);
                            addArticleFragment.setAddProductCallback(this);
                            showNextFragment(addArticleFragment);
                        })
                        .setNegativeButton(R.string.buttonCancel, (dialog, which) -> clearScreen())
                        .setIcon(R.drawable.warning)
                        .show();
            }

            return false;
        }

        // This second check is by item number, so two barcodes of one item keep the count, and a
        // different item with auto confirmation off resets both fields.
        if (!currentItemNo.equals(navProduct.itemNo) && !checkBoxAutoConfirmation.isChecked()) {
            textDbQuantity.setText("");
            clearAddQuantityField();
        }

        ProductsInventoryDao productsInventoryDao = appDatabase.productsInventoryDao();
        // In manual mode each scan raises the pending quantity by 1: three scans of one barcode
        // from an empty field give 1, 2, then 3.
        boolean increaseNewQty = !checkBoxAutoConfirmation.isChecked();
        showInventoryData(productsInventoryDao, navProduct, increaseNewQty);
        textBarCode.setText(navProduct.itemBarCode);
        textProdNo.setText(navProduct.itemNo);
        return true;
    }

    /**
     * @param itemNo - used for querying the product
     * @return true if product was loaded from the database and false otherwise
     */
    private boolean loadDetailsByItemNo(String itemNo) {
        if (itemNo == null || itemNo.isEmpty()) {
            clearScreen();
            return false;
        }

        // Unlike the barcode path, this resets both fields whenever the item changes, whatever the
        // auto confirmation setting.
        if (!currentItemNo.equals(itemNo)) {
            textDbQuantity.setText("");
            clearAddQuantityField();
        }

        NavProduct navProduct = appDatabase.productsDao().getByProductNumber(itemNo);

        if (navProduct == null) {
            // Clears the screen before the alert, so the remembered keys no longer point to the
            // previous product.
            clearScreen();
            Context context = getContext();

            if (context != null) {
                MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.nfarticle);
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.start();
                AlertHelpers.showAlert(context, R.string.titleError, R.string.messageArticleNotFound);
            }

            return false;
        }

        ProductsInventoryDao productsInventoryDao = appDatabase.productsInventoryDao();
        boolean increaseNewQty = !checkBoxAutoConfirmation.isChecked();
        showInventoryData(productsInventoryDao, navProduct, increaseNewQty);
        textBarCode.setText(navProduct.itemBarCode);
        textProdNo.setText(navProduct.itemNo);
        return true;
    }

    /**
     * Shows the stored quantity for the product under the current line number, or "0" when no row
     * exists. It then either increments the pending quantity or, when increaseNewQty is false,
     * replaces only a value parsing to 0 (empty or unparsable text included) with "1", so ""
     * becomes "1" and "4" stays "4". Last, it records the product as current and reloads the
     * history.
     */
    private void showInventoryData(
            ProductsInventoryDao productsInventoryDao,
            NavProduct navProduct,
            boolean increaseNewQty
    ) {
        String lineNo = FieldHelpers.getTrimmedText(textLineNo);
        Inventory inventory = productsInventoryDao.getProductInventory(
                navProduct.itemNo,
                navProduct.itemBarCode,
                lineNo
        );

        if (inventory == null) {
            textDbQuantity.setText("0");
        } else {
            String quantityText = String.valueOf(inventory.quantity);
            textDbQuantity.setText(quantityText);
        }

        if (increaseNewQty) {
            incrementInputQuantity();
        } else {
            String addQuantityText = FieldHelpers.getTrimmedText(textAddQuantity);
            int addQuantity = LocalizationHelpers.parseInt(addQuantityText, 0);

            if (addQuantity == 0) {
                textAddQuantity.setText("1");
            }
        }

        // These updates come after the quantity logic because callers compare the previous values
        // before calling here.
        currentItemNo = navProduct.itemNo;
        currentBarCode = navProduct.itemBarCode;
        loadInventoryHistory(productsInventoryDao);
    }

    private void incrementInputQuantity() {
        String addQuantityText = FieldHelpers.getTrimmedText(textAddQuantity);
        // Empty text counts as 0, so the first increment yields 1.
        int addQuantity = LocalizationHelpers.parseInt(addQuantityText, 0);
        addQuantity++;
        String newQuantity = String.valueOf(addQuantity);
        textAddQuantity.setText(newQuantity);
    }

    private void clearAddQuantityField() {
        textAddQuantity.setText("");
    }

    @Override
    public void onProductAdded(String itemNo, String barCode) {
        // Only the barcode is used to reload; the item number is ignored, and an empty barcode
        // reloads nothing.
        if (barCode != null && !barCode.isEmpty()) {
            loadDetailsByBarcode(barCode);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This also fires when a scan fills the line number; with no product loaded there is
        // nothing to look up, so both quantity fields are blanked.
        if (currentItemNo == "") {
            textDbQuantity.setText("");
            clearAddQuantityField();
            return;
        }

        // Shows "0" first; showInventoryData then replaces it with the stored quantity for the new
        // line if a row exists.
        textDbQuantity.setText("0");
        ProductsInventoryDao productsInventoryDao = appDatabase.productsInventoryDao();
        // Builds a temporary product from the remembered keys, so the quantity for the new line
        // number can be read without another product lookup. Typing a line number is no scan, so
        // the pending quantity is not raised.
        NavProduct navProduct = new NavProduct();
        navProduct.itemNo = currentItemNo;
        navProduct.itemBarCode = currentBarCode;
        showInventoryData(productsInventoryDao, navProduct, false);
    }
}
