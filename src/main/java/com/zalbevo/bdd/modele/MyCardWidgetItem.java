/*
 * Small mutable holder with a card reference, two int ids, a display name and two image strings,
 * read and written through plain accessors. Its field names match ones in MyCard and Card, but
 * nothing here copies from those classes, so callers fill each field themselves.
 */
package com.zalbevo.bdd.modele;

public class MyCardWidgetItem {

    public String getReferenceCard() {
        return referenceCard;
    }

    public void setReferenceCard(String referenceCard) {
        this.referenceCard = referenceCard;
    }

    String referenceCard;

    int id;
    int idMyCard;
    String enseignNameMyCard;
    /**
     * imgUrl and imageMyCard are separate; neither getter falls back to the other.
     */
    String imgUrl;
    String imageMyCard;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdMyCard() {
        return idMyCard;
    }

    public void setIdMyCard(int idMyCard) {
        this.idMyCard = idMyCard;
    }

    public String getEnseignNameMyCard() {
        return enseignNameMyCard;
    }

    public void setEnseignNameMyCard(String enseignNameMyCard) {
        this.enseignNameMyCard = enseignNameMyCard;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImageMyCard() {
        return imageMyCard;
    }

    public void setImageMyCard(String imageMyCard) {
        this.imageMyCard = imageMyCard;
    }
}
