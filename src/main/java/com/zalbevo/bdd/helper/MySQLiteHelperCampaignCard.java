/*
 * Holds the table name, columns and create statement of the campaign_card join table that links
 * campaigns to cards; DatabaseHelper.onCreate runs DATABASE_CREATE.
 */
package com.zalbevo.bdd.helper;

public class MySQLiteHelperCampaignCard {

	public static final String TAB_CAMPAIGN_CARD = "campaign_card" ;
	public static final String COLUMN_ID_CAMPAIGN = "id_campaign" ;
	/**
	 * The card foreign key targets card.id_card, the unique column, not the local autoincrement
	 * key.
	 */
	public static final String COLUMN_ID_CARD = "id_card" ;

	// requête de creation de la table
	public static final String DATABASE_CREATE = "create table if not exists "
			+ TAB_CAMPAIGN_CARD
			+ " ( "
			+ COLUMN_ID_CAMPAIGN + " integer , "
			+ COLUMN_ID_CARD + " integer , "
			+ "foreign key ( " + COLUMN_ID_CAMPAIGN + " ) references campaigns ( id_campaign) , "
			+ "foreign key ( " + COLUMN_ID_CARD + " ) references card ( id_card));" ;

}
