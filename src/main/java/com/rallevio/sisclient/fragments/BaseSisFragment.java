/*
 * Shared base for the app's fragments. It gives back navigation that also updates the MainActivity
 * caption, alert helpers that post to the UI thread and skip the alert when the fragment has no
 * activity, access to the app database, and an empty scan-result hook. The host must be
 * MainActivity, because the navigation methods cast to it.
 */
package com.rallevio.sisclient.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.activities.MainActivity;
import com.rallevio.sisclient.common.gui.AlertHelpers;
import com.rallevio.sisclient.dao.AppDatabase;

import java.util.List;

public class BaseSisFragment extends Fragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Don't let clicks go through to the views beneath this one.
        view.setClickable(true);
    }

    /**
     * Pops one back-stack entry only, so it returns to the main screen only when this fragment
     * sits directly on it.
     */
    protected void navigateToMainActivity() {
        //Reset the caption and pop this fragment off the back stack.
        MainActivity activity = (MainActivity)this.getActivity();
        FragmentManager fm = activity.getSupportFragmentManager();
        activity.resetWindowCaption();
        fm.popBackStack();
    }

    /**
     * Requires at least two fragments in the manager, with the one below the top being a
     * BaseChildSisFragment; otherwise the get or the cast throws. With fragments [A, B], index 0
     * gives A, whose caption is set before B is popped.
     */
    protected void navigateBack() {
        MainActivity activity = (MainActivity)this.getActivity();
        FragmentManager fm = activity.getSupportFragmentManager();

        List<Fragment> allFragments = fm.getFragments();
        BaseChildSisFragment previousFragment = (BaseChildSisFragment)allFragments.get(allFragments.size() - 2);

        activity.setWindowCaption(previousFragment.getCaption());
        fm.popBackStack();
    }

    public void onBackendFailure(Exception ex) {
        //Safe to call after the screen was left, the alert is skipped without an activity.
        this.safeShowAlertOnUiThread(R.string.labelValidation, ex.getMessage());
    }

    /**
     * When the fragment has no activity the action is silently dropped.
     */
    protected final void safeRunOnUiThread(Runnable action) {
        Activity activity = this.getActivity();
        if(activity != null)
            activity.runOnUiThread(action);
    }

    /**
     * The overloads differ only in whether title and message are resource IDs or strings.
     */
    protected final void safeShowAlertOnUiThread(final String title, final String message) {
        final Activity activity = this.getActivity();
        if(activity != null)
            activity.runOnUiThread(() -> AlertHelpers.showAlert(activity, title, message));
    }

    protected final void safeShowAlertOnUiThread(final int title, final String message) {
        final Activity activity = this.getActivity();
        if(activity != null)
            activity.runOnUiThread(() -> AlertHelpers.showAlert(activity, title, message));
    }

    protected final void safeShowAlertOnUiThread(final int title, final int message) {
        final Activity activity = this.getActivity();
        if(activity != null)
            activity.runOnUiThread(() -> AlertHelpers.showAlert(activity, title, message));
    }

    /**
     * No thread switch and no activity check: the caller must already be on the UI thread while
     * attached, as inside safeRunOnUiThread.
     */
    protected final void showAlertOnExistingThread(final int title, final String message) {
        AlertHelpers.showAlert(this.getActivity(), title, message);
    }

    protected final void showAlertOnExistingThread(final int title, final int message) {
        AlertHelpers.showAlert(this.getActivity(), title, message);
    }

    protected AppDatabase getDatabase() {
        return AppDatabase.getDatabase(this.getContext());
    }

    /**
     * Subclasses that accept scanned barcodes override this; others ignore the result.
     */
    public void onBarcodeScannerFinished(String content) {
        //Default behavior, don't do anything!
    }
}
