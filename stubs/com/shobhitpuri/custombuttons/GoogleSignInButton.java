/*
 * Stand-in for com.shobhitpuri.custombuttons.GoogleSignInButton (custombuttons, not served by any
 * registry here): a plain button that reads "Google" unless the layout gives it a text.
 */
package com.shobhitpuri.custombuttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class GoogleSignInButton extends AppCompatButton {

    public GoogleSignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Google");
        }
    }
}
