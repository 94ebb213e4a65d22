/*
 * Product with a quantity, a description, and vendor and brand details, built on the item number
 * and barcode from SisProductBase. Every field defaults to 0 or an empty string, so an unset
 * string reads as empty rather than null unless a setter is passed null.
 */
package com.rallevio.sisclient.models.products;

public class SisProduct extends SisProductBase {
    private int quantity = 0;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(final int qty) {
        quantity = qty;
    }

    private String itemDescription = "";

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(final String description) {
        itemDescription = description;
    }

    protected String vendorNo = "";

    public String getVendorNo() {
        return vendorNo;
    }

    public void setVendorNo(final String value) {
        vendorNo = value;
    }

    protected String vendorName = "";

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(final String value) {
        vendorName = value;
    }

    protected String brand = "";

    public String getBrand() {
        return brand;
    }

    public void setBrand(final String value) {
        brand = value;
    }
}
