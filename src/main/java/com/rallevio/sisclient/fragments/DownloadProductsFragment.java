/*
 * Screen that shows the local catalog size, last refresh time and inventory totals, and refreshes
 * the catalog from the server. Confirm shows the progress panel and asks ProductsRepository for
 * all products; onBackendSuccess, matched by request tag, writes the list, replacing the whole
 * product table in batches of 100 while moving the bar from 20 toward 100. It then keeps a single
 * history row with the user and time, alerts, and reloads the labels, which hides the panel again.
 * UI changes made during the download are posted through safeRunOnUiThread. Delete all clears
 * inventory records after a confirmation dialog.
 */
package com.rallevio.sisclient.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.callbacks.BackendCallback;
import com.rallevio.sisclient.common.DataHelpers;
import com.rallevio.sisclient.common.LocalizationHelpers;
import com.rallevio.sisclient.common.storage.StorageManager;
import com.rallevio.sisclient.controls.ExtendedButton;
import com.rallevio.sisclient.controls.ExtendedTextView;
import com.rallevio.sisclient.dao.AppDatabase;
import com.rallevio.sisclient.dao.ProductsDao;
import com.rallevio.sisclient.dao.ProductsInventoryDao;
import com.rallevio.sisclient.dao.UpdateHistoryDao;
import com.rallevio.sisclient.entities.NavProduct;
import com.rallevio.sisclient.entities.UpdateHistory;
import com.rallevio.sisclient.models.RequestMetadata;
import com.rallevio.sisclient.models.ResponseModelBase;
import com.rallevio.sisclient.models.products.SisProduct;
import com.rallevio.sisclient.repositories.ProductsRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DownloadProductsFragment extends BaseChildSisFragment implements BackendCallback, View.OnClickListener {
    /**
     * Marks the download request so onBackendSuccess can tell its response apart; it is the only
     * tag this fragment sends.
     */
    private static final int TAG_DOWNLOAD_DATA = 21;
    private final ProductsRepository repository = new ProductsRepository();

    private View wrapperProgress;
    private ExtendedTextView labelLatestUpdate;
    private ExtendedTextView labelItemsCount;
    private ExtendedTextView labelInventoryItemsCount;
    private ExtendedTextView labelInventoryQuantityCount;
    private ExtendedTextView labelProgress;
    private ExtendedButton buttonDeleteAll;
    private ProgressBar progressUpdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_products, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.wrapperProgress = view.findViewById(R.id.wrapperProgress);
        this.labelLatestUpdate = view.findViewById(R.id.labelLatestUpdate);
        this.labelItemsCount = view.findViewById(R.id.labelItemsCount);
        this.labelProgress = view.findViewById(R.id.labelProgress);
        this.labelInventoryItemsCount = view.findViewById(R.id.labelInventoryItemsCount);
        this.labelInventoryQuantityCount = view.findViewById(R.id.labelInventoryQuantityCount);
        this.progressUpdate = view.findViewById(R.id.progressUpdate);

        // The progress panel stays hidden until a download starts.
        this.wrapperProgress.setVisibility(View.GONE);

        view.findViewById(R.id.buttonClose).setOnClickListener(this);
        view.findViewById(R.id.buttonConfirm).setOnClickListener(this);

        this.buttonDeleteAll = view.findViewById(R.id.buttonDeleteAll);
        this.buttonDeleteAll.setOnClickListener(this);

        // Both loaders read the database directly when the view is built, so the labels show
        // current counts right away.
        this.loadVersionInfo();
        this.loadInventoryInfo();
    }

    @Override
    protected CharSequence getCaption() {
        return this.getText(R.string.labelDownloadData);
    }

    /**
     * The bar goes to 5 here, to 20 once the data arrives and up to 100 while rows are written.
     */
    private void updateLocalDatabase() {
        this.wrapperProgress.setVisibility(View.VISIBLE);
        // Hidden while downloading; loadInventoryInfo shows it again after the write finishes if
        // inventory records exist.
        this.buttonDeleteAll.setVisibility(View.GONE);
        this.labelProgress.setText(R.string.messageDownloadingData);
        this.progressUpdate.setProgress(5);
        RequestMetadata request = new RequestMetadata(TAG_DOWNLOAD_DATA);
        this.repository.getAllProducts(request, this);
    }

    /**
     * Also hides the progress panel, which is how it closes after a finished update.
     */
    private void loadVersionInfo() {
        this.wrapperProgress.setVisibility(View.GONE);

        AppDatabase database = this.getDatabase();

        List<UpdateHistory> historyItems = database.updateHistoryDao().getAllHistory();

        // Without history the label keeps its layout text; index 0 is the latest row because each
        // update leaves only one.
        if (historyItems != null && !historyItems.isEmpty()) {
            int cdt = historyItems.get(0).updateDateTime;
            Calendar date = DataHelpers.getDateTimeFromCdt(cdt);
            String dateText = LocalizationHelpers.formatDateTime(date);
            this.labelLatestUpdate.setText(dateText);
        }

        int productsCount = database.productsDao().getProductsCount();
        String countText = LocalizationHelpers.formatNumber(productsCount);
        this.labelItemsCount.setText(countText);
    }

    /**
     * The delete button is visible only while inventory records exist.
     */
    private void loadInventoryInfo() {
        AppDatabase database = this.getDatabase();

        ProductsInventoryDao dao = database.productsInventoryDao();

        int itemsCount = dao.getInventoryRecordsCount();
        String countText = LocalizationHelpers.formatNumber(itemsCount);
        this.labelInventoryItemsCount.setText(countText);

        if(itemsCount == 0)
            this.buttonDeleteAll.setVisibility(View.GONE);
        else
            this.buttonDeleteAll.setVisibility(View.VISIBLE);

        Integer quantity = dao.getTotalInventoryQuantity();
        // A null total, which the Integer return type allows, is shown as 0.
        if(quantity == null)
            this.labelInventoryQuantityCount.setText("0");
        else {
            countText = LocalizationHelpers.formatNumber(quantity);
            this.labelInventoryQuantityCount.setText(countText);
        }

    }

    private void deleteInventoryData() {
        AppDatabase database = this.getDatabase();

        ProductsInventoryDao dao = database.productsInventoryDao();
        dao.deleteAllRecords();
    }

    @Override
    public void onBackendSuccess(RequestMetadata request, ResponseModelBase response) {
        // Responses with any other tag are ignored.
        switch (request.getTag()) {
            case TAG_DOWNLOAD_DATA:
                if(!response.getIsValid()) {
                    // The server's message is shown and nothing local is changed.
                    this.safeShowAlertOnUiThread(R.string.labelValidation, response.getMessage());
                } else {
                    final ArrayList<SisProduct> items = DataHelpers.safeListPayload(response);

                    this.safeRunOnUiThread(() -> {
                        labelProgress.setText(R.string.messageWritingLocalData);
                        progressUpdate.setProgress(20);
                    });

                    // Runs on the callback's thread, not the UI thread; only the progress updates
                    // are posted.
                    this.writeProductsToLocalDatabase(items);
                }

                break;
        }
    }

    /**
     * Example with 250 items: inserts happen at i=100 (bar 20+100*80/250=52) and i=200 (bar
     * 20+64=84), then the last 50 go in after the loop with no bar update. An empty list just
     * empties the table; the division runs only after a full batch, so total is at least 100
     * there.
     */
    private void writeProductsToLocalDatabase(ArrayList<SisProduct> remoteItems) {
        AppDatabase db = this.getDatabase();
        ProductsDao productsDao = db.productsDao();
        // The server's list replaces the local one, so rows it no longer has do not stay.
        productsDao.deleteAll();

        //Products are inserted in batches, updating the progress after each batch.
        final int MAXIMUM_LIST_LENGTH = 100;
        ArrayList<NavProduct> dbInsertItems = new ArrayList<>();

        int total = remoteItems.size();
        int i = 0;
        for(SisProduct remoteItem : remoteItems) {
            i++;

            NavProduct product = new NavProduct();
            product.itemNo = remoteItem.getItemNo();
            product.itemDescription = remoteItem.getItemDescription();
            product.itemBarCode = remoteItem.getItemBarCode();
            product.vendorNo = remoteItem.getVendorNo();
            product.vendorName = remoteItem.getVendorName();
            product.brand = remoteItem.getBrand();

            dbInsertItems.add(product);

            // The same list is cleared and reused for the next batch.
            if(dbInsertItems.size() >= MAXIMUM_LIST_LENGTH) {
                productsDao.insertAll(dbInsertItems);
                dbInsertItems.clear();

                // A final copy is needed because the lambda cannot capture the changing counter i.
                final int currentProgress = i;
                this.safeRunOnUiThread(() -> {
                    int calcProgress = currentProgress * 80 / total;
                    progressUpdate.setProgress(20 + calcProgress);
                });
            }
        }

        // Writes the partial last batch that never reached 100 items.
        if(!dbInsertItems.isEmpty()) {
            productsDao.insertAll(dbInsertItems);
            dbInsertItems.clear();
        }

        //Now create a history item.
        UpdateHistoryDao historyDao = db.updateHistoryDao();
        UpdateHistory history = new UpdateHistory();
        history.userName = StorageManager.getCachedUserData().getUserName();
        // The current time is stored in the integer form that loadVersionInfo turns back into a
        // date.
        history.updateDateTime = DataHelpers.getCdtFromDateTime(Calendar.getInstance());
        // Deleting before inserting keeps exactly one history row, the one loadVersionInfo reads.
        historyDao.deleteAll();
        historyDao.insert(history);

        // Alerts on the UI thread, then reloads both sections, which hides the panel and restores
        // the delete button.
        this.safeRunOnUiThread(() -> {
            this.showAlertOnExistingThread(R.string.titleInfo, R.string.messageUpdateSuccess);
            this.loadVersionInfo();
            this.loadInventoryInfo();
        });
    }

    @Override
    public void onBackendFailure(Exception ex) {
        // Shows the exception message under the validation title on the UI thread.
        this.safeShowAlertOnUiThread(R.string.labelValidation, ex.getMessage());
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.buttonClose)
            navigateToMainActivity();
        else if(view.getId() == R.id.buttonConfirm)
            this.updateLocalDatabase();
        else if(view.getId() == R.id.buttonDeleteAll) {
            // Only the positive button deletes; the labels are then reloaded, which hides the
            // delete button because the count is now zero.
            new AlertDialog.Builder(this.getContext())
                .setTitle(R.string.labelValidation)
                .setMessage(R.string.messageDeleteAllConfirmation)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.buttonConfirmDeleteAll, (dialog, which) -> {
                    this.deleteInventoryData();
                    loadInventoryInfo();
                })
                .setNegativeButton(R.string.buttonCancel, null).show();
        }
    }
}
