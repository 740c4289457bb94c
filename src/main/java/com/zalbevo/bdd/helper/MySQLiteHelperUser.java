/*
 * Holds the user table's column names, one constant per column, and the statement that creates the
 * table when it does not exist.
 */
package com.zalbevo.bdd.helper;

/**
 * Class MySQLiteHelperUser
 * <p/>
 * Class helper for the user database on your device
 */
public class MySQLiteHelperUser {

    public static final String TAB_USER = "user";
    /**
     * id_user is the local autoincrement key. id_user_api is a separate plain integer column
     * beside it.
     */
    public static final String ID_USER = "id_user";
    public static final String ID_USER_API = "id_user_api";
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String CIVILITY = "civility";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String BIRTHDAY = "birthday";
    public static final String ADDRESS = "address";
    public static final String ADDRESS_ADDITIONAL = "address_additional";
    public static final String CITY = "city";
    public static final String COUNTRY = "country";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String SITUATION = "situation";
    /**
     * nb_children is declared as an integer column, unlike the text fields around it.
     */
    public static final String NB_CHILDREN = "nb_children";
    public static final String JOB = "job";
    public static final String LOGIN_PAYPAL = "login_paypal";
    public static final String RIB = "rib";
    /**
     * opt_belralio, opt_partners, validate_mentions and filled are all declared integer columns
     * rather than varchar.
     */
    public static final String OPT_BELRALIO = "opt_belralio";
    public static final String OPT_PARTNERS = "opt_partners";
    public static final String VALIDATE_MENTIONS = "validate_mentions";
    public static final String FILLED = "filled";
    /**
     * zipcode is listed here after the other fields, but the create statement places it right
     * after address_additional. The table's column order follows the statement, not the order of
     * these constants.
     */
    public static final String ZIPCODE = "zipcode";
    public static final String CREATED_AT = "created_at";
    public static final String UPDATED_AT = "updated_at";

    /**
     * Columns appear in the table in the order of this concatenation, so reordering the pieces
     * reorders the table. The dates are stored as varchar(20) strings, not as a date type. The job
     * length is split across two literals that join into "varchar (128 )".
     */
    public static final String DATABASE_CREATE = "create table if not exists "
            + TAB_USER + " ( " + ID_USER
            + " integer primary key autoincrement" + ", " + ID_USER_API + " integer "
            + ", " + EMAIL + " varchar ( 255 )" + ", " + PASSWORD + " varchar ( 45 )" + ", " + CIVILITY + " varchar ( 10 )"
            + ", " + FIRST_NAME + " varchar ( 45 )" + ", " + LAST_NAME + " varchar ( 45 )" + ", " + BIRTHDAY + " varchar ( 20 )"
            + ", " + ADDRESS + " varchar ( 255 )" + ", " + ADDRESS_ADDITIONAL + " varchar ( 255 )" + ", " + ZIPCODE + " varchar ( 10 )"
            + ", " + CITY + " varchar ( 128 )" + ", " + COUNTRY + " varchar ( 128 )" + ", " + PHONE_NUMBER + " varchar ( 20 )"
            + ", " + SITUATION + " varchar ( 45 )" + ", " + NB_CHILDREN + " integer " + ", " + JOB + " varchar (" + "128 )"
            + ", " + LOGIN_PAYPAL + " varchar ( 255 )" + ", " + RIB + " varchar ( 100 )" + ", " + OPT_BELRALIO + " integer "
            + ", " + OPT_PARTNERS + " integer" + ", " + VALIDATE_MENTIONS + " integer" + ", " + FILLED + " integer"
            + "," + CREATED_AT + " varchar ( 20 )" + ", " + UPDATED_AT + " varchar ( 20 )" + ")";

}
