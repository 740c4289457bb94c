/*
 * Mutable holder for one deal: identifiers, name and descriptions, barcode data, several links,
 * premium start and end strings, and int counters and flags. Each field has its own getter and
 * setter with no validation. Every field is private, so all access goes through the accessors, and
 * toString gives a one-line dump of most fields.
 */
package com.zalbevo.bdd.modele;

public class Deals {
	private String uuid;
	/**
	 * id, idInApi and uuid are three separate identifiers; no method links them, so setting one
	 * leaves the others unchanged.
	 */
	private int id;
	/**
	 * canceled, localWalletEnable, isFavorite, the odr flags and productIsChecked are ints stored
	 * as given, each defaulting to 0 until set.
	 */
	private int canceled;
	private int localWalletEnable;
	/**
	 * Dates here, including ended and the premium bounds, are raw strings; nothing in this class
	 * parses or compares them.
	 */
	private String createdAt;
	private String updatedAt;
	private String optionnalDescription;
	private String name;
	// pour les deals premium
	private String premiumStarted;
	private String premiumEnded;
	private String imagePath;
	private String shortDescription;
	private String description;
	private String imageUrl;
	private String imgCdnUrl;
	private String interstitialImgCdnUrl;
	private int idInApi;
	private int isFavorite;
	private String ended;
	private String barcodeType;
	private String barcodeCode;
	private String code;
	private String clicktagUrl;
	private String trackingLink;
	/**
	 * odrValidBarcodes is one String, so any list held inside it has to be split by whoever reads
	 * it.
	 */
	private String odrValidBarcodes;
	private String passbookUrl;
	private int odrDisabledScan;
	private int odrEnabled;
	/**
	 * dealCapping and numberOfReimbursmentForDeal are plain ints with no check tying one to the
	 * other in this class.
	 */
	private int dealCapping;
	private int numberOfReimbursmentForDeal;
	private int productIsChecked;
	/**
	 * weight defaults to 0 and is stored as given, negative values included.
	 */
	private int weight;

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



    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getIdInApi() {
        return idInApi;
    }

    public void setIdInApi(int idInApi) {
        this.idInApi = idInApi;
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

    public String getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
    }

    public String getEnded() {
        return ended;
    }

    public void setEnded(String ended) {
        this.ended = ended;
    }

    public String getOptionnalDescription() {
        return optionnalDescription;
    }

    public void setOptionnalDescription(String optionnalDescription) {
        this.optionnalDescription = optionnalDescription;
    }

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    /**
     * Despite the is prefix, this returns the raw int rather than a boolean, so callers compare it
     * to a number; isCanceled works the same way.
     */
    public int isLocalWalletEnable() {
        return localWalletEnable;
    }

    public void setLocalWalletEnable(int localWalletEnable) {
        this.localWalletEnable = localWalletEnable;
    }

    public int isCanceled() {
        return canceled;
    }

    public void setCanceled(int canceled) {
        this.canceled = canceled;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClicktagUrl() {
        return clicktagUrl;
    }

    public void setClicktagUrl(String clicktagUrl) {
        this.clicktagUrl = clicktagUrl;
    }

    public String getOdrValidBarcodes() {
        return odrValidBarcodes;
    }

    public void setOdrValidBarcodes(String odrValidBarcodes) {
        this.odrValidBarcodes = odrValidBarcodes;
    }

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

	public int getProductIsChecked() {
		return productIsChecked;
	}

	public void setProductIsChecked(int productIsChecked) {
		this.productIsChecked = productIsChecked;
	}

	@Override
    public String toString() {
        // Labels isFavorite as is_favorite and leaves out uuid, the premium dates, the two CDN
        // image urls, productIsChecked and weight, so a new field shows up here only if it is
        // added to this string as well.
        return "Deals [createdAt=" + createdAt + ", updatedAt=" + updatedAt + ", name=" + name + ", imagePath=" + imagePath + ", shortDescription=" + shortDescription + ", barcodeType=" + barcodeType + ", ended=" + ended + ", optionnalDescription=" + optionnalDescription + ", passbookUrl=" + passbookUrl + ", trackingLink=" + trackingLink + ", code=" + code + ", imageUrl=" + imageUrl + ", clicktagUrl=" + clicktagUrl + ", id=" + id + ", idInApi=" + idInApi + ", barcodeCode=" + barcodeCode + ", localWalletEnable=" + localWalletEnable + ", canceled=" + canceled + ", odrDisabledScan=" + odrDisabledScan + ", odrEnabled=" + odrEnabled + ", odrValidBarcodes=" + odrValidBarcodes + ", is_favorite=" +  isFavorite +", dealCapping="+dealCapping +", numberOfReimbursmentForDeal="+numberOfReimbursmentForDeal+ "]";
    }

	public String getPremiumStarted() {
		return premiumStarted;
	}

	public void setPremiumStarted(String premiumStarted) {
		this.premiumStarted = premiumStarted;
	}

	public String getPremiumEnded() {
		return premiumEnded;
	}

	public void setPremiumEnded(String premiumEnded) {
		this.premiumEnded = premiumEnded;
	}


	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * imgCdnUrl and imageUrl are separate fields; neither getter falls back to the other when its
	 * own value is null.
	 */
	public String getImgCdnUrl() {
		return imgCdnUrl;
	}

	public void setImgCdnUrl(String imgCdnUrl) {
		this.imgCdnUrl = imgCdnUrl;
	}

	public String getInterstitialImgCdnUrl() {
		return interstitialImgCdnUrl;
	}

	public void setInterstitialImgCdnUrl(String interstitialImgCdnUrl) {
		this.interstitialImgCdnUrl = interstitialImgCdnUrl;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
