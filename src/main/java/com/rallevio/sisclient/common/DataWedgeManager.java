package com.rallevio.sisclient.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.callbacks.ScannerCallback;

/**
 * Sets up a DataWedge profile for this app and receives scanned barcodes as broadcasts, passing
 * each decoded string to the scanner callback.
 */
public class DataWedgeManager
{
    private final Activity activity;
    private final ScannerCallback _scannerCallback;

    public DataWedgeManager(Activity activity, ScannerCallback scannerCallback)
    {
        this.activity = activity;
        _scannerCallback = scannerCallback;
    }

    /**
     * The profile is configured before the receiver is registered, so scans are sent as intents
     * rather than keystrokes by the time the receiver listens.
     */
    public void registerReceivers()
    {
        //DATAWEDGE: Create a profile for our application.
        createProfile();

        //DATAWEDGE: Disable keystroke as the default output.
        disableKeystrokeOutput();

        IntentFilter filter = new IntentFilter();
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addAction("com.rallevio.sisclient.ACTION");
        filter.addAction("com.rallevio.sisclient.service.ACTION");

        // DataWedge runs as a separate app, so the receiver must be exported to get its
        // broadcasts. The flag argument only exists from API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            activity.registerReceiver(myBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        }
        else
        {
            activity.registerReceiver(myBroadcastReceiver, filter);
        }
    }

    //send command to datawedge to disable keystroke delivery by default for this app profile.
    public void disableKeystrokeOutput()
    {
        // Must resolve to the same name as in createProfile, or the UPDATE targets a different
        // profile than the one bound to this app.
        String profileName = activity.getString(R.string.app_name);

        Bundle bMain = new Bundle();
        bMain.putString("PROFILE_NAME", profileName);
        bMain.putString("PROFILE_ENABLED", "true");
        bMain.putString("CONFIG_MODE", "UPDATE");
        Bundle bConfig = new Bundle();
        bConfig.putString("PLUGIN_NAME", "KEYSTROKE");
        Bundle bParams = new Bundle();
        bParams.putString("keystroke_output_enabled", "false");
        bConfig.putBundle("PARAM_LIST", bParams);
        bMain.putBundle("PLUGIN_CONFIG", bConfig);

        //  Apply configuration
        Intent i = new Intent();
        i.setAction("com.symbol.datawedge.api.ACTION");
        i.putExtra("com.symbol.datawedge.api.SET_CONFIG", bMain);
        i.putExtra("SEND_RESULT", "true");
        i.putExtra("COMMAND_IDENTIFIER", "KEYSTROKE_API");
        activity.sendBroadcast(i);
    }

    /**
     * Call only after registerReceivers. Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered.
     */
    public void unregisterReceivers()
    {
        activity.unregisterReceiver(myBroadcastReceiver);
    }

    //Use the CreateProfile API to create a DataWedge profile for this app.
    private void createProfile()
    {
        String profileName = activity.getString(R.string.app_name);
        //  Create profile (if it does not exist)
        sendDataWedgeIntentWithExtra(profileName);

        // This bundle is sent twice. The second send adds the intent plugin to the same profile
        // name and app list.
        Bundle profileConfig = new Bundle();
        Bundle appConfig = new Bundle();
        profileConfig.putString("PROFILE_NAME", profileName);
        profileConfig.putString("PROFILE_ENABLED", "true");
        profileConfig.putString("CONFIG_MODE", "CREATE_IF_NOT_EXIST");
        //  Apply the (default) profile configuration
        Bundle barcodeConfig = new Bundle();
        barcodeConfig.putString("PLUGIN_NAME", "BARCODE");
        barcodeConfig.putString("RESET_CONFIG", "true");
        Bundle barcodeProps = new Bundle();
        barcodeConfig.putBundle("PARAM_LIST", barcodeProps);
        profileConfig.putBundle("PLUGIN_CONFIG", barcodeConfig);

        // Associate the (default) profile with the app
        appConfig.putString("PACKAGE_NAME", activity.getPackageName());
        // "*" binds the profile to every activity of the package, so scanning behaves the same on
        // all screens.
        appConfig.putStringArray("ACTIVITY_LIST", new String[]{"*"});
        // Associate the (default) profile with the app
        profileConfig.putParcelableArray("APP_LIST", new Bundle[]{appConfig});
        // Without this line the first SET_CONFIG would also carry the barcode plugin section. As
        // it stands, that send carries only the profile and app association.
        profileConfig.remove("PLUGIN_CONFIG");

        //  Apply configuration (using the DataWedge API)
        sendDataWedgeIntentWithExtra(profileConfig);

        //Configure intent output for captured data to be sent to this app.
        Bundle bConfig = new Bundle();
        bConfig.putString("PLUGIN_NAME", "INTENT");
        bConfig.putString("RESET_CONFIG", "true");
        Bundle bParams = new Bundle();
        bParams.putString("intent_output_enabled", "true");
        // Must equal the action filtered in registerReceivers and checked in onReceive. Otherwise
        // scans never reach the callback.
        bParams.putString("intent_action", "com.rallevio.sisclient.ACTION");
        bParams.putString("intent_delivery", "2");
        bConfig.putBundle("PARAM_LIST", bParams);
        profileConfig.putBundle("PLUGIN_CONFIG", bConfig);

        //  Apply configuration (using the DataWedge API)
        sendDataWedgeIntentWithExtra(profileConfig);
    }

    private void sendDataWedgeIntentWithExtra(Bundle extras) {
        Intent dataWedge = new Intent();
        dataWedge.setAction("com.symbol.datawedge.api.ACTION");
        dataWedge.putExtra("com.symbol.datawedge.api.SET_CONFIG", extras);
        activity.sendBroadcast(dataWedge);
    }

    private void sendDataWedgeIntentWithExtra(String extra) {
        Intent dataWedge = new Intent();
        dataWedge.setAction("com.symbol.datawedge.api.ACTION");
        dataWedge.putExtra("com.symbol.datawedge.api.CREATE_PROFILE", extra);
        activity.sendBroadcast(dataWedge);
    }

    //Receiver to receive the decoded data back from DataWedge.
    //This is the async way to receive data.
    private final BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only the scan action is handled here. Any other action that passes the filter is
            // ignored.
            String action = intent.getAction();

            if ("com.rallevio.sisclient.ACTION".equals(action))
            {
                //  Decoded barcode, falling back to the legacy extra name
                try {
                    // The catch below also swallows exceptions thrown by the callback, so a
                    // failing handler never crashes the receiver.
                    String decodedBarcode = intent.getStringExtra("com.symbol.datawedge.data_string");
                    if (decodedBarcode == null) {
                        decodedBarcode = intent.getStringExtra("com.motorolasolutions.emdk.datawedge.data_string");
                    }
                    if (decodedBarcode != null) {
                        _scannerCallback.onScannerCodeReceived(decodedBarcode);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    };
}
