/*
 * Text view whose font is an asset file named in XML; the constructor reads the name, and
 * setTypeFace loads and applies it.
 */
package com.zalbevo.override;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belralio.novactive.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor preview gets the default font; nothing is read from attributes or
        // assets.
        if (isInEditMode()) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs,   R.styleable.CustomTextView);
        String fontName = a.getString(0);                      //font name is the first attribute of the styleable
        a.recycle();

        setTypeFace(fontName);
    }

    public void setTypeFace(String typeFace) {
        if (typeFace != null) {
            try {
                // Looks up fonts/<name> under the assets, so body.ttf gives fonts/body.ttf.
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + typeFace);
                setTypeface(tf);
            } catch (Exception e) {
                // Failures are recorded, and the text keeps its prior typeface.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
