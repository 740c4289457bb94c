package com.zalbevo.bdd.helper;

/**
 * Class MySQLiteHelperMyDeals
 *
 * Class helper for the deal database on your device
 *
 */
public class MySQLiteHelperMyDeals {

    // Table name
    public static final String TAB_MY_DEAL = "my_deal";

    // Id de l'offre enregistré en bdd
    public static final String COLUMN_ID_MY_DEAL = "id_my_deal";

    // Date de création de l'offre
    public static final String COLUMN_CREATED_AT_DEAL = "created_at_deal";

    // Date de mise à jour de l'offre
    public static final String COLUMN_UPDATED_AT_DEAL = "updated_at_deal";

    // Nom de l'offre
    public static final String COLUMN_NAME_DEAL = "name_deal";

    // Addresse de l'image
    public static final String COLUMN_IMAGE_PATH = "img_url_deal";

    // iD de l'offre dans l'API
    public static final String COLUMN_API_ID_DEAL= "api_id_deal";

    // description de l'offre
    public static final String COLUMN_DESCRIPTION_DEAL = "description_deal";

    // Description courte de l'offre
    public static final String COLUMN_SHORT_DESCRIPTION_DEAL = "short_description_deal";

    // code barre de l'offre si il existe
    public static final String COLUMN_BARCODE_CODE_DEAL = "barcode_code_deal";

    // Type de code barre
    public static final String COLUMN_BARCODE_TYPE_DEAL = "barcode_type_deal";

    // Code de l'offre si l'offre en possede un
    public static final String COLUMN_CODE_DEALS = "code_deal";

    // Date de fin de l'offre
    public static final String COLUMN_ENDED_DEALS = "ended_deal";

    // Description optionnelle de l'offre
    public static final String COLUMN_OPTIONAL_DESCRIPTION = "optional_description_deal";

    // Deal accesible depuis Passbook
    public static final String COLUMN_PASSBOOK_URL = "passbook_url";

    // Adresse de l'image
    public static final String COLUMN_IMAGE_URL = "image_url";

    // Adresse de l'image
    public static final String COLUMN_IMAGE_CDN_URL = "image_cdn_url";

    // Adresse du clicktag
    public static final String COLUMN_CLICKTAG_URL = "clicktag_url";

    // Adresse du tracking de l'offre
    public static final String COLUMN_TRACKING_LINK = "tracking_link";

    //Capping de l'offre
    public static final String COLUMN_DEAL_CAPPING = "deal_capping";

    // Offre delivré dans le wallet
    public static final String COLUMN_LOCAL_WALLET_ENABLED = "local_wallet_enabled";

    // Offre Supprimé
    public static final String COLUMN_IS_DELETED = "is_deleted";

    // Offre en favoris
    public static final String COLUMN_IS_FAVORITE = "is_favorite";

    // Poid de l'offre
    public static final String COLUMN_WEIGHT = "weight";

    // Offre a afficher seulement si personne majeur
    public static final String COLUMN_ADULT_ONLY = "adult_only";

    // Application limité aux date passé dans la bdd
    public static final String COLUMN_PREMIUM_STARTED = "premium_started";

    // L'appli peux être utilisé jusq'a la date passé dans la bdd
    public static final String COLUMN_PREMIUM_ENDED = "premium_ended";

    // Offre désactivée
    public static final String COLUMN_CANCELED_DEAL = "canceled_deal";

    //Cdn du flipper de l'ads
    public static final String COLUMN_ADS_INTERSTITIAL_IMAGE = "ads_interstitial_image";

    //Flip de l'offre
    public static final String COLUMN_INTERSTITIAL_IMAGE_CDN = "interstitial_image_CDN";

    /**
     * Declared as an integer in DATABASE_CREATE, like odr_disabled_scan, canceled_deal and
     * local_wallet_enabled.
     */
    public static final String COLUMN_ODR_ENABLED = "odr_enabled";

    public static final String COLUMN_ODR_AMOUNT = "odr_amount";

    public static final String COLUMN_ODR_AMOUNT_IS_PERCENT = "odr_amount_is_percent";

    /**
     * Declared as text in DATABASE_CREATE, so a list of barcodes has to be written into one string
     * and split again on reading.
     */
    public static final String COLUMN_ODR_VALID_BARCODES = "odr_valid_barcodes";

    public static final String COLUMN_ODR_DISABLED_SCAN = "odr_disabled_scan";

    public static final String COLUMN_IMPORTANT = "important";

    /**
     * The column name is spelled "reimbursment", unlike the one below, and queries must match it
     * exactly. Renaming the constant's value changes the column name in existing databases'
     * queries, not the stored column itself.
     */
    public static final String COLUMN_NUMBER_OF_REIMBURSMENT_FOR_DEAL = "number_of_reimbursment_for_deal";

    /**
     * Spelled "reimbursement"; do not align it with the column above without also changing the
     * stored schema.
     */
    public static final String COLUMN_NUMBER_OF_REIMBURSEMENT_BY_USER = "number_of_reimbursement_by_user";

    public static final String COLUMN_UUID = "uuid";

    /**
     * id_my_deal uses autoincrement, so SQLite never reuses the id of a deleted deal. Rows in
     * campaign_deal and refund_deal that still hold an old id therefore cannot match a newer deal.
     * api_id_deal keeps the API id apart from this local key. Varchar lengths such as 25 or 100
     * are not enforced by SQLite.
     */
    public static final String DATABASE_CREATE = "create table if not exists "
            + TAB_MY_DEAL + " ( "
            + COLUMN_ID_MY_DEAL + " integer primary key autoincrement "
            + ", "
            + COLUMN_CREATED_AT_DEAL + " varchar ( 100 ) "
            + ", "
            + COLUMN_UPDATED_AT_DEAL + " varchar ( 100 ) "
            + ", "
            + COLUMN_NAME_DEAL + " varchar ( 100 ) "
            + ", "
            + COLUMN_IMAGE_PATH + " varchar ( 100 ) "
            + ", "
            + COLUMN_API_ID_DEAL + " integer "
            + ", "
            + COLUMN_DESCRIPTION_DEAL + " text "
            + ", "
            + COLUMN_SHORT_DESCRIPTION_DEAL + " text "
            + ", "
            + COLUMN_BARCODE_CODE_DEAL + " varchar ( 50 ) "
            + ", "
            + COLUMN_BARCODE_TYPE_DEAL + " varchar ( 25 ) "
            + ", "
            + COLUMN_CODE_DEALS + " varchar ( 100 ) "
            + ", "
            + COLUMN_ENDED_DEALS + " varchar ( 100 ) "
            + ", "
            + COLUMN_OPTIONAL_DESCRIPTION + " text "
            + ", "
            + COLUMN_PASSBOOK_URL + " varchar ( 100 ) "
            + ", "
            + COLUMN_IMAGE_URL + " varchar ( 255 ) "
            + ", "
            + COLUMN_CLICKTAG_URL + " varchar ( 255 ) "
            + ", "
            + COLUMN_TRACKING_LINK + " varchar ( 100 ) "
            + ", "
            + COLUMN_LOCAL_WALLET_ENABLED + " integer "
            + ", "
            + COLUMN_CANCELED_DEAL + " integer "
            + ", "
            + COLUMN_ODR_DISABLED_SCAN + " integer "
            + ", "
            + COLUMN_ODR_ENABLED + " integer "
            + ", "
            + COLUMN_ODR_VALID_BARCODES + " text "
            + ", "
            + COLUMN_IMPORTANT + " integer "
            + ", "
            + COLUMN_DEAL_CAPPING + " integer "
            + ", "
            + COLUMN_NUMBER_OF_REIMBURSMENT_FOR_DEAL + " integer "
            + "); ";

}
