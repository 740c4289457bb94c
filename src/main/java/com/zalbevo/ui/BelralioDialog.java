package com.zalbevo.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Message dialog whose buttons call a BelralioDialogDelegate. The delegate is given as an Object
 * (an activity or a fragment that implements BelralioDialogDelegate). A button with no text is not
 * shown, and each button closes the dialog after calling the delegate.
 */
public class BelralioDialog extends DialogFragment {

    private final String title;
    private final String message;
    private final String positiveButtonText;
    private final String negativeButtonText;
    private final String neutralButtonText;
    private final View contentView;
    private final BelralioDialogDelegate delegate;

    /**
     * The one the system makes when it brings the dialog back after its screen was re-created
     * (turned, or its process restored). It has no content or delegate, so it closes.
     */
    public BelralioDialog() {
        this(null, null, null, null, null, null, null);
    }

    /**
     * One button, which calls onClickNeutral.
     */
    public BelralioDialog(String title, String message, String neutralButtonText, Object delegate) {
        this(title, message, null, null, neutralButtonText, null, delegate);
    }

    /**
     * Two buttons, which call onClickPositive and onClickNegative.
     */
    public BelralioDialog(String title, String message, String positiveButtonText, String negativeButtonText, Object delegate) {
        this(title, message, positiveButtonText, negativeButtonText, null, null, delegate);
    }

    /**
     * A custom content view in place of the message, with two buttons.
     */
    public BelralioDialog(String title, String positiveButtonText, String negativeButtonText, View contentView, Object delegate) {
        this(title, null, positiveButtonText, negativeButtonText, null, contentView, delegate);
    }

    private BelralioDialog(String title, String message, String positiveButtonText, String negativeButtonText,
                           String neutralButtonText, View contentView, Object delegate) {
        this.title = title;
        this.message = message;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
        this.neutralButtonText = neutralButtonText;
        this.contentView = contentView;
        this.delegate = (BelralioDialogDelegate) delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (delegate == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setView(contentView)
                .setPositiveButton(positiveButtonText, (dialog, which) -> delegate.onClickPositive(this))
                .setNegativeButton(negativeButtonText, (dialog, which) -> delegate.onClickNegative(this))
                .setNeutralButton(neutralButtonText, (dialog, which) -> delegate.onClickNeutral(this))
                .create();
    }
}
