/*
 * Main menu choices, each bound to a fixed integer; Exit uses 100 rather than continuing the 1 to
 * 6 run.
 */
package com.rallevio.sisclient.models.common;

public enum MenuOptions {
    DownloadProductData(1),
    InventoryScan(2),
    ViewInventory(3),
    SendLocalDataOnEmail(4),
    SendLocalDataViaApi(5),
    SaveToLocalFolder(6),
    Exit(100);

    private final int _value;
    MenuOptions(final int value) { _value = value; }

    public int getValue() { return _value; }
}
