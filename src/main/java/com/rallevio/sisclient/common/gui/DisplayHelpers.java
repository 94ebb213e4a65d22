package com.rallevio.sisclient.common.gui;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public final class DisplayHelpers {
    /**
     * The screens are laid out for hand-held scanners, which are used upright.
     */
    public static void setProperScreenOrientation(Activity activity) {
        // Fixed at portrait, so the screens never rotate.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
