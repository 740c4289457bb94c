/*
 * Supplies a constant title and body text, while getPushPayload always returns null, so callers
 * must check for null.
 */
package com.zalbevo.bdd.modele;

import com.batch.android.BatchPushPayload;

public class Fake {

    public String getBody(){
        return "Besoin de douceur 🪶 ? Découvrez le Gros pot Andros de600G et les yaourts Yaos ! Besoin de piquant 🌶️ ?" +
                "Découvrez les épices Ducros et les Doritos Flamin Hot !";
    }

    public BatchPushPayload getPushPayload(){
        return null;
    }

    public String getTitle(){
        return "Des offres rien que pour vous 😍";
    }
}
