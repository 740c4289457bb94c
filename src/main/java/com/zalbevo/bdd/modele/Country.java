/*
 * Holder of eight package-private fields. Only idCountry, idZone and imgPath have getters; the
 * name, remote_id, timestamps and visibility are set-only.
 */
package com.zalbevo.bdd.modele;

/**
 * One row of the country table, filled by DataSource.cursorToCountry.
 */
public class Country {

    int idCountry;
    /**
     * idZone is a bare int and no Zone is resolved here, so matching it to a zone is up to the
     * caller.
     */
    int idZone;
    String nameCountry;
    int remote_id;
    String createdAt;
    String updatedAt;
    int visibility;
    /**
     * Stored as given; getImgPath returns null until setImgPath is called.
     */
    String imgPath;

    public int getIdCountry() {
        return idCountry;
    }

    public void setIdCountry(int idCountry) {
        this.idCountry = idCountry;
    }

    public int getIdZone() {
        return idZone;
    }

    public void setIdZone(int idZone) {
        this.idZone = idZone;
    }

    public void setNameCountry(String nameCountry) {
        this.nameCountry = nameCountry;
    }

    public void setRemote_id(int remote_id) {
        this.remote_id = remote_id;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
