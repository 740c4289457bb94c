/*
 * Defines the column names of the campaigns table and the statement that creates it when it is
 * absent.
 */
package com.zalbevo.bdd.helper;

/**
 * Class MySQLiteHelperCampaigns
 * <p/>
 * Class helper for the campaigns database on your device
 */
public class MySQLiteHelperCampaigns {

    public static final String COLUMN_ID_CAMPAIGN = "id_campaign";
    public static final String COLUMN_CREATED_AT_CAMPAIGN = "created_at_campaign";
    public static final String COLUMN_UPDATED_AT_CAMPAIGN = "updated_at_campaign";
    public static final String COLUMN_NAME_CAMPAIGN = "name";
    public static final String COLUMN_STARTED = "started";
    public static final String TAB_CAMPAIGNS = "campaigns";
    /**
     * Only id_campaign is an integer key. Both dates, the name and started are all declared
     * varchar(100), so started is stored as text, not as a number. Running this on an existing
     * table leaves that table unchanged.
     */
    public static final String DATABASE_CREATE = "create table if not exists "
            + TAB_CAMPAIGNS + " ( " + COLUMN_ID_CAMPAIGN
            + " integer primary key " + ", " + COLUMN_CREATED_AT_CAMPAIGN
            + " varchar ( 100 ) " + ", " + COLUMN_UPDATED_AT_CAMPAIGN
            + " varchar ( 100 ) " + ", " + COLUMN_NAME_CAMPAIGN
            + " varchar ( 100 ) " + ", " + COLUMN_STARTED
            + " varchar ( 100 ) " + ") ;";
}
