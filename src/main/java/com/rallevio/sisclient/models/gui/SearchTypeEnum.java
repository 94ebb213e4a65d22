/*
 * Kinds of lookup value that an ArticleSearchType can carry, including Invalid.
 */
package com.rallevio.sisclient.models.gui;

public enum SearchTypeEnum {
    ArticleNo,
    BarcodeNo,
    Invalid
}
