/*
 * Immutable pair of a number string and the SearchTypeEnum value that says whether it is an
 * article number, a barcode or invalid.
 */
package com.rallevio.sisclient.models.gui;

public class ArticleSearchType {
    private final String _no;
    private final SearchTypeEnum _searchType;

    public ArticleSearchType(final String no, final SearchTypeEnum searchType) {
        _no = no;
        _searchType = searchType;
    }

    //region Properties
    public String getNo() {
        return _no;
    }

    public SearchTypeEnum getSearchType() {
        return _searchType;
    }
    //endregion
}
