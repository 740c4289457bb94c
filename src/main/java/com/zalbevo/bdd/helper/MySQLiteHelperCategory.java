/*
 * Names the columns of the category table and builds its create statement, which ties each
 * category to one country through id_country.
 */
package com.zalbevo.bdd.helper;

/**
 * Class MySQLiteHelperCategory
 *
 * Class helper for the category database on your device
 *
 */
public class MySQLiteHelperCategory {

    // Table name
    public static final String TAB_CATEGORY = "category";

    // Id de la categorie
    public static final String COLUMN_ID_CATEGORY = "id_category";

    public static final String COLUMN_NAME_CATEGORY = "name_category";

    public static final String COLUMN_REMOTE_ID = "remote_id";

    public static final String COLUMN_CREATED_AT = "created_at";

    public static final String COLUMN_UPDATED_AT = "updated_at";

    public static final String COLUMN_VISIBILITY = "visibility";

    /**
     * This shares its name with the country table's id column, which the foreign key below points
     * to.
     */
    public static final String COLUMN_ID_COUNTRY = "id_country";

    /**
     * id_category is an integer primary key without autoincrement. visibility and remote_id are
     * integers, and the dates are varchar(155). The foreign key takes its table and column from
     * the country helper's constants, so renaming them there carries over here.
     */
    public static final String DATABASE_CREATE = "create table if not exists "
        + TAB_CATEGORY
        + " ( "
        + COLUMN_ID_CATEGORY
        + " integer primary key "
        + ", "
        + COLUMN_NAME_CATEGORY
        + " varchar ( 155 ) "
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
        + COLUMN_ID_COUNTRY
        + " integer , foreign key ("
        + COLUMN_ID_COUNTRY
        + ") references " + MySQLiteHelperCountry.TAB_COUNTRY +"("
        + MySQLiteHelperCountry.COLUMN_ID_COUNTRY
        + "))";

}
