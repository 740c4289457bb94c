/*
 * Names the country table's columns and builds its create statement, which links each country to a
 * zone through id_zone.
 */
package com.zalbevo.bdd.helper;

/**
 * Class MySQLiteHelperCountry
 *
 * Class helper for the country database on your device
 *
 */
public class MySQLiteHelperCountry {

    // Table name
    public static final String TAB_COUNTRY = "country";

    // Id du pays enregistré en bdd
    public static final String COLUMN_ID_COUNTRY = "id_country";

    // Id de la zone enregistré en bdd
    public static final String COLUMN_ID_ZONE = "id_zone";

    // Nom du pays
    public static final String COLUMN_NAME_COUNTRY = "name_country";

    /**
     * remote_id is an integer column kept apart from the local primary key id_country.
     */
    public static final String COLUMN_REMOTE_ID = "remote_id";

    public static final String COLUMN_UUID = "uuid";

    public static final String COLUMN_CREATED_AT = "created_at";

    public static final String COLUMN_UPDATED_AT = "updated_at";

    public static final String COLUMN_VISIBILITY = "visibility";

    public static final String COLUMN_IMG_PATH = "img_path";

    /**
     * The statement declares eight columns. id_country is the integer primary key, and id_zone,
     * remote_id and visibility are integers. The name and image path are varchar(255), and the two
     * dates are varchar(155). The foreign key reads its target from the zone helper's constants,
     * so it follows any rename made there.
     */
    public static final String DATABASE_CREATE = "create table if not exists "
        + TAB_COUNTRY
        + " ( "
        + COLUMN_ID_COUNTRY
        + " integer primary key "
        + ", "
        + COLUMN_ID_ZONE
        + " integer "
        + ", "
        + COLUMN_NAME_COUNTRY
        + " varchar ( 255 ) "
        + ", "
        + COLUMN_REMOTE_ID
        + " integer "
        + ", "
        + COLUMN_CREATED_AT
        + " varchar ( 155 ) "
        + ", "
        + COLUMN_UPDATED_AT
        + " varchar ( 155 ) "
        + ", "
        + COLUMN_VISIBILITY
        + " integer "
        + ", "
        + COLUMN_IMG_PATH
        + " varchar ( 255 ) "
        + ","
        + "foreign key ( "
        + COLUMN_ID_ZONE
        + " ) references " + MySQLiteHelperZone.TAB_ZONE +" ( "
        + MySQLiteHelperZone.COLUMN_ID_ZONE
        + "))";

}
