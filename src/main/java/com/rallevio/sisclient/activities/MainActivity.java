/*
 * Hosts the main menu grid; each menu item either opens a fragment over frameMain, exports the
 * local inventory as tab-separated text, or exits the app. onCreate first stores a fixed user
 * account, then registers the file-creation launcher and builds the menu. It also starts the
 * DataWedge scanner receivers, which onDestroy unregisters, and asks the backend for the last
 * published version. Scanned barcodes are trimmed and handed to the topmost fragment. The
 * inventory export is built by getExportFileContent and is either attached to an email chooser
 * from the cache directory or written to a document the user picks.
 */
package com.rallevio.sisclient.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.adapters.MainMenuAdapter;
import com.rallevio.sisclient.callbacks.BackendCallback;
import com.rallevio.sisclient.callbacks.ScannerCallback;
import com.rallevio.sisclient.common.DataHelpers;
import com.rallevio.sisclient.common.DataWedgeManager;
import com.rallevio.sisclient.common.LocalizationHelpers;
import com.rallevio.sisclient.common.gui.AlertHelpers;
import com.rallevio.sisclient.common.gui.DisplayHelpers;
import com.rallevio.sisclient.common.storage.StorageManager;
import com.rallevio.sisclient.dao.AppDatabase;
import com.rallevio.sisclient.dialogs.UpdateDialog;
import com.rallevio.sisclient.fragments.BaseChildSisFragment;
import com.rallevio.sisclient.fragments.DownloadProductsFragment;
import com.rallevio.sisclient.fragments.InventoryEditFragment;
import com.rallevio.sisclient.fragments.InventoryListFragment;
import com.rallevio.sisclient.fragments.SendInventoryDataViaApiFragment;
import com.rallevio.sisclient.models.RequestMetadata;
import com.rallevio.sisclient.models.ResponseModelBase;
import com.rallevio.sisclient.models.common.MenuOptions;
import com.rallevio.sisclient.models.gui.MainMenuItem;
import com.rallevio.sisclient.models.products.SisProductInventoryDetails;
import com.rallevio.sisclient.models.users.UserAccount;
import com.rallevio.sisclient.models.users.VersionInfo;
import com.rallevio.sisclient.repositories.UserAccountRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements BackendCallback, ScannerCallback, AdapterView.OnItemClickListener {

    /**
     * Delivers scanner results to onScannerCodeReceived; it lives from registerReceivers in
     * onCreate until unregisterReceivers in onDestroy.
     */
    private DataWedgeManager dataWedgeManager;
    private TextView labelAppVersion;
    private TextView labelTopBar;
    /**
     * Registered in onCreate because AndroidX requires registerForActivityResult before the
     * activity is started; the SaveToLocalFolder menu item launches it.
     */
    private ActivityResultLauncher<Intent> createFileLauncher;

    /**
     * Matched in onBackendSuccess, so only the version-check response triggers the update logic.
     */
    private final int TAG_LAST_PUBLISHED_VERSION = 332;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Forces the light theme for the whole app, whatever the system night-mode setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        DisplayHelpers.setProperScreenOrientation(this);
        // Must run before resetWindowCaption, which reads the user name back through
        // StorageManager.getCachedUserData for the top bar.
        loginAsFixedUser();

        createFileLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled picker, or a result with no data or no URI, writes nothing.
                    if (result.getResultCode() == Activity.RESULT_OK && (result.getData() != null)) {
                        Uri fileUri = result.getData().getData();
                        if (fileUri != null) {
                            ContentResolver contentResolver = getContentResolver();
                            // The export text is rebuilt from the database at the moment the file
                            // is written, and try-with-resources closes the stream even if the
                            // write fails.
                            try (OutputStream outputStream =contentResolver.openOutputStream(fileUri)) {
                                outputStream.write(getExportFileContent().toString().getBytes());
                                outputStream.flush();
                            } catch (Exception ex) {
                                AlertHelpers.showAlert(this, R.string.titleError, ex.getMessage());
                            }
                        }
                    }
                }
        );

        GridView listMainMenu = findViewById(R.id.listMainMenu);
        listMainMenu.setOnItemClickListener(this);
        // The grid shows items in the order getMenuItems lists them; taps go to onItemClick.
        listMainMenu.setAdapter(new MainMenuAdapter(this, getMenuItems()));

        labelTopBar = findViewById(R.id.labelTopBar);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        resetWindowCaption();

        dataWedgeManager = new DataWedgeManager(this, this);
        dataWedgeManager.registerReceivers();

        labelAppVersion = findViewById(R.id.labelAppVersion);
        updateVersionInfo();
        // Runs asynchronously; the answer arrives in onBackendSuccess, and onBackendFailure
        // ignores errors.
        checkForUpdate();
    }

    private void updateVersionInfo(){
        try {
            String packageName = this.getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            labelAppVersion.setText("v_" + packageInfo.versionName);
        } catch (Exception ex) {
            labelAppVersion.setVisibility(View.GONE);
        }
    }

    /**
     * Stores an account that has only a fixed user name set, with no backend call, so the rest of
     * the screen always has a user to show.
     */
    private void loginAsFixedUser(){
        UserAccount userAccount = new UserAccount();
        userAccount.setUserName("POPIS");
        StorageManager.saveStoredUserData(this, userAccount);
    }

    /**
     * Restores the top bar to the cached user name after setWindowCaption has replaced it with
     * other text.
     */
    public void resetWindowCaption() {
        UserAccount userData = StorageManager.getCachedUserData();
        this.labelTopBar.setText(userData.getUserName());
    }

    public void setWindowCaption(CharSequence caption) {
        this.labelTopBar.setText(caption);
    }

    private void checkForUpdate() {
        UserAccountRepository repository = new UserAccountRepository();
        repository.getLastPublishedVersionAsync(new RequestMetadata(TAG_LAST_PUBLISHED_VERSION), this);
    }

    @Override
    public void onBackendSuccess(RequestMetadata tag, ResponseModelBase response) {
        if (tag.getTag() == TAG_LAST_PUBLISHED_VERSION) {
            VersionInfo model = (VersionInfo) DataHelpers.safePayload(response);
            // A missing or invalid payload is ignored silently; otherwise the comparison and the
            // dialog run on the UI thread.
            if (model != null) {
                runOnUiThread(() -> processVersionUpdateResponseModel(model));
            }
        }
    }

    /**
     * Compares the installed long version code with the published one. For example, installed 12
     * and published 13 shows UpdateDialog, while equal or lower codes show nothing. Any exception
     * is only logged under the "UPDATE" tag.
     */
    private void processVersionUpdateResponseModel(VersionInfo responseModel){
        try {
            String packageName = this.getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            long currentVersionCode = packageInfo.getLongVersionCode();

            if (currentVersionCode < responseModel.getVersionCode()) {
                UpdateDialog updateDialog = new UpdateDialog(this, responseModel);
                updateDialog.show();
            }
        }catch (Exception ex){
            Log.e("UPDATE", ex.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Receivers are removed before super.onDestroy, so no scan reaches a destroyed activity.
        dataWedgeManager.unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void onScannerCodeReceived(String value) {
        // Null scans are dropped, and surrounding whitespace is trimmed, so " 4006381\n" becomes
        // "4006381". The code goes only to a current fragment that is a BaseChildSisFragment.
        if (value != null) {
            String formattedBarCode = value.trim();
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof BaseChildSisFragment) {
                ((BaseChildSisFragment) fragment).onBarcodeScannerFinished(formattedBarCode);
            }
        }
    }

    /**
     * Treats the last fragment in the manager's list as the visible one. With none it returns
     * null, which fails the instanceof check in onScannerCodeReceived, so the scan is dropped.
     */
    private Fragment getCurrentFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return null;
        }
        return fragments.get(fragments.size() - 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainMenuItem menuItem = ((MainMenuItem) parent.getItemAtPosition(position));
        MenuOptions option = menuItem.getOption();

        switch (option) {
            case Exit:
                finish();
                // finish() alone would leave the process running; System.exit ends it right after.
                System.exit(0);
                break;
            case DownloadProductData:
                showSubFragment(new DownloadProductsFragment());
                break;
            case InventoryScan:
                showSubFragment(new InventoryEditFragment());
                break;
            case ViewInventory:
                showSubFragment(new InventoryListFragment());
                break;
            case SendLocalDataOnEmail:
                sendInventoryDataViaEmail();
                break;
            case SendLocalDataViaApi:
                showSubFragment(new SendInventoryDataViaApiFragment());
                break;
            case SaveToLocalFolder:
                // Opens the system document picker for a plain-text file with a suggested export
                // name; the chosen URI is handled by createFileLauncher's callback.
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TITLE, LocalizationHelpers.getExportFileName(getBaseContext()));
                createFileLauncher.launch(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The fragment is added over frameMain rather than replacing the menu, and the back stack
     * entry lets Back remove it again.
     */
    private void showSubFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameMain, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Item order here is the order of the grid on screen; each item pairs an icon, a label and the
     * MenuOptions value that onItemClick switches on.
     */
    private List<MainMenuItem> getMenuItems() {
        List<MainMenuItem> result = new ArrayList<>();
        result.add(new MainMenuItem(R.drawable.load, getString(R.string.labelDownloadData), MenuOptions.DownloadProductData));
        result.add(new MainMenuItem(R.drawable.inventory, getString(R.string.labelScanInventory), MenuOptions.InventoryScan));
        result.add(new MainMenuItem(R.drawable.inventory_done, getString(R.string.labelViewInventory), MenuOptions.ViewInventory));
        result.add(new MainMenuItem(R.drawable.send_mail, getString(R.string.labelSendDataOnEmail), MenuOptions.SendLocalDataOnEmail));
        result.add(new MainMenuItem(R.drawable.upload_inventory, getString(R.string.labelSendDataViaApi), MenuOptions.SendLocalDataViaApi));
        result.add(new MainMenuItem(R.drawable.save_file, getString(R.string.labelSaveLocally), MenuOptions.SaveToLocalFolder));
        result.add(new MainMenuItem(R.drawable.exit, this.getText(R.string.buttonExit), MenuOptions.Exit));
        return result;
    }

    /**
     * Writes the export to a cache file and offers it to an email app; any failure shows its
     * message in an error alert.
     */
    private void sendInventoryDataViaEmail() {
        try {
            String contentBody = getExportFileContent().toString();
            File tempFile = createFileFromString(contentBody);

            sendEmailWithAttachment(getString(R.string.titleInventory),
                    getString(R.string.emailMessageInventory),
                    tempFile);
        } catch (Exception ex) {
            AlertHelpers.showAlert(this, R.string.titleError, ex.getMessage());
        }
    }

    /**
     * Builds one header row and then one row per stored inventory item. Columns are separated by
     * tabs and rows end in "\n", for example barcode, item number, description, "KOM", quantity,
     * line number and time. Some header labels are fixed literals and others are localized
     * strings.
     */
    private StringBuilder getExportFileContent() {
        AppDatabase db = AppDatabase.getDatabase(this);
        List<SisProductInventoryDetails> inventory = db.productsInventoryDao().getAllItems();
        StringBuilder contentBody = new StringBuilder();
        contentBody.append("Barkod").append("\t");
        contentBody.append(getString(R.string.textItemNo)).append("\t");
        contentBody.append(getString(R.string.textName)).append("\t");
        contentBody.append("JM").append("\t");
        contentBody.append(getString(R.string.textQuantity)).append("\t");
        contentBody.append(getString(R.string.textLineNo)).append("\t");
        contentBody.append("Vreme").append("\n");

        for (SisProductInventoryDetails row: inventory) {
            // The entry time is built from the row's stored time and seconds fields by
            // DataHelpers.formatDateTimeFromCdt.
            String entryTime = DataHelpers.formatDateTimeFromCdt(row.getEntryTime(), row.getEntrySec());
            contentBody.append(row.getItemBarCode()).append("\t");
            contentBody.append(row.getItemNo()).append("\t");
            contentBody.append(row.getItemDescription()).append("\t");
            contentBody.append("KOM").append("\t");
            contentBody.append(LocalizationHelpers.formatNumber(row.getQuantity())).append("\t");
            contentBody.append(row.getLineNo()).append("\t");
            contentBody.append(entryTime).append("\n");
        }
        return contentBody;
    }

    /**
     * The file goes in the app cache directory under the export file name. FileOutputStream
     * truncates any earlier export with that name.
     */
    private File createFileFromString(String data) throws IOException {
        File file = new File(getCacheDir(),
                LocalizationHelpers.getExportFileName(getBaseContext()));

        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data.getBytes());
        }
        return file;
    }

    private void sendEmailWithAttachment(String subject, String content, File file) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, content);
        // The FileProvider authority must match the provider declared in the manifest, and
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen email app read the file.
        emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.rallevio.sisclient.fileprovider", file));
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(emailIntent, getString(R.string.messageChooseEmailClient)));
    }

    @Override
    public void onBackendFailure(Exception exception) {}
}
