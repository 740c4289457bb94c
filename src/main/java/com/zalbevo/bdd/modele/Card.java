/*
 * Mutable record of one card's data: title, barcode encoding, number prefix and suffix, image
 * URLs, help login fields, several int flags and several ids, all set and read through plain
 * accessors with no checks or conversions. It extends the adapter's nested Row type, so a Card can
 * be passed wherever that row type is expected, and it is marked Serializable. Fields are
 * package-private, so classes in the same package can also reach them directly.
 */
package com.zalbevo.bdd.modele;

import com.zalbevo.adapter.CardLineNameAdapter;

import java.io.Serializable;

public class Card extends CardLineNameAdapter.Row implements Serializable{

	/**
	 * idCard, idCardInDevice, idCardLegacy and remoteId are independent fields; no method here
	 * keeps them in step, so each must be set on its own.
	 */
	int idCard;
	/**
	 * Timestamps are raw strings that nothing here parses or checks, so any date comparison needs
	 * parsing elsewhere.
	 */
	String createdAt;
    String updatedAt;
    String titleCard;
    String encodeTypeBarCode;
    String numberPrefix;
    String numberSuffix;
    String imgUrl;
    String imgUrlCDN;
    String helpSoldeLogin;
    String helpSoldePassword;
    /**
     * Flags are ints, not booleans; the class gives no meaning to particular values, stores
     * whatever the setter receives and defaults each to 0.
     */
    int flagAutoAdAllowed;
    int flagPointsRecupAllowed;
    int flagPointsRecupNeedAuth;
    String technicFieldPhp;
    String cgu;
    String googleSearchField;
    int digitNumber;
    int visibility;
    int idCardInDevice;
    String proxyClassIdentifier;
    int snifferMode;
    int idCategory;
    /**
     * uuid defaults to null while the int ids default to 0, so code reading it before it is set
     * must handle null.
     */
    String uuid;
    /**
     * remoteId is the only long id; putting it into one of the int id fields would need a
     * narrowing cast that can drop its high bits.
     */
    long remoteId;
    int idCardLegacy;

    public String getUuid() {
      return uuid;
   }

   public void setUuid(String uuid) {
      this.uuid = uuid;
   }


   public String getHelpSoldePassword() {
        return helpSoldePassword;
    }

    public void setHelpSoldePassword(String helpSoldePassword) {
        this.helpSoldePassword = helpSoldePassword;
    }

    public String getHelpSoldeLogin() {
        return helpSoldeLogin;
    }

    public void setHelpSoldeLogin(String helpSoldeLogin) {
        this.helpSoldeLogin = helpSoldeLogin;
    }

    public int getIdCardInDevice() {
        return idCardInDevice;
    }

    public void setIdCardInDevice(int idCardInDevice) {
        this.idCardInDevice = idCardInDevice;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getTitleCard() {
        return titleCard;
    }

    public void setTitleCard(String titleCard) {
        this.titleCard = titleCard;
    }

    public String getEncodeTypeBarCode() {
        return encodeTypeBarCode;
    }

    public void setEncodeTypeBarCode(String encodeTypeBarCode) {
        this.encodeTypeBarCode = encodeTypeBarCode;
    }

    public String getNumberPrefix() {
        return numberPrefix;
    }

    public void setNumberPrefix(String numberPrefix) {
        this.numberPrefix = numberPrefix;
    }

    public String getNumberSuffix() {
        return numberSuffix;
    }

    public void setNumberSuffix(String numberSuffix) {
        this.numberSuffix = numberSuffix;
    }

    /**
     * getImgUrl returns imgUrl alone and never falls back to imgUrlCDN when imgUrl is null; the
     * two are filled separately.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getFlagAutoAdAllowed() {
        return flagAutoAdAllowed;
    }

    public void setFlagAutoAdAllowed(int flagAutoAdAllowed) {
        this.flagAutoAdAllowed = flagAutoAdAllowed;
    }

    public int getFlagPointsRecupAllowed() {
        return flagPointsRecupAllowed;
    }

    public void setFlagPointsRecupAllowed(int flagPointsRecupAllowed) {
        this.flagPointsRecupAllowed = flagPointsRecupAllowed;
    }

    public int getFlagPointsRecupNeedAuth() {
        return flagPointsRecupNeedAuth;
    }

    public void setFlagPointsRecupNeedAuth(int flagPointsRecupNeedAuth) {
        this.flagPointsRecupNeedAuth = flagPointsRecupNeedAuth;
    }

    public String getTechnicFieldPhp() {
        return technicFieldPhp;
    }

    public void setTechnicFieldPhp(String technicFieldPhp) {
        this.technicFieldPhp = technicFieldPhp;
    }

    public String getCgu() {
        return cgu;
    }

    public void setCgu(String cgu) {
        this.cgu = cgu;
    }




    public int getDigitNumber() {
        return digitNumber;
    }

    public void setDigitNumber(int digitNumber) {
        this.digitNumber = digitNumber;
    }

    public int getIdCard() {
        return idCard;
    }

    public void setIdCard(int idCard) {
        this.idCard = idCard;
    }

    public String getGoogleSearchField() {
        return googleSearchField;
    }

    public void setGoogleSearchField(String googleSearchField) {
        this.googleSearchField = googleSearchField;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public String getProxyClassIdentifier() {
        return proxyClassIdentifier;
    }

    public void setProxyClassIdentifier(String proxyClassIdentifier) {
        this.proxyClassIdentifier = proxyClassIdentifier;
    }

    public int getSnifferMode() {
        return snifferMode;
    }

    public void setSnifferMode(int snifferMode) {
        this.snifferMode = snifferMode;
    }

    public int getIdCategory() {
        return idCategory;
    }

    public void setIdCategory(int idCategory) {
        this.idCategory = idCategory;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public String getImgUrlCDN() {
        return imgUrlCDN;
    }

    public void setImgUrlCDN(String imgUrlCDN) {
        this.imgUrlCDN = imgUrlCDN;
    }

    public int getIdCardLegacy() {
        return idCardLegacy;
    }

    public void setIdCardLegacy(int idCardLegacy) {
        this.idCardLegacy = idCardLegacy;
    }
}
