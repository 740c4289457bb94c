/*
 * Mutable holder for one user's saved card: owner names, card number and reference, login and
 * password strings, display name, barcode encoding, images, balance text, position and several ids
 * and uuids, all through plain accessors without checks. It extends MyCardRow, which declares
 * nothing, so it inherits no state. The shared supertype lets it sit in the same MyCardRow-typed
 * collection as AdRow. Fields are package-private, and unlike Card it does not implement
 * Serializable.
 */
package com.zalbevo.bdd.modele;

public class MyCard extends MyCardRow {

	/**
	 * id, idMyCard and userId are separate ints defaulting to 0, and uuid, userUuid and cardUuid
	 * are separate strings defaulting to null; no method keeps any of them consistent with
	 * another.
	 */
	int id;
	int idMyCard;
	/**
	 * position is stored as given; nothing here checks that positions across several cards are
	 * unique or in sequence.
	 */
	int position;
	String nameUser;
	String firstNameUser;
	String referenceToCard;
	String loginCard;
	String passwordCard;
	String informationSup;
	String enseignNameMyCard;
	String encodeBarcodeTypeMyCard;
	String imageMyCard;
	String imageMyCardCDN;
	String cardNumber;
	/**
	 * pointSold is kept as a String, so any numeric balance has to be parsed by the reader.
	 */
	String pointSold;
	/**
	 * These help fields share names with fields in Card but are separate fields, so setting one
	 * here leaves any Card unchanged.
	 */
	String helpSoldePassword;
	String helpSoldeLogin;
	String userUuid;
	String uuid;
	String cardUuid;
	/**
	 * critizr_popup and nb_views keep underscores in both field and accessor names, so renaming a
	 * field means renaming its getter and setter too.
	 */
	String critizr_popup;


    int userId;
	/**
	 * nb_views starts at 0 and nothing here increments it; only setNb_views changes it.
	 */
	int nb_views;

	public String getCardUuid() {
		return cardUuid;
	}

	public void setCardUuid(String cardUuid) {
		this.cardUuid = cardUuid;
	}

	public String getImageMyCardCDN() {
		return imageMyCardCDN;
	}

	public void setImageMyCardCDN(String imageMyCardCDN) {
		this.imageMyCardCDN = imageMyCardCDN;
	}

	public String getUserUuid() {
		return userUuid;
	}

	public void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getUserId() {
        return userId;
    }

    public int getPosition() {
        return position;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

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

    public String getNameUser() {
        return nameUser;
    }

    public void setNameUser(String nameUser) {
        this.nameUser = nameUser;
    }

    public String getFirstNameUser() {
        return firstNameUser;
    }

    public void setFirstNameUser(String firstNameUser) {
        this.firstNameUser = firstNameUser;
    }

    public String getReferenceToCard() {
        return referenceToCard;
    }

    public void setReferenceToCard(String referenceToCard) {
        this.referenceToCard = referenceToCard;
    }

    public String getLoginCard() {
        return loginCard;
    }

    public void setLoginCard(String loginCard) {
        this.loginCard = loginCard;
    }

    public String getPasswordCard() {
        return passwordCard;
    }

    public void setPasswordCard(String passwordCard) {
        this.passwordCard = passwordCard;
    }

    public String getInformationSup() {
        return informationSup;
    }

    public void setInformationSup(String informationSup) {
        this.informationSup = informationSup;
    }

    public String getEnseignNameMyCard() {
        return enseignNameMyCard;
    }

    public void setEnseignNameMyCard(String enseignNameMyCard) {
        this.enseignNameMyCard = enseignNameMyCard;
    }

    public String getEncodeBarcodeTypeMyCard() {
        return encodeBarcodeTypeMyCard;
    }

    public void setEncodeBarcodeTypeMyCard(String encodeBarcodeTypeMyCard) {
        this.encodeBarcodeTypeMyCard = encodeBarcodeTypeMyCard;
    }

    public String getImageMyCard() {
        return imageMyCard;
    }

    public void setImageMyCard(String imageMyCard) {
        this.imageMyCard = imageMyCard;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getPointSold() {
        return pointSold;
    }

    public void setPointSold(String pointSold) {
        this.pointSold = pointSold;
    }

    public String getHelpSoldeLogin() {
        return helpSoldeLogin;
    }

    public void setHelpSoldeLogin(String helpSoldeLogin) {
        this.helpSoldeLogin = helpSoldeLogin;
    }

    public String getHelpSoldePassword() {
        return helpSoldePassword;
    }

    public void setHelpSoldePassword(String helpSoldePassword) {
        this.helpSoldePassword = helpSoldePassword;
    }

    public String getCritizr_popup() {
        return critizr_popup;
    }

    public void setCritizr_popup(String critizr_popup) {
        this.critizr_popup = critizr_popup;
    }

    public int getNb_views() {
        return nb_views;
    }

    public void setNb_views(int nb_views) {
        this.nb_views = nb_views;
    }

    @Override
    public String toString() {
        // Prints names, card data, ids and position but leaves out uuid, userUuid and cardUuid, so
        // a value in those fields never appears in this string.
        return "MyCard{" +
                "nameUser='" + nameUser + '\'' +
                ", firstNameUser='" + firstNameUser + '\'' +
                ", referenceToCard='" + referenceToCard + '\'' +
                ", loginCard='" + loginCard + '\'' +
                ", passwordCard='" + passwordCard + '\'' +
                ", informationSup='" + informationSup + '\'' +
                ", enseignNameMyCard='" + enseignNameMyCard + '\'' +
                ", encodeBarcodeTypeMyCard='" + encodeBarcodeTypeMyCard + '\'' +
                ", imageMyCard='" + imageMyCard + '\'' +
				", imageMyCardCDN='" + imageMyCardCDN + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
				", critizr_popup='" + critizr_popup + '\'' +
                ", pointSold='" + pointSold + '\'' +
                ", helpSoldePassword='" + helpSoldePassword + '\'' +
                ", helpSoldeLogin='" + helpSoldeLogin + '\'' +
                ", id=" + id +
                ", idMyCard=" + idMyCard +
                ", userId=" + userId +
				", nb_views=" + nb_views +
                ", position=" + position +
                '}';
    }
}
