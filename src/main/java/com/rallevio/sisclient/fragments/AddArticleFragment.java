/*
 * Form for adding a product by hand: it prefills the barcode from the constructor or from a scan,
 * then checks the fields and stores a new catalog row. On confirm, empty barcode or item number
 * stops with an alert, and a barcode already in the catalog is rejected. A new row is inserted
 * directly through ProductsDao, then the optional callback gets the item number and barcode, and
 * the fragment returns to the screen beneath it with that screen's caption.
 */
package com.rallevio.sisclient.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.callbacks.AddProductCallback;
import com.rallevio.sisclient.common.gui.AlertHelpers;
import com.rallevio.sisclient.common.gui.FieldHelpers;
import com.rallevio.sisclient.controls.ExtendedEditText;
import com.rallevio.sisclient.dao.ProductsDao;
import com.rallevio.sisclient.entities.NavProduct;

public class AddArticleFragment extends BaseChildSisFragment implements View.OnClickListener {
    private final String initialBarcode;
    private ExtendedEditText textBarcode;
    private ExtendedEditText textProdNo;
    private ExtendedEditText textDescription;

    private AddProductCallback addProductCallback;

    /**
     * The barcode is held until the view exists, since onViewCreated is the first place it can be
     * written into the field.
     */
    public AddArticleFragment(String initialBarcode)  {
        this.initialBarcode = initialBarcode;
    }

    /**
     * Optional; when unset, a new product is saved without notifying anyone.
     */
    public void setAddProductCallback(AddProductCallback callback) {
        this.addProductCallback = callback;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.textBarcode = view.findViewById(R.id.textBarCode);
        this.textProdNo = view.findViewById(R.id.textProdNo);
        this.textDescription = view.findViewById(R.id.textDescription);

        view.findViewById(R.id.buttonClose).setOnClickListener(this);
        view.findViewById(R.id.buttonConfirm).setOnClickListener(this);

        this.textBarcode.setText(this.initialBarcode);
    }

    @Override
    protected CharSequence getCaption() {
        return this.getText(R.string.titleAddArticle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_article, container, false);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.buttonClose)
            this.navigateToMainActivity();
        else if(view.getId() == R.id.buttonConfirm)
            this.confirmNewArticle();
    }

    /**
     * Reads the three fields, validates, looks up the barcode and inserts only when it is new; the
     * description may be empty.
     */
    private void confirmNewArticle() {
        ProductsDao productDao = this.getDatabase().productsDao();

        String itemNo = FieldHelpers.getTrimmedText(this.textProdNo);
        String barcode = FieldHelpers.getTrimmedText(this.textBarcode);
        String description = FieldHelpers.getTrimmedText(this.textDescription);

        Context context = this.getContext();

        // The barcode is checked first, so with both fields empty only the barcode message
        // appears.
        if(barcode.isEmpty()) {
            AlertHelpers.showAlert(context, R.string.titleInfo, R.string.messageEnterBc);
            return;
        } else if(itemNo.isEmpty()) {
            AlertHelpers.showAlert(context, R.string.titleInfo, R.string.messageEnterItemNo);
            return;
        }

        // The lookup uses the barcode alone, although the key is item number plus barcode, so
        // barcode 4001 stored under item A1 blocks adding 4001 under item B2.
        NavProduct item = productDao.getByBarCode(barcode);
        if(item == null) {
            item = new NavProduct();
            item.itemBarCode = barcode;
            item.itemNo = itemNo;
            item.itemDescription = description;
            productDao.insert(item);

            // Called after the insert and before leaving, so the listener can already find the new
            // row.
            if(this.addProductCallback != null)
                this.addProductCallback.onProductAdded(itemNo, barcode);

            // Needs a child fragment directly beneath this one, whose caption becomes the window
            // caption.
            this.navigateBack();
        } else
            AlertHelpers.showAlert(context, R.string.titleInfo, R.string.messageBarcodeAlreadyExists);
    }

    /**
     * A scan replaces whatever is in the barcode field; the other fields are kept.
     */
    @Override
    public void onBarcodeScannerFinished(String content) {
        this.textBarcode.setText(content);
    }
}
