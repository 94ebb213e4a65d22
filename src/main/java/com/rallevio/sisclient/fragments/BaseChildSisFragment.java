/*
 * Base for screens pushed over the main screen: each supplies a caption that the host MainActivity
 * shows once the fragment starts, and can push a further screen onto the back stack.
 */
package com.rallevio.sisclient.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.activities.MainActivity;

public abstract class BaseChildSisFragment extends BaseSisFragment {
    /**
     * Adds rather than replaces, so the current screen stays beneath the new one; the back-stack
     * entry lets popBackStack remove just the new screen.
     */
    protected void showNextFragment(Fragment fragment) {
        fragment.setRetainInstance(true);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameMain, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    protected abstract CharSequence getCaption();

    @Override
    public void onStart() {
        MainActivity activity = (MainActivity)this.getActivity();
        // The activity can be null when the fragment is not attached; then the caption is left
        // unchanged.
        if(activity != null)
            activity.setWindowCaption(this.getCaption());

        super.onStart();
    }
}
