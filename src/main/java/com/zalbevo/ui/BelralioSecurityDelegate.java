package com.zalbevo.ui;

/**
 * Told of the new access token once BelralioSecurity has refreshed it.
 */
public interface BelralioSecurityDelegate {

    void onRetrieveAccessToken(String accessToken);
}
