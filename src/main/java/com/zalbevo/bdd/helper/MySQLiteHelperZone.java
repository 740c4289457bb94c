package com.zalbevo.bdd.helper;

/**
 * Class MySQLiteHelperZone
 *
 * Class helper for the zone database on your device
 *
 */
public class MySQLiteHelperZone {

    // Table name
    public static final String TAB_ZONE = "zone";

    // Id de la zone enregistré en bdd
    public static final String COLUMN_ID_ZONE = "id_zone";

    // Nom de la zone
    public static final String COLUMN_NAME_ZONE = "name_zone";

    public static final String COLUMN_CREATED_AT = "created_at";

    public static final String COLUMN_UPDATED_AT = "updated_at";

    /**
     * Zone has no foreign key of its own; country points to it, and category points to country.
     * id_zone is an integer primary key that SQLite assigns when null.
     */
    public static final String DATABASE_CREATE = "create table if not exists "
        + TAB_ZONE
        + " ( "
        + COLUMN_ID_ZONE
        + " integer primary key "
        + ", "
        + COLUMN_NAME_ZONE
        + " varchar ( 155 ) "
        + ", "
        + COLUMN_CREATED_AT
        + " varchar ( 155 ) "
        + ", "
        + COLUMN_UPDATED_AT
        + " varchar ( 155 ) "
        + ")";

}
