/*
 * Holds one list row in one of two shapes: a zone row built from a type and zone name, or a
 * country row built from a type, path, name and id; getters and setters expose every field, and
 * toString prints them all.
 */
package com.zalbevo.modele.view;

public class CountryRightDrawerItem {
    /**
     * Fields are package-private, so classes in com.zalbevo.modele.view can read and write them
     * without the accessors.
     */
    String countryPath;
    String countryName;
    String zoneName;
    int idCountry;
    int type_item;

    /**
     * Leaves countryPath and countryName null and idCountry 0.
     */
    public CountryRightDrawerItem(int type_item, String zoneName) {
        this.type_item = type_item;
        this.zoneName = zoneName;
    }

    /**
     * Leaves zoneName null.
     */
    public CountryRightDrawerItem(int type_item, String countryPath, String countryName, int idCountry) {
        this.type_item = type_item;
        this.countryPath = countryPath;
        this.countryName = countryName;
        this.idCountry = idCountry;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getIdCountry() {
        return idCountry;
    }

    public void setIdCountry(int idCountry) {
        this.idCountry = idCountry;
    }

    public String getCountryPath() {
        return countryPath;
    }

    public void setCountryPath(String countryPath) {
        this.countryPath = countryPath;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public int getType_item() {
        return type_item;
    }

    public void setType_item(int type_item) {
        this.type_item = type_item;
    }

    @Override
    public String toString() {
        // Unset Strings print as null, e.g. a zone row shows countryPath=null, idCountry=0.
        return "CountryRightDrawerItem [countryPath=" + countryPath
                + ", countryName=" + countryName + ", zoneName=" + zoneName
                + ", idCountry=" + idCountry + ", type_item=" + type_item + "]";
    }
}
