/*
 * Static helpers that format numbers and date-times as text, parse integers with a fallback, and
 * build an export file name from the device name and the current local time. getExportFileName
 * relies on getDeviceName, which prefers the Bluetooth adapter name and falls back to the global
 * device-name setting.
 */
package com.rallevio.sisclient.common;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import java.util.Calendar;

public class LocalizationHelpers {

    /**
     * Values below 1000, negatives included, are returned unchanged; otherwise only one dot
     * separator is inserted, so 12345 gives "12.345" and 1234567 gives "1234.567".
     */
    public static String formatNumber(int value) {
        if (value < 1000)
            return String.valueOf(value);

        int thousands = Math.floorDiv(value, 1000);
        int remainder = value - (thousands * 1000);
        // The remainder is zero-padded to three digits: 5007 gives thousands 5 and remainder 7, so
        // "5.007".
        if (remainder < 10)
            return thousands + ".00" + remainder;
        if (remainder < 100)
            return thousands + ".0" + remainder;

        return thousands + "." + remainder;
    }

    /**
     * Any failure, such as null, empty input or surrounding spaces, returns defaultNumber instead
     * of throwing.
     */
    public static int parseInt(final String numberString, final int defaultNumber) {
        try {
            return Integer.parseInt(numberString, 10);
        } catch (final Exception ignored) {
            return defaultNumber;
        }
    }

    public static String getDeviceName(final Context context)
    {
        String deviceName;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            deviceName = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        }
        else {
            // Without the BLUETOOTH_CONNECT grant the adapter name is not read, and the same
            // global setting is used as when there is no adapter.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                deviceName = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
            }
            else {
                deviceName = bluetoothAdapter.getName();
            }
        }
        return deviceName;
    }

    /**
     * Produces "day.month.year hours:minutes", where only the minutes are zero-padded; for example
     * day 5, month index 2, hour 9 and minute 7 give "5.3.<year> 9:07".
     */
    public static String formatDateTime(Calendar dateTime) {
        int year = dateTime.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        int monthHuman = dateTime.get(Calendar.MONTH) + 1;
        int day = dateTime.get(Calendar.DAY_OF_MONTH);
        int hours = dateTime.get(Calendar.HOUR_OF_DAY);
        int minutes = dateTime.get(Calendar.MINUTE);
        if (minutes < 10) {
            return day + "." + monthHuman + "." + year + " " + hours + ":0" + minutes;
        }
        return day + "." + monthHuman + "." + year + " " + hours + ":" + minutes;
    }

    public static String getExportFileName(final Context context)
    {
        String deviceName = getDeviceName(context);

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int monthHuman = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        int hours = now.get(Calendar.HOUR_OF_DAY);
        int minutes = now.get(Calendar.MINUTE);
        // The result looks like "Popis_<device>_5-3-<year>_9-07.txt": the minutes are padded to
        // two digits below, but the day, month and hours are not.
        String inventoryName = "Popis_" + deviceName + "_" + day + "-" + monthHuman + "-" + year + "_" + hours;
        String inventoryFileName;
        if (minutes < 10) {
            inventoryFileName = inventoryName + "-0" + minutes + ".txt";
        }
        else {
            inventoryFileName = inventoryName + "-" + minutes + ".txt";
        }
        return inventoryFileName;
    }
}
