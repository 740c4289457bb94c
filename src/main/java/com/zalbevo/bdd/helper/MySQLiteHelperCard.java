package com.zalbevo.bdd.helper;

/**
 * Class MySQLiteHelperCard
 *
 * Class helper pour la base de données Card de l'utilisateur
 *
 */
public class MySQLiteHelperCard {

    // Table name
    public static final String TAB_CARD = "card";

    // id = Id Unique enregistré en bdd
    public static final String COLUMN_ID_CARD_IN_DEVICE = "id_card_in_device";

    // Id dans notre api de la carte
    public static final String COLUMN_ID_CARD = "id_card";
    
    // Titre de la carte
    public static final String COLUMN_CARD_TITLE = "title_card";

    // Image de la carte de l'utilisateur
    public static final String COLUMN_IMAGE_CARD = "image_card";

    // Image de la carte de l'utilisateur Cdn
    public static final String COLUMN_IMAGE_CARD_CDN = "image_card_cdn";
    
    // Description de la carte
    public static final String COLUMN_DESCRIPTION_CARD = "description_card";

    // Description courte de la carte
    public static final String COLUMN_SHORT_DESCRIPTION_CARD = "short_description_card";

    // URL de la carte
    public static final String COLUMN_URL_CARD = "url_card";

    // Date de creation de la carte
    public static final String COLUMN_CARD_CREATED_AT = "created_at";

    // Date de derniere MAJ de la carte
    public static final String COLUMN_CARD_UPDATED_AT = "updated_at";

    // Method d'encodage du barcode de la carte
    public static final String COLUMN_CARD_ENCODE_TYPE = "encode_type_card";

    //visibility
    public static final String COLUMN_CARD_VISIBILITY = "visibility_card";

    //Sniffer mode
    public static final String COLUMN_CARD_SNIFFER_MODE = "sniffer_mode";

    // Nombre de digit de la carte
    public static final String COLUMN_CARD_DIGIT_NUMBER = "digit_number_card";

    // Prefix du numero de la carte
    public static final String COLUMN_NUMBER_PREFIX_CARD= "number_prefix_card";

    // Suffixe du numero de la carte
    public static final String COLUMN_NUMBER_SUFFIX_CARD= "number_suffix_card";

    // Flag d'autorisation d'adhesion automatique à la carte
    public static final String COLUMN_AUTOMATIC_ADHESION_ALLOWED_FLAG_CARD = "flag_automatic_adhesion_allowed_card";

    // Flag d'autorisation de recuperation de points
    public static final String COLUMN_POINT_RECUP_ALLOWED_FLAG_CARD = "flag_point_recup_allowed_card";

    // Flag autorisation necessitant une autorisation excplicite de l'utilisateur pour la recuperation de points
    public static final String COLUMN_POINT_RECUP_NEED_AUTH_FLAG_CARD = "flag_point_recup_need_auth_card";

    // Technique d'entrée du solde
    public static final String COLUMN_TECHNIC_FIELD_PHP_CARD = "technic_field_php_card";

    // URL des CGU de la carte
    public static final String COLUMN_CGU_CARD = "cgu_card";
    
    // Keywords de recherche de la carte
    public static final String COLUMN_SEARCH_GOOGLE_FIELD_CARD = "search_google_field_card";

    // Id de la categorie de la carte
    public static final String COLUMN_ID_CATEGORY = "id_category";

    // Id indentifier
    public static final String COLUMN_CARD_PROXY_CLASS_IDENTIFIER = "proxy_class_identifier";

    //UUID de remplissage
    public static final String COLUMN_UUID = "uuid";

    //Remote id
    public static final String COLUMN_REMOTE_ID = "remote_id";

    //Champ de saisie du login pour content la carte
    public static final String COLUMN_HELP_SOLDE_LOGIN = "help_solde_login";

    //Champ de saisie du password pour content la carte
    public static final String COLUMN_HELP_SOLDE_PASSWORD = "help_solde_password";

    // DataBase creation SQL statement
    public static final String DATABASE_CREATE = "create table if not exists "
            + TAB_CARD
            + " ( "
            + COLUMN_ID_CARD_IN_DEVICE
            + " integer primary key "
            + "autoincrement , "
            + COLUMN_ID_CARD
            + " integer unique "
            + ", "
            + COLUMN_CARD_TITLE
            + " varchar ( 255 ) "
            + ", "
            + COLUMN_CARD_CREATED_AT
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_CARD_UPDATED_AT
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_CARD_ENCODE_TYPE
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_CARD_DIGIT_NUMBER
            + " integer "
            + ", "
            + COLUMN_NUMBER_PREFIX_CARD
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_NUMBER_SUFFIX_CARD
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_IMAGE_CARD
            + " varchar ( 255 ) "
            + ", "
            + COLUMN_AUTOMATIC_ADHESION_ALLOWED_FLAG_CARD
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_POINT_RECUP_ALLOWED_FLAG_CARD
            + " varchar ( 155 ) "
            + " "
            + ", "
            + COLUMN_POINT_RECUP_NEED_AUTH_FLAG_CARD
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_TECHNIC_FIELD_PHP_CARD
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_CGU_CARD
            + " text "
            + ", "
            + COLUMN_SEARCH_GOOGLE_FIELD_CARD
            + " text "
            + ", "
            + COLUMN_CARD_VISIBILITY
            + " integer "
            + ", "
            + COLUMN_CARD_SNIFFER_MODE
            + " integer "
            + ", "
            + COLUMN_CARD_PROXY_CLASS_IDENTIFIER
            + " varchar ( 255 ) "
            + ", "
            + COLUMN_REMOTE_ID
            + " integer "
            + ", "
            + COLUMN_ID_CATEGORY
            + " "
            + ", foreign key ("
            + COLUMN_ID_CATEGORY
            + ") references "+ MySQLiteHelperCategory.TAB_CATEGORY +"("
            + MySQLiteHelperCategory.COLUMN_ID_CATEGORY
            + "))";
}
