/*
 * List entry that adds a mutable header string to CommonListItem. The header starts empty, and
 * getHeader turns a null set value into an empty string, so readers never see null.
 */
package com.rallevio.sisclient.models.gui;

public class HeaderListItem extends CommonListItem {
    private String _header = "";

    public HeaderListItem(final String firstRowText, final String secondRowText, final Object model) {
        super(firstRowText, secondRowText, model);
    }

    public HeaderListItem(final String firstRowText, final String secondRowText) {
        super(firstRowText, secondRowText);
    }

    //region Properties
    public String getHeader() {
        if (_header == null) {
            return "";
        }

        return _header;
    }

    public void setHeader(final String header) {
        _header = header;
    }
    //endregion
}
