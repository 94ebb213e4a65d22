package com.rallevio.sisclient.common;

import com.rallevio.sisclient.models.GenericResponseModel;
import com.rallevio.sisclient.models.ListResponseModel;
import com.rallevio.sisclient.models.ResponseModelBase;

import java.util.ArrayList;
import java.util.Calendar;

public final class DataHelpers {
    /**
     * This is a long, so cdt * MILLIS_PER_MINUTE is done in long arithmetic and does not overflow
     * int.
     */
    private static final long MILLIS_PER_MINUTE = 60 * 1000L;

    /**
     * The compact date time (cdt) that the database stores: whole minutes since 1 January 1970,
     * so later entries have larger values; the seconds are stored apart.
     */
    public static int getCdtFromDateTime(Calendar dateTime) {
        // Seconds and milliseconds are dropped. Example: 90 000 ms gives cdt 1.
        return (int) (dateTime.getTimeInMillis() / MILLIS_PER_MINUTE);
    }

    public static Calendar getDateTimeFromCdt(int cdt) {
        Calendar dateTime = Calendar.getInstance();
        // Example: cdt 1 gives 60 000 ms, which is 00:01 UTC on 1 January 1970, shown in the
        // device's time zone.
        dateTime.setTimeInMillis(cdt * MILLIS_PER_MINUTE);
        return dateTime;
    }

    public static String formatDateTimeFromCdt(int cdt, int second) {
        String dateTime = LocalizationHelpers.formatDateTime(getDateTimeFromCdt(cdt));
        // Pads the seconds to two digits. Example: 5 gives ":05" and 42 gives ":42".
        return second < 10 ? dateTime + ":0" + second : dateTime + ":" + second;
    }

    /**
     * The payload of a single-object answer, or null for any other answer.
     */
    public static Object safePayload(ResponseModelBase response) {
        // Also null when the payload itself is null.
        if (response instanceof GenericResponseModel) {
            return ((GenericResponseModel<?>) response).getPayload();
        }
        return null;
    }

    /**
     * The payload of a list answer; never null.
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> safeListPayload(ResponseModelBase response) {
        // The element type is not checked, so a wrong T fails only where the elements are used.
        if (response instanceof ListResponseModel && ((ListResponseModel<?>) response).getPayload() != null) {
            return ((ListResponseModel<T>) response).getPayload();
        }
        return new ArrayList<>();
    }
}
