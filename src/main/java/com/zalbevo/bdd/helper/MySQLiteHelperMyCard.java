package com.zalbevo.bdd.helper;

/**
 * Class MySQLiteHelperMyCard
 *
 * Class helper pour la base de données Card de l'utilisateur
 *
 */
public class MySQLiteHelperMyCard {

    // Table name
    public static final String TAB_MY_CARD = "my_card";

    // Cle primaire
    public static final String COLUMN_ID = "id";

    // Id de la carte de l'utilisateur
    public static final String COLUMN_ID_MY_CARD = "id_my_card";

    // Id de l'utilisateur
    public static final String COLUMN_ID_USER = "user_id";

    // UID de l'utilisateur
    public static final String COLUMN_USER_UUID = "user_uuid";

    // Nom de l'utilisateur
    public static final String COLUMN_NAME_USER = "user_name";

    // Prenom de l'utilisateur
    public static final String COLUMN_FIRSTNAME_USER = "user_firstname";

    // Numero de carte de l'utilisateur
    public static final String COLUMN_NUMBER_CARD = "number_card";

    // Reference de carte de l'utilisateur
    public static final String COLUMN_REFERENCE_CARD = "reference_card";

    // Peupliement du login de la card
    public static final String COLUMN_LOGIN_CARD = "login_card";

    // Peupliement du password de la card
    public static final String COLUMN_PASSWORD_CARD = "password_card";

    // Nombre de points de la carte de l'utilisateur
    public static final String COLUMN_POINT_SOLD= "point_sold";

    // Les informations complementaires de la card
    public static final String COLUMN_INFORM_FIELD = "information_field";

    // Encodage du barcode de ma card
    public static final String COLUMN_ENCODE_TYPE_BARCODE_MY_CARD = "encode_type_barcode_my_card";

    // Nom de l'enseigne associé à la carte de l'utilisateur
    public static final String COLUMN_ENSEIGN_NAME_MY_CARD = "enseign_name_my_card";

    //Nombre de vue de l'adheision d'une la carte
    public static final String COLUMN_NB_VIEWS = "nb_views";

    //Flag de l'apparition de la popup critizer
    public static final String COLUMN_CRITIZR_POPUP = "critizr_popup";

    //Image de remplacement de la carte
    public static final String COLUMN_IMAGE_MY_CARD = "image_my_card";

    //Position de la carte pour ajout ou deplacament
    public static final String COLUMN_POSITION = "position";

    //Login Sold utilisateur
    public static final String COLUMN_HELP_SOLDE_LOGIN = "help_solde_login";

    //Pass Sold utilisateur
    public static final String COLUMN_HELP_SOLDE_PASSWORD = "help_solde_password";

    //UUID
    public static final String COLUMN_UUID = "uuid";

    // DataBase creation SQL statement
    public static final String DATABASE_CREATE = "create table if not exists "
        + TAB_MY_CARD
        + " ( "
        + COLUMN_ID
        + " integer primary key "
        + "autoincrement , "
        + COLUMN_ID_MY_CARD
        + " integer "
        + ", "
        + COLUMN_ID_USER
        + " integer "
        + ", "
        + COLUMN_NAME_USER
        + " varchar ( 155 ) "
        + ", "
        + COLUMN_FIRSTNAME_USER
        + " varchar ( 155 ) "
        + ", "
        + COLUMN_NUMBER_CARD
        + " integer "
        + ", "
        + COLUMN_REFERENCE_CARD
        + " varchar ( 155 ) "
        + ", "
        + COLUMN_LOGIN_CARD
        + " varchar ( 155 ) "
        + ", "
        + COLUMN_PASSWORD_CARD
        + " varchar ( 155 ) "
        + ", "
        + COLUMN_POINT_SOLD
        + " integer "
        + ", "
        + COLUMN_INFORM_FIELD
        + " text "
        + ", "
        + COLUMN_ENSEIGN_NAME_MY_CARD
        + " varchar ( 155 ) "
        + ", "
        + COLUMN_ENCODE_TYPE_BARCODE_MY_CARD
        + " varchar ( 100 ) "
        + ", "
        + COLUMN_NB_VIEWS
        + " integer "
        + ", "
        + COLUMN_CRITIZR_POPUP
        + " varchar ( 155 ) "
        + ", "
        + COLUMN_IMAGE_MY_CARD
        + " varchar ( 155 ) "
        + ");";

    // DataBase creation SQL statement
    public static final String DATABASE_CREATE_2 = "create table if not exists "
            + TAB_MY_CARD
            + " ( "
            + COLUMN_ID
            + " integer primary key "
            + "autoincrement , "
            + COLUMN_ID_MY_CARD
            + " integer "
            + ", "
            + COLUMN_ID_USER
            + " integer "
            + ", "
            + COLUMN_NAME_USER
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_FIRSTNAME_USER
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_NUMBER_CARD
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_REFERENCE_CARD
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_LOGIN_CARD
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_PASSWORD_CARD
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_POINT_SOLD
            + " integer "
            + ", "
            + COLUMN_INFORM_FIELD
            + " text "
            + ", "
            + COLUMN_ENSEIGN_NAME_MY_CARD
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_ENCODE_TYPE_BARCODE_MY_CARD
            + " varchar ( 100 ) "
            + ", "
            + COLUMN_NB_VIEWS
            + " integer "
            + ", "
            + COLUMN_CRITIZR_POPUP
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_IMAGE_MY_CARD
            + " varchar ( 155 ) "
            + ");";

    // DataBase creation SQL statement
    public static final String DATABASE_CREATE_3 = "create table if not exists "
            + TAB_MY_CARD
            + " ( "
            + COLUMN_ID
            + " integer primary key "
            + "autoincrement , "
            + COLUMN_ID_MY_CARD
            + " integer "
            + ", "
            + COLUMN_ID_USER
            + " integer "
            + ", "
            + COLUMN_NAME_USER
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_FIRSTNAME_USER
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_NUMBER_CARD
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_REFERENCE_CARD
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_LOGIN_CARD
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_PASSWORD_CARD
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_POINT_SOLD
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_INFORM_FIELD
            + " text "
            + ", "
            + COLUMN_ENSEIGN_NAME_MY_CARD
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_ENCODE_TYPE_BARCODE_MY_CARD
            + " varchar ( 100 ) "
            + ", "
            + COLUMN_NB_VIEWS
            + " integer "
            + ", "
            + COLUMN_CRITIZR_POPUP
            + " varchar ( 155 ) "
            + ", "
            + COLUMN_IMAGE_MY_CARD
            + " varchar ( 155 ) "
            + ");";
}
