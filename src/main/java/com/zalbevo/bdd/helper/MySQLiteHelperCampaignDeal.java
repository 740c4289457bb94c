/*
 * Holds the column names and the create statement for campaign_deal, a table that pairs a campaign
 * id with a deal id.
 */
package com.zalbevo.bdd.helper;

/**
 * Class MySQLiteHelperCampaignDeal
 * <p/>
 * Class helper for the campaign/deal link table on your device
 */
public class MySQLiteHelperCampaignDeal {

    public static final String COLUMN_ID_CAMPAIGN = "id_campaign";
    public static final String COLUMN_ID_DEAL = "id_deal";
    public static final String TAB_CAMPAIGN_DEAL = "campaign_deal";
    /**
     * Neither column is a primary key, so the schema accepts repeated pairs. The referenced tables
     * and columns are written as literals here, so renaming them elsewhere means editing this
     * string too.
     */
    public static final String DATABASE_CREATE = "create table if not exists "
            + TAB_CAMPAIGN_DEAL + " ( " + COLUMN_ID_CAMPAIGN + " integer "
            + ", " + COLUMN_ID_DEAL + " integer "
            + ", foreign key ( "
            + COLUMN_ID_CAMPAIGN
            + " ) references campaigns ( "
            + "id_campaign"
            + ") "
            + ", foreign key ( "
            + COLUMN_ID_DEAL
            + " ) references my_deal ( "
            + "id_my_deal"
            + ")"
            + ");";

}
