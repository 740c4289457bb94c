/*
 * Holds one entry in one of four shapes chosen by constructor: a logo flag, a link made of a
 * bigLink flag, an int name and a target Class with an optional image id, or a pair of Facebook
 * and Twitter URLs. Fields a constructor doesn't set keep their defaults: name and imageId 0, logo
 * and bigLink false, references null.
 */
package com.zalbevo.modele.view;

public class leftDrawerItem {

    private int name = 0;
    private int imageId;
    private Class urlLink;
    private boolean bigLink;
    private boolean logo = false;
    private String facebookUrl;
    private String twitterUrl;

    /**
     * The Boolean argument is unboxed on assignment, so passing null throws NullPointerException;
     * the same holds for bigLink in the next two constructors.
     */
    public leftDrawerItem(Boolean b) {
        logo = b;
    }

    public leftDrawerItem(Boolean b, int name, Class urlLink) {
        bigLink = b;
        this.name = name;
        this.urlLink = urlLink;
    }

    public leftDrawerItem(Boolean b, int name, Class urlLink, int imageId) {
        bigLink = b;
        this.name = name;
        this.urlLink = urlLink;
        this.imageId = imageId;
    }

    /**
     * Sets only the two URLs; logo and bigLink stay false and name stays 0.
     */
    public leftDrawerItem(String facebookUrl, String twitterUrl) {
        this.facebookUrl = facebookUrl;
        this.twitterUrl = twitterUrl;
    }

    public boolean isLogo() {
        return logo;
    }

    public void setLogo(boolean logo) {
        this.logo = logo;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public Class getUrlLink() {
        return urlLink;
    }

    public void setUrlLink(Class urlLink) {
        this.urlLink = urlLink;
    }

    public boolean isBigLink() {
        return bigLink;
    }

    public void setBigLink(boolean bigLink) {
        this.bigLink = bigLink;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    @Override
    public String toString() {
        // Prints urlLink through Class.toString, e.g. class com.example.Foo, or null when unset.
        return "leftDrawerItem{" +
                "name=" + name +
                ", imageId=" + imageId +
                ", urlLink=" + urlLink +
                ", bigLink=" + bigLink +
                ", logo=" + logo +
                ", facebookUrl='" + facebookUrl + '\'' +
                ", twitterUrl='" + twitterUrl + '\'' +
                '}';
    }
}
