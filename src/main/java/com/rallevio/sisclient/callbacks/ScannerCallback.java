/*
 * Hands a listener the text of each code the scanner reads.
 */
package com.rallevio.sisclient.callbacks;

public interface ScannerCallback {
    void onScannerCodeReceived(String value);
}
