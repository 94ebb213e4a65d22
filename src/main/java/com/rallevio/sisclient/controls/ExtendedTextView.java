/*
 * Text view with only the constructor that layout inflation uses, so it is declared in XML
 * layouts.
 */
package com.rallevio.sisclient.controls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExtendedTextView extends AppCompatTextView {
    public ExtendedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
