/*
 * Identity fields shared by the product models: item number and barcode. Both default to empty
 * strings and are protected, so subclasses can reach them directly.
 */
package com.rallevio.sisclient.models.products;

public class SisProductBase {
    protected String itemNo = "";

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(final String value) {
        itemNo = value;
    }

    protected String itemBarCode = "";

    public String getItemBarCode() {
        return itemBarCode;
    }

    public void setItemBarCode(final String value) {
        itemBarCode = value;
    }
}
