/*
 * Write-only holder: each of its seven package-private fields has a setter and none has a getter,
 * so values can be read back only from inside the package.
 */
package com.zalbevo.bdd.modele;

/**
 * One row of the category table, filled by DataSource.cursorToCategory.
 */
public class Category {

    int idCategory;
    String nameCategory;
    int remoteId;
    /**
     * createdAt and updatedAt are Strings, with no parsing or format check here.
     */
    String createdAt;
    String updatedAt;
    /**
     * visibility is an int with no range check; any value is stored.
     */
    int visibility;
    int idCountry;

    public void setIdCategory(int idCategory) {
        this.idCategory = idCategory;
    }

    public void setNameCategory(String nameCategory) {
        this.nameCategory = nameCategory;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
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

    public void setIdCountry(int idCountry) {
        this.idCountry = idCountry;
    }
}
