package com.zalbevo.ui;

/**
 * Receives the button clicks of a BelralioDialog. The dialog is passed back so one delegate can
 * tell its dialogs apart.
 */
public interface BelralioDialogDelegate {

    void onClickPositive(BelralioDialog dialog);

    void onClickNegative(BelralioDialog dialog);

    void onClickNeutral(BelralioDialog dialog);
}
