/*
 * Plain mutable pair of a campaign id and a deal id; both default to 0 until set, and toString
 * prints both values.
 */
package com.zalbevo.bdd.modele;

public class CampaignDeal {
	/**
	 * Package-private fields, so other classes in this package can read them without the getters.
	 */
	int idCampaign;
	int idDeal;

    public int getIdCampaign() {
        return idCampaign;
    }

    public void setIdCampaign(int idCampaign) {
        this.idCampaign = idCampaign;
    }

    public int getIdDeal() {
        return idDeal;
    }

    public void setIdDeal(int idDeal) {
        this.idDeal = idDeal;
    }

    @Override
    public String toString() {
        return "CampaignDeal [idCampaign=" + idCampaign + ", idDeal=" + idDeal + "]";
    }
}
