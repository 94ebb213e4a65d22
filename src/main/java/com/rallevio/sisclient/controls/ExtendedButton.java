/*
 * Button with only the constructor that layout inflation uses, so it is declared in XML.
 */
package com.rallevio.sisclient.controls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class ExtendedButton extends AppCompatButton {
    public ExtendedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
