package com.zalbevo.belralio.apiv7.appauth;

import android.content.Context;
import android.content.SharedPreferences;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

/**
 * Manages the storage of an {@link AuthState} instance in shared preferences. It provides a
 * single point of access to the authorization and token state. Token responses and authorization
 * responses are passed into the store for processing, rather than being directly updated in the
 * current instance of {@link AuthState}.
 */
public class AuthStateManager {

    private final SharedPreferences authPrefs;
    private final Context context;
    private AuthState currentAuthState;

    /**
     * volatile is needed for the double-checked lock, so other threads never see a partly built
     * instance.
     */
    private static volatile AuthStateManager instance;

    /**
     * Only the first caller's context is kept. Contexts passed on later calls are ignored.
     */
    public static final AuthStateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthStateManager.class) {
                if (instance == null) {
                    instance = new AuthStateManager(context);
                }
            }
        }
        return instance;
    }

    private AuthStateManager(Context context) {
        this.context = context;
        this.authPrefs = context.getSharedPreferences("auth", Context.MODE_PRIVATE);
    }

    public AuthState getCurrentAuthState() {
        // State is read from prefs once, then the cached object is returned, even if prefs change
        // later.
        if (currentAuthState == null) {
            currentAuthState = this.readAuthState();
        }
        return currentAuthState;
    }

    /**
     * Never returns null. A missing or unparseable entry gives a new, empty AuthState.
     */
    public AuthState readAuthState() {
        String stateJson = authPrefs.getString("stateJson", null);
        if (stateJson != null) {
            try {
                return AuthState.jsonDeserialize(stateJson);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                // return an empty state
                return new AuthState();
            }
        } else {
            return new AuthState();
        }
    }

    public AuthState replace(AuthState state) {
        // apply() writes asynchronously, so the stored JSON can lag behind the cached state for a
        // moment.
        writeAuthState(state);
        currentAuthState = state;
        return state;
    }

    public void writeAuthState(AuthState state) {
        authPrefs.edit()
                .putString("stateJson", state.jsonSerializeString())
                .apply();
    }

    public void updateCurrentState(AuthorizationResponse resp, AuthorizationException ex) {
        AuthState authState = this.getCurrentAuthState();
        // The cached instance is changed in place and then persisted.
        authState.update(resp, ex);
        this.replace(authState);
    }

    public void updateCurrentState(TokenResponse resp, AuthorizationException ex) {
        AuthState authState = this.getCurrentAuthState();
        authState.update(resp, ex);
        this.replace(authState);
    }
}
