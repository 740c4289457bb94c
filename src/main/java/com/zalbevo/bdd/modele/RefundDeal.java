/*
 * Holder of eleven package-private fields, of which only idRefundDeal, state and uuid have
 * getters; the other eight are set-only and readable only inside the package.
 */
package com.zalbevo.bdd.modele;

/**
 * One row of the refund_deal table, filled by DataSource.cursorToRefundDeal. idDeal comes from the
 * "id_my_deal" column and barcode from "product_barcode".
 */
public class RefundDeal {

    int idRefundDeal;
    /**
     * idInApi and idDeal are ints separate from idRefundDeal, and nothing here links them to each
     * other.
     */
    int idInApi;
    int idDeal;
    String createdAt;
    String nameDeal;
    String imagePath;
    String endedDate;
    /**
     * An int, not a boolean, so any value is stored as given.
     */
    int cancel;
    /**
     * A free-form String; getState returns it unchanged, and no fixed set of values is checked
     * here.
     */
    String state;
    String barcode;
    String uuid;

    /**
     * An instance that was never filled reads 0 here and null from getState and getUuid, the Java
     * defaults.
     */
    public int getIdRefundDeal() {
        return idRefundDeal;
    }

    public void setIdRefundDeal(int idRefundDeal) {
        this.idRefundDeal = idRefundDeal;
    }

    public void setIdInApi(int idInApi) {
        this.idInApi = idInApi;
    }

    public void setIdDeal(int idDeal) {
        this.idDeal = idDeal;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setNameDeal(String nameDeal) {
        this.nameDeal = nameDeal;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setEndedDate(String endedDate) {
        this.endedDate = endedDate;
    }

    public void setCancel(int cancel) {
        this.cancel = cancel;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
