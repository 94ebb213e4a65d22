/*
 * Immutable two-line list entry with an optional model object of any type attached. The
 * two-argument constructor leaves the model null, so callers that read getModel must handle null.
 */
package com.rallevio.sisclient.models.gui;

public class CommonListItem {
    private final String _firstRowText;
    private final String _secondRowText;
    private final Object _model;

    public CommonListItem(final String firstRowText, final String secondRowText, final Object model) {
        _firstRowText = firstRowText;
        _secondRowText = secondRowText;
        _model = model;
    }

    public CommonListItem(final String firstRowText, final String secondRowText) {
        _firstRowText = firstRowText;
        _secondRowText = secondRowText;
        _model = null;
    }

    //region Properties
    public String getFirstRowText() {
        return _firstRowText;
    }

    public String getSecondRowText() {
        return _secondRowText;
    }

    /**
     * Returned as Object, so callers cast it back to whatever type they attached.
     */
    public Object getModel() {
        return _model;
    }
    //endregion
}
