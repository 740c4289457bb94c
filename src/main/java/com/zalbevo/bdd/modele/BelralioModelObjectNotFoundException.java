/*
 * Checked exception carrying only a message, so code throwing it must declare or catch it.
 */
package com.zalbevo.bdd.modele;

public class BelralioModelObjectNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;

    public BelralioModelObjectNotFoundException(String errorMessage) {
        super(errorMessage);
    }
}
