package com.zalbevo.bdd.helper;

/**
 * Class MySQLiteHelperRefundDeal
 *
 * Class helper permettant la création de la table refund_deal dans la bdd de l'utilisateur
 *
 */

public class MySQLiteHelperRefundDeal {

    // Table name
    public static final String TAB_REFUND_DEAL= "refund_deal";

    // id = Id Unique enregistré en bdd
    public static final String COLUMN_ID_REFUND_DEAL= "id_refund_deal";

    // Id dans notre api du remboursement
    public static final String COLUMN_ID_API_REFUND_DEAL= "id_in_api_refund_deal";

    // Id associé à l'offre clef étrangere
    public static final String COLUMN_ID_MY_DEAL = "id_my_deal";

    // Date de creation du remboursement
    public static final String COLUMN_CREATED_AT_DEAL = "created_at_refund_deal";

    // Nom de l'offre remboursé
    public static final String COLUMN_NAME_REFUND_DEAL= "name_refund_deal";

    // Image enregistré en local et chemin
    public static final String COLUMN_REFUND_IMAGE_PATH = "img_url_refund_deal";

    // Fin du remboursement
    public static final String COLUMN_ENDED_REFUND_DEALS = "ended_refund_deal";

    // Remboursement annulé
    public static final String COLUMN_CANCELED_REFUND_DEAL= "canceled_refund_deal";

    // Flag si offre cachée
    public static final String COLUMN_IS_HIDDEN = "is_hidden";

    //product_barcode
    public static final String COLUMN_PRODUCT_BARCODE = "product_barcode";

    // uuid
    public static final String COLUMN_UUID = "uuid";

    //state
    public static final String COLUMN_STATE = "state";

    // DataBase creation SQL statement
    public static final String DATABASE_CREATE = "create table if not exists "
        + MySQLiteHelperRefundDeal.TAB_REFUND_DEAL
        + " ( "
        + COLUMN_ID_REFUND_DEAL
        + " integer primary key "
        + "autoincrement , "
        + COLUMN_ID_API_REFUND_DEAL
        + " integer "
        + ", "
        + COLUMN_ID_MY_DEAL
        + " integer "
        + ", "
        + COLUMN_CREATED_AT_DEAL
        + " text "
        + ", "
        + COLUMN_NAME_REFUND_DEAL
        + " text "
        + ", "
        + COLUMN_REFUND_IMAGE_PATH
        + " text "
        + ", "
        + COLUMN_ENDED_REFUND_DEALS
        + " integer "
        + ", "
        + COLUMN_CANCELED_REFUND_DEAL
        + " text "
        + ", "
        + "foreign key ( "
        + COLUMN_ID_MY_DEAL
        + " ) references " + MySQLiteHelperMyDeals.TAB_MY_DEAL +" ( "
        + MySQLiteHelperMyDeals.COLUMN_ID_MY_DEAL
        + ")) ;";


}
