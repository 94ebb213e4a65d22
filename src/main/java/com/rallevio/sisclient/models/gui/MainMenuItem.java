/*
 * Immutable main-menu entry that ties an int icon id and a caption to the MenuOptions value it
 * triggers.
 */
package com.rallevio.sisclient.models.gui;

import com.rallevio.sisclient.models.common.MenuOptions;

public class MainMenuItem {
    private final int _icon;
    private final CharSequence _caption;
    private final MenuOptions _option;

    public MainMenuItem(final int icon, final CharSequence caption, final MenuOptions option) {
        _icon = icon;
        _caption = caption;
        _option = option;
    }

    //region Properties
    public int getIcon() {
        return _icon;
    }

    /**
     * Stored as a CharSequence, so styled text can be kept as well as a plain String.
     */
    public CharSequence getCaption() {
        return _caption;
    }

    public MenuOptions getOption() {
        return _option;
    }
    //endregion
}
