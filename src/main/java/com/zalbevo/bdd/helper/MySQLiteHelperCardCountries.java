/*
 * Defines card_countries, a link table that ties cards to countries, and its create statement.
 */
package com.zalbevo.bdd.helper;

public class MySQLiteHelperCardCountries {

    public static final String COLUMN_ID_CARD = "id_card";
    public static final String COLUMN_ID_COUNTRY = "id_country";
    public static final String TAB_CARD_COUNTRIES = "card_countries";
    /**
     * The composite primary key on (id_card, id_country) rejects a repeated pairing. id_card
     * points at the card table's id_card_in_device column, not its id_card column, so rows link by
     * the device id.
     */
    public static final String DATABASE_CREATE = "create table if not exists "
            + TAB_CARD_COUNTRIES + " ( " + COLUMN_ID_CARD
            + " integer"
            + ", "
            + COLUMN_ID_COUNTRY
            + " integer, "
            + "PRIMARY KEY (" + COLUMN_ID_CARD + ", " + COLUMN_ID_COUNTRY +")"
            + ", foreign key ( "
            + COLUMN_ID_CARD
            + " ) references " + MySQLiteHelperCard.TAB_CARD + " ( "
            + MySQLiteHelperCard.COLUMN_ID_CARD_IN_DEVICE
            + ")"
            + ", foreign key ( "
            + COLUMN_ID_COUNTRY
            + " ) references " + MySQLiteHelperCountry.TAB_COUNTRY + " ( "
            + MySQLiteHelperCountry.COLUMN_ID_COUNTRY
            + "))";

}
