/*
 * Uploads every locally stored inventory quantity to the backend under a store name the user
 * enters. Confirm checks the name, copies each inventory row into a request model, and posts it
 * through the repository with metadata carrying a tag. The backend answers through the
 * BackendCallback methods, which show either the server's message or the exception's message in an
 * alert.
 */
package com.rallevio.sisclient.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.callbacks.BackendCallback;
import com.rallevio.sisclient.common.gui.AlertHelpers;
import com.rallevio.sisclient.common.gui.FieldHelpers;
import com.rallevio.sisclient.controls.ExtendedEditText;
import com.rallevio.sisclient.dao.AppDatabase;
import com.rallevio.sisclient.dao.ProductsInventoryDao;
import com.rallevio.sisclient.models.RequestMetadata;
import com.rallevio.sisclient.models.ResponseModelBase;
import com.rallevio.sisclient.models.products.PostSisInventoryRequestModel;
import com.rallevio.sisclient.models.products.SisProduct;
import com.rallevio.sisclient.models.products.SisProductInventoryDetails;
import com.rallevio.sisclient.repositories.ProductsRepository;

import java.util.List;

public class SendInventoryDataViaApiFragment extends BaseChildSisFragment implements BackendCallback, View.OnClickListener {
    /**
     * Tag sent with the upload request; onBackendSuccess ignores responses carrying any other tag.
     */
    private static final int TAG_UPLOAD_INVENTORY = 176;
    private ExtendedEditText txtStoreName;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtStoreName = view.findViewById(R.id.txtStoreName);

        View btnClose = view.findViewById(R.id.buttonClose);
        btnClose.setOnClickListener(this);

        View btnConfirm = view.findViewById(R.id.buttonConfirm);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected CharSequence getCaption() {
        return getText(R.string.labelSendDataViaApi);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_send_inventory_data, container, false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonClose) {
            navigateToMainActivity();
            return;
        }

        if (view.getId() == R.id.buttonConfirm) {
            Context context = getContext();
            String storeName = FieldHelpers.getTrimmedText(txtStoreName);

            // A blank store name stops the upload before any database read or request.
            if (storeName.isEmpty()) {
                AlertHelpers.showValidationAlert(getContext(), R.string.messageEnterStoreName);
                return;
            }

            // Gets the database from AppDatabase with the current context rather than through the
            // base class helper.
            AppDatabase appDatabase = AppDatabase.getDatabase(context);
            ProductsInventoryDao productsInventoryDao = appDatabase.productsInventoryDao();
            List<SisProductInventoryDetails> items = productsInventoryDao.getAllItems();
            PostSisInventoryRequestModel requestModel = new PostSisInventoryRequestModel();
            requestModel.setStoreName(storeName);

            // Copies only item number, quantity, description and barcode for each row; with no
            // rows, the request is still posted without products.
            for (SisProductInventoryDetails item : items) {
                SisProduct product = new SisProduct();
                product.setItemNo(item.getItemNo());
                product.setQuantity(item.getQuantity());
                product.setItemDescription(item.getItemDescription());
                product.setItemBarCode(item.getItemBarCode());
                requestModel.addProductQuantity(product);
            }

            RequestMetadata metadata = new RequestMetadata(TAG_UPLOAD_INVENTORY);
            ProductsRepository productsRepository = new ProductsRepository();
            // This fragment is passed as the callback, so the result arrives in onBackendSuccess
            // or onBackendFailure below.
            productsRepository.postSisInventory(metadata, this, requestModel);
        }
    }

    @Override
    public void onBackendSuccess(RequestMetadata metadata, ResponseModelBase responseModelBase) {
        // Nothing is shown when the tag differs, the response is null, or its message is null or
        // empty.
        if (metadata.getTag() != TAG_UPLOAD_INVENTORY || responseModelBase == null || responseModelBase.getMessage() == null || responseModelBase.getMessage().isEmpty()) {
            return;
        }

        safeShowAlertOnUiThread(R.string.titleInventory, responseModelBase.getMessage());
    }

    @Override
    public void onBackendFailure(Exception exception) {
        // The tag is not checked here, so any failure shows the exception's message under the
        // validation title.
        safeShowAlertOnUiThread(R.string.labelValidation, exception.getMessage());
    }
}
