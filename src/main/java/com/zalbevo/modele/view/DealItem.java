/*
 * Carries one deal as a flat Serializable bean of Strings, ints and a double, each behind a plain
 * getter and setter with no validation, plus a toString that prints every instance field. With no
 * declared constructor, a new instance starts with every String null and every number 0, and
 * callers fill it field by field. No method derives one field from another; each value comes back
 * exactly as set.
 */
package com.zalbevo.modele.view;

import com.zalbevo.adapter.CardLineNameAdapter;

import java.io.Serializable;

/**
 * Default serialization writes the fields declared here; the superclass Row's own fields are
 * written only if Row is itself Serializable.
 */
public class DealItem extends CardLineNameAdapter.Row implements Serializable {
	/**
	 * Fixed so serialized instances stay readable after compatible edits to the class; changing it
	 * makes older serialized data fail with InvalidClassException on read.
	 */
	private static final long serialVersionUID = 7226251283947028855L;
	/**
	 * createdAt and updatedAt are plain Strings, so no date parsing or format check happens here.
	 */
	private String createdAt;
    private String updatedAt;
    private String name;
    private String imagePath;
    private String description;
    private String shortDescription;
    private String barcodeType;
    /**
     * ended is a String, not a flag, so any check on it is a text comparison done by callers.
     */
    private String ended;
    private String code;
    private String optionnalDescription;
    private String passbookUrl;
    private String trackingLink;
    private String nameCard;
    private String imagePathCard;
    private String imageUrlCdn;
    private String imageUrl;
    private String clicktagUrl;
    private String barcodeCode;
    private String odrValidBarcodes;
    private String state;
    private String adsInterstitialImage;
    private String interstitialImageCdnUrl;
    private String uuid;
    /**
     * id, idInApi and idCard are separate values; setting one never changes another, and each
     * reads 0 until set.
     */
    private int id;
    private int idInApi;
    private int idCard;
    /**
     * These ints, like the counts further down, default to 0 and take any value, negatives
     * included, since no setter checks a range.
     */
    private int localWalletEnable;
    private int canceled;
    private int numberDuplicate;
    private int odrDisabledScan;
    private int odrEnabled;
    private int productIsChecked;
    private int isFavorite;
    private int dealCapping;
    private int isAdultOnly;
    private int isImportant;
    private int numberOfReimbursementByUser;
    private int refundRequestTotal;
    /**
     * The only floating-point field, printed by toString in Double form, e.g. 5 appears as 5.0.
     */
    private double odrAmount;
    private int odrAmountIsPercent;
    private int numberOfReimbursmentForDeal;
	
    

	/**
	 * Returns null until setUuid runs, since nothing else assigns uuid.
	 */
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * imageUrlCdn, imageUrl and imagePath are three separate Strings; none is filled from another
	 * when null.
	 */
	public String getImageUrlCdn() {
		return imageUrlCdn;
	}

	public void setImageUrlCdn(String imageUrlCdn) {
		this.imageUrlCdn = imageUrlCdn;
	}

	public String getInterstitialImageCdnUrl() {
		return interstitialImageCdnUrl;
	}

	public void setInterstitialImageCdnUrl(String interstitialImageCdnUrl) {
		this.interstitialImageCdnUrl = interstitialImageCdnUrl;
	}

	public int getRefundRequestTotal() {
		return refundRequestTotal;
	}

	/**
	 * Stores the value as given, so e.g. -1 is kept as -1 and no overflow guard applies.
	 */
	public void setRefundRequestTotal(int refundRequestTotal) {
		this.refundRequestTotal = refundRequestTotal;
	}

	public int getIsImportant() {
		return isImportant;
	}

	public void setIsImportant(int isImportant) {
		this.isImportant = isImportant;
	}

	public int getIsAdultOnly() {
		return isAdultOnly;
	}

	public void setIsAdultOnly(int isAdultOnly) {
		this.isAdultOnly = isAdultOnly;
	}

	public int getDealCapping() {
		return dealCapping;
	}

	public void setDealCapping(int dealCapping) {
		this.dealCapping = dealCapping;
	}

	public int getNumberOfReimbursmentForDeal() {
		return numberOfReimbursmentForDeal;
	}

	public void setNumberOfReimbursmentForDeal(int numberOfReimbursmentForDeal) {
		this.numberOfReimbursmentForDeal = numberOfReimbursmentForDeal;
	}

	/**
	 * Returns the raw int rather than a boolean; the class gives no meaning to any particular
	 * value.
	 */
	public int getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}

	public int getNumberDuplicate() {
		return numberDuplicate;
	}

	/**
	 * Overwrites any earlier count; nothing increments it here, so callers pass the full value.
	 */
	public void setNumberDuplicate(int numberDuplicate) { this.numberDuplicate = numberDuplicate; }

	public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClicktagUrl() { return clicktagUrl; }

    public void setClicktagUrl(String clicktagUrl) {
        this.clicktagUrl = clicktagUrl;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
     * barcodeType and barcodeCode are independent Strings; nothing here checks that a code fits
     * its type.
     */
    public String getBarcodeType() { return barcodeType; }

    public void setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
    }

    public String getEnded() {
        return ended;
    }

    public void setEnded(String ended) {
        this.ended = ended;
    }
    /**
     * A further text field beside description and shortDescription; none of the three falls back
     * to another when null.
     */
    public String getOptionnalDescription() {
        return optionnalDescription;
    }

    public void setOptionnalDescription(String optionnalDescription) {
        this.optionnalDescription = optionnalDescription;
    }

    /**
     * passbookUrl, trackingLink and clicktagUrl are stored as raw Strings; nothing here checks
     * that they form valid URLs.
     */
    public String getPassbookUrl() {
        return passbookUrl;
    }

    public void setPassbookUrl(String passbookUrl) {
        this.passbookUrl = passbookUrl;
    }

    public String getTrackingLink() {
        return trackingLink;
    }

    public void setTrackingLink(String trackingLink) {
        this.trackingLink = trackingLink;
    }

    /**
     * nameCard and imagePathCard sit beside idCard; nothing here keeps the three in step.
     */
    public String getNameCard() {
        return nameCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public String getImagePathCard() {
        return imagePathCard;
    }

    public void setImagePathCard(String imagePathCard) {
        this.imagePathCard = imagePathCard;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdInApi() { return idInApi; }

    public void setIdInApi(int idInApi) {
        this.idInApi = idInApi;
    }

    public int getIdCard() {
        return idCard;
    }

    public void setIdCard(int idCard) {
        this.idCard = idCard;
    }

    public String getBarcodeCode() {
        return barcodeCode;
    }

    public void setBarcodeCode(String barcodeCode) {
        this.barcodeCode = barcodeCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLocalWalletEnable() {
        return localWalletEnable;
    }

    public void setLocalWalletEnable(int localWalletEnable) {
        this.localWalletEnable = localWalletEnable;
    }

    public int getCanceled() {
        return canceled;
    }

    public void setCanceled(int canceled) {
        this.canceled = canceled;
    }
    public String getOdrValidBarcodes() {
        return odrValidBarcodes;
    }

    public void setOdrValidBarcodes(String odrValidBarcodes) {
        this.odrValidBarcodes = odrValidBarcodes;
    }

    /**
     * odrDisabledScan and odrEnabled are separate ints, so both may be set at once; no rule here
     * keeps them consistent.
     */
    public int getOdrDisabledScan() {
        return odrDisabledScan;
    }

    public void setOdrDisabledScan(int odrDisabledScan) {
        this.odrDisabledScan = odrDisabledScan;
    }

    public int getOdrEnabled() {
        return odrEnabled;
    }

    public void setOdrEnabled(int odrEnabled) {
        this.odrEnabled = odrEnabled;
    }

    public int getProductIsChecked() { return productIsChecked; }

    public void setProductIsChecked(int productIsChecked) {
        this.productIsChecked = productIsChecked;
    }

    /**
     * Builds one line with every instance field in declaration order, Strings wrapped in single
     * quotes and numbers bare; a new field is left out unless added here by hand. Concatenation
     * turns a null String into the text null, so an unset field prints the same as one holding the
     * word null; e.g. a fresh instance with only setName("Promo") gives createdAt='null',
     * name='Promo', id=0, odrAmount=0.0.
     */
    @Override
    public String toString() {
        return "DealItem{" +
                "createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", name='" + name + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", description='" + description + '\'' +
                ", shortDescription='" + shortDescription + '\'' +
                ", barcodeType='" + barcodeType + '\'' +
                ", ended='" + ended + '\'' +
                ", code='" + code + '\'' +
                ", optionnalDescription='" + optionnalDescription + '\'' +
                ", passbookUrl='" + passbookUrl + '\'' +
                ", trackingLink='" + trackingLink + '\'' +
                ", nameCard='" + nameCard + '\'' +
                ", imagePathCard='" + imagePathCard + '\'' +
                ", imageUrlCdn='" + imageUrlCdn + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", clicktagUrl='" + clicktagUrl + '\'' +
                ", barcodeCode='" + barcodeCode + '\'' +
                ", odrValidBarcodes='" + odrValidBarcodes + '\'' +
                ", state='" + state + '\'' +
                ", adsInterstitialImage='" + adsInterstitialImage + '\'' +
                ", interstitialImageCdnUrl='" + interstitialImageCdnUrl + '\'' +
                ", uuid='" + uuid + '\'' +
                ", id=" + id +
                ", idInApi=" + idInApi +
                ", idCard=" + idCard +
                ", localWalletEnable=" + localWalletEnable +
                ", canceled=" + canceled +
                ", numberDuplicate=" + numberDuplicate +
                ", odrDisabledScan=" + odrDisabledScan +
                ", odrEnabled=" + odrEnabled +
                ", productIsChecked=" + productIsChecked +
                ", isFavorite=" + isFavorite +
                ", dealCapping=" + dealCapping +
                ", isAdultOnly=" + isAdultOnly +
                ", isImportant=" + isImportant +
                ", numberOfReimbursementByUser=" + numberOfReimbursementByUser +
                ", refundRequestTotal=" + refundRequestTotal +
                ", odrAmount=" + odrAmount +
                ", odrAmountIsPercent=" + odrAmountIsPercent +
                ", numberOfReimbursmentForDeal=" + numberOfReimbursmentForDeal +
                '}';
    }

    /**
     * state belongs with the String fields above and prints between odrValidBarcodes and
     * adsInterstitialImage in toString; its accessors just come after that method.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * numberOfReimbursementByUser and numberOfReimbursmentForDeal are distinct fields; neither is
     * derived from or capped by the other, nor by dealCapping.
     */
    public int getNumberOfReimbursementByUser() {
        return numberOfReimbursementByUser;
    }

    public void setNumberOfReimbursementByUser(int numberOfReimbursementByUser) {
        this.numberOfReimbursementByUser = numberOfReimbursementByUser;
    }

    public String getAdsInterstitialImage() {
        return adsInterstitialImage;
    }

    public void setAdsInterstitialImage(String adsInterstitialImage) {
        this.adsInterstitialImage = adsInterstitialImage;
    }

    /**
     * Returns the double as stored with no rounding, so e.g. a value set from 0.1 + 0.2 comes back
     * as 0.30000000000000004.
     */
    public double getOdrAmount() {
        return odrAmount;
    }

    public void setOdrAmount(double odrAmount) {
        this.odrAmount = odrAmount;
    }

    /**
     * odrAmountIsPercent is kept apart from odrAmount; setting either leaves the other unchanged,
     * and nothing here converts between them.
     */
    public int getOdrAmountIsPercent() {
        return odrAmountIsPercent;
    }

    public void setOdrAmountIsPercent(int odrAmountIsPercent) {
        this.odrAmountIsPercent = odrAmountIsPercent;
    }
}
