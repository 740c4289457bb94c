package com.zalbevo.bdd.modele;

import java.io.Serializable;

/**
 * A catalogue from the catalogue API; not stored in the database. Serializable because it is passed
 * as the "catalog" extra to CatalogActivityActivity. imageUrl is a template holding {size} and
 * {num_page}.
 */
public class Catalog implements Serializable {

    int id;
    String name;
    String shortDecription;
    String imageUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortDecription() {
        return shortDecription;
    }

    public void setShortDecription(String shortDecription) {
        this.shortDecription = shortDecription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
