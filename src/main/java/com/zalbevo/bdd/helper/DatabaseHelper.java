/*
 * Creates and evolves the local SQLite schema for users, cards, deals, campaigns, refunds, areas
 * of interest and pending actions. The framework calls onCreate on a new database and onUpgrade
 * when the stored version is below DATABASE_VERSION. Most public static methods apply one schema
 * change or data write to the connection from DataSource.getDatabase(). They log any SQL error
 * instead of rethrowing it, so callers get no failure signal. Several of them rebuild or alter the
 * same tables, so each one's effect depends on which others already ran and in what order.
 */
package com.zalbevo.bdd.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalbevo.bdd.datasource.DataSource;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "belralio.db";
	// version database
	public static final int DATABASE_VERSION = 7;

	/**
	 * Constructor
	 * @param context
	 */
	public DatabaseHelper(Context context) {
		// Null selects the default cursor factory. The version passed here decides whether
		// onCreate or onUpgrade runs when the database is first opened.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// A new database gets the full current schema from here, and onUpgrade is not called for
		// it. Every table uses "if not exists", so re-running these statements leaves existing
		// tables untouched.
		database.execSQL("create table if not exists user ( id_user integer primary key autoincrement, id_user_api integer , email varchar ( 255 ), password varchar ( 45 ), civility varchar ( 10 ), first_name varchar ( 45 ), last_name varchar ( 45 ), birthday varchar ( 20 ), address varchar ( 255 ), address_additional varchar ( 255 ), zipcode varchar ( 10 ), city varchar ( 128 ), country varchar ( 128 ), phone_number varchar ( 20 ), situation varchar ( 45 ), nb_children integer , job varchar (128 ), login_paypal varchar ( 255 ), rib varchar ( 100 ), opt_belralio integer , opt_partners integer, validate_mentions integer, filled integer,created_at varchar ( 20 ), updated_at varchar ( 20 ))");
		database.execSQL("create table if not exists zone ( id_zone integer primary key , name_zone varchar ( 155 ) , created_at varchar ( 155 ) , updated_at varchar ( 155 ) )");
		database.execSQL("create table if not exists country ( id_country integer primary key , id_zone integer , name_country varchar ( 255 ) , remote_id integer , created_at varchar ( 155 ) , updated_at varchar ( 155 ) , visibility integer , img_path varchar ( 255 ) ,foreign key ( id_zone ) references zone ( id_zone))");
		database.execSQL("create table if not exists category ( id_category integer primary key , name_category varchar ( 155 ) , remote_id integer , created_at varchar ( 155 ) , updated_at varchar ( 155 ) , visibility integer , id_country integer , foreign key (id_country) references country(id_country))");
		// id_card_in_device is the local autoincrement key, while id_card is unique.
		// card_countries references the first and campaign_card references the second.
		database.execSQL("create table if not exists card ( id_card_in_device integer primary key autoincrement , id_card integer unique , title_card varchar ( 255 ) , created_at varchar ( 155 ) , updated_at varchar ( 155 ) , encode_type_card varchar ( 155 ) , digit_number_card integer , number_prefix_card varchar ( 155 ) , number_suffix_card varchar ( 155 ) , image_card varchar ( 255 ) , flag_automatic_adhesion_allowed_card varchar ( 155 ) , flag_point_recup_allowed_card varchar ( 155 )  , flag_point_recup_need_auth_card varchar ( 155 ) , technic_field_php_card varchar ( 155 ) , cgu_card text , search_google_field_card text , visibility_card integer , sniffer_mode integer , proxy_class_identifier varchar ( 255 ) , remote_id integer , id_category , foreign key (id_category) references category(id_category))");
		// number_card and point_sold are integer here. onUpgrade and
		// updateDatabaseNumberCardToVarchar recreate my_card with number_card as varchar.
		database.execSQL("create table if not exists my_card ( id integer primary key autoincrement , id_my_card integer , user_id integer , user_name varchar ( 155 ) , user_firstname varchar ( 155 ) , number_card integer , reference_card varchar ( 155 ) , login_card varchar ( 155 ) , password_card varchar ( 155 ) , point_sold integer , information_field text , enseign_name_my_card varchar ( 155 ) , encode_type_barcode_my_card varchar ( 100 ) , nb_views integer , critizr_popup varchar ( 155 ) , image_my_card varchar ( 155 ) );");
		// This definition already has important, deal_capping and number_of_reimbursment_for_deal.
		// The static methods that add those columns therefore fail on such a database with a
		// duplicate column error, which is only logged.
		database.execSQL("create table if not exists my_deal ( id_my_deal integer primary key autoincrement , created_at_deal varchar ( 100 ) , updated_at_deal varchar ( 100 ) , name_deal varchar ( 100 ) , img_url_deal varchar ( 100 ) , api_id_deal integer , description_deal text , short_description_deal text , barcode_code_deal varchar ( 50 ) , barcode_type_deal varchar ( 25 ) , code_deal varchar ( 100 ) , ended_deal varchar ( 100 ) , optional_description_deal text , passbook_url varchar ( 100 ) , image_url varchar ( 255 ) , clicktag_url varchar ( 255 ) , tracking_link varchar ( 100 ) , local_wallet_enabled integer , canceled_deal integer , odr_disabled_scan integer , odr_enabled integer , odr_valid_barcodes text , important integer , deal_capping integer , number_of_reimbursment_for_deal integer ); ");
		database.execSQL("create table if not exists campaigns ( id_campaign integer primary key , created_at_campaign varchar ( 100 ) , updated_at_campaign varchar ( 100 ) , name varchar ( 100 ) , started varchar ( 100 ) ) ;");
		// The statement comes from MySQLiteHelperCampaignCard, so the table and column names are
		// defined in one place.
		database.execSQL(MySQLiteHelperCampaignCard.DATABASE_CREATE);
		database.execSQL("create table if not exists campaign_deal ( id_campaign integer , id_deal integer , foreign key ( id_campaign ) references campaigns ( id_campaign) , foreign key ( id_deal ) references my_deal ( id_my_deal));");
        database.execSQL("create table if not exists refund_deal ( id_refund_deal integer primary key autoincrement , id_in_api_refund_deal integer , id_my_deal integer , created_at_refund_deal text , name_refund_deal text , img_url_refund_deal text , ended_refund_deal integer , canceled_refund_deal text , foreign key ( id_my_deal ) references my_deal ( id_my_deal)) ;");

		database.execSQL("create table if not exists pending_actions ( id integer primary key autoincrement , action varchar ( 155 ) , information varchar ( 255 ) , object_id integer );");

		// createIndex adds no "if not exists", so each index statement succeeds only once per
		// database. onCreate runs a single time, so that holds here.
		database.execSQL(createIndex("card_id_card_idx", "card", "id_card"));
        database.execSQL(createIndex("card_title_card_idx", "card", "title_card"));

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion){
        // Only databases older than version 7 are migrated. The rebuild turns number_card and
        // point_sold into varchar(155) and keeps the same 16 columns in the same order, so the
        // named INSERT...SELECT maps each column onto itself.
        if (oldVersion < 7){
            // If any of the four steps throws, setTransactionSuccessful is skipped and
            // endTransaction undoes the steps, so the old my_card stays as it was.
            database.beginTransaction();
            try{
                // The rename frees the name my_card, so the new definition can be created before
                // the rows are copied back from tmp_my_card_2.
                database.execSQL("ALTER TABLE my_card RENAME TO tmp_my_card_2") ;
                database.execSQL("create table if not exists my_card ( id integer primary key autoincrement , id_my_card integer , user_id integer , user_name varchar ( 155 ) , user_firstname varchar ( 155 ) , number_card varchar ( 155 ) , reference_card varchar ( 155 ) , login_card varchar ( 155 ) , password_card varchar ( 155 ) , point_sold varchar ( 155 ) , information_field text , enseign_name_my_card varchar ( 155 ) , encode_type_barcode_my_card varchar ( 100 ) , nb_views integer , critizr_popup varchar ( 155 ) , image_my_card varchar ( 155 ) );");
                database.execSQL("INSERT INTO my_card ( id, id_my_card, user_id, user_name, user_firstname, number_card, reference_card, login_card, password_card, point_sold, information_field, enseign_name_my_card, encode_type_barcode_my_card, nb_views, critizr_popup, image_my_card)  SELECT id, id_my_card, user_id, user_name, user_firstname, number_card, reference_card, login_card, password_card, point_sold, information_field, enseign_name_my_card, encode_type_barcode_my_card, nb_views, critizr_popup, image_my_card FROM tmp_my_card_2") ;
                database.execSQL("DROP TABLE tmp_my_card_2") ;
                database.setTransactionSuccessful();
            }catch (Exception e){
                Log.e("DataSource", "onUpgrade: " + e.getMessage());
            }finally {
                database.endTransaction();
            }
		}
    }

    public String createIndex(String indexName, String tableName, String columns){
        // Example: createIndex("card_id_card_idx", "card", "id_card") yields "create INDEX
        // card_id_card_idx ON card (id_card);". columns is inserted verbatim, so a comma-separated
        // list gives a composite index.
        String indexBloc = "create INDEX " + indexName + " ON " + tableName + " " + "("+ columns + ");";
        return indexBloc;
    }

    public static void updateDatabaseNumberCardToVarchar(Context context) {
        // Does the same rebuild as onUpgrade but on DataSource's connection, with point_sold left
        // integer and no transaction. An exception stops at that step and is only logged.
        SQLiteDatabase database = DataSource.getDatabase();
        // SELECT * copies by position, so the old my_card must have exactly these 16 columns in
        // this order. Once position or uuid has been added to my_card, the value count no longer
        // matches and the insert fails.
        try {
            // rename ancien table
            database.execSQL("ALTER TABLE my_card RENAME TO tmp;");

            // creer table
            database.execSQL("CREATE TABLE my_card(id integer primary key autoincrement,id_my_card integer,user_id integer,user_name varchar(155),user_firstname varchar(155),number_card varchar(155),reference_card varchar(155),login_card varchar(155),password_card varchar(155),point_sold integer,information_field text,enseign_name_my_card varchar(155),encode_type_barcode_my_card varchar(155),nb_views integer,critizr_popup varchar(155),image_my_card varchar(155));");

            // tout inserer
            database.execSQL("INSERT INTO my_card SELECT * FROM tmp;");

            // supprimer table temp
            database.execSQL("DROP table tmp;");
        }catch (Exception e){
            Log.e("DataSource", "updateDatabaseNumberCardToVarchar: " + e.getMessage());
        }
    }

    public static void updateDatabaseUpdateOdr(Context context){
        SQLiteDatabase database = DataSource.getDatabase();
        // Rebuilds my_deal with odr_disabled_scan, odr_enabled and odr_valid_barcodes after
        // canceled_deal. The copy names 19 old columns and fills the three new ones with
        // constants, giving 19 + 3 = 22 values for the 22 columns. Any other column already on
        // my_deal, such as important, is not carried over.
        try {
            // rename ancien table
            database.execSQL("ALTER TABLE my_deal RENAME TO tmp;");
            // creer table
            database.execSQL("CREATE TABLE my_deal(id_my_deal integer primary key autoincrement , created_at_deal varchar ( 100 ) , updated_at_deal varchar ( 100 ) , name_deal varchar ( 100 ) , img_url_deal varchar ( 100 ) , api_id_deal integer , description_deal text , short_description_deal text , barcode_code_deal varchar ( 50 ) , barcode_type_deal varchar ( 25 ) , code_deal varchar ( 100 ) , ended_deal varchar ( 100 ) , optional_description_deal text , passbook_url varchar ( 100 ) , image_url varchar ( 255 ) , clicktag_url varchar ( 255 ) , tracking_link varchar ( 100 ) , local_wallet_enabled integer , canceled_deal integer , odr_disabled_scan integer , odr_enabled integer , odr_valid_barcodes text );");
            // tous inserer
            database.execSQL("INSERT INTO my_deal SELECT id_my_deal,created_at_deal,updated_at_deal,name_deal,img_url_deal,api_id_deal,description_deal,short_description_deal,barcode_code_deal,barcode_type_deal,code_deal,ended_deal,optional_description_deal,passbook_url,image_url,clicktag_url,tracking_link,local_wallet_enabled,canceled_deal,0,0,\"\" FROM tmp;");
            // supprimer table temp
            database.execSQL("DROP table tmp;");
            // Reached only if the whole my_deal rebuild succeeded, because any earlier exception
            // jumps to the catch.
            database.execSQL("ALTER TABLE refund_deal ADD COLUMN state varchar (100)");
        }catch (Exception e){
            Log.e("DataSource", "updateDatabaseUpdateOdr: " + e.getMessage());
        }
    }

    public static void updateDatabaseUpdateImportantDeals(Context context){
        SQLiteDatabase database = DataSource.getDatabase();
        try {
            database.execSQL("ALTER TABLE my_deal ADD COLUMN important integer");
        }catch (Exception e){
            Log.e("DataSource", "updateDatabaseUpdateImportantDeals: " + e.getMessage());
        }
    }

    public static void addPositionToMyCard(Context context) {
        SQLiteDatabase database = DataSource.getDatabase();
        // position defaults to 0, so existing cards read 0 rather than null.
        database.beginTransaction();
        try {
            database.execSQL("ALTER TABLE my_card ADD COLUMN position integer default 0");
            database.setTransactionSuccessful();
        }catch (Exception e){
            Log.e("DataSource", "addPositionToMyCard: " + e.getMessage());
        }finally {
            database.endTransaction();
        }
    }

    public static void addIsFavoriteAndIsDeletedToMyDeal(Context context) {
        SQLiteDatabase database = DataSource.getDatabase();
        // Both ALTERs share one try. If is_deleted already exists, its exception also skips adding
        // is_favorite.
        try {
            database.execSQL("ALTER TABLE my_deal ADD COLUMN is_deleted integer default 0;");
            database.execSQL("ALTER TABLE my_deal ADD COLUMN is_favorite integer default 0;");
        }catch (Exception e){
            Log.e("DataSource", "addIsFavoriteAndIsDeletedToMyDeal: " + e.getMessage());
        }
    }

    public static void updateDBAPIV7(Context context) {
        SQLiteDatabase database = DataSource.getDatabase();
        // Statements run in order, and the first failure ends the method. For example, if
        // area_of_interest does not exist yet (addAreaOfInterestEntity creates it), the country
        // uuid column and both indexes are never created.
        try {
            // The composite primary key stores each card/country pair once. The card side points
            // at card.id_card_in_device.
            database.execSQL("create table if not exists card_countries ( id_card integer, id_country integer, PRIMARY KEY (id_card, id_country), foreign key ( id_card ) references card ( id_card_in_device), foreign key ( id_country ) references country ( id_country))");
            database.execSQL("ALTER TABLE card ADD COLUMN uuid integer");
            database.execSQL("ALTER TABLE card ADD COLUMN image_card_cdn varchar(255)");
            database.execSQL("ALTER TABLE my_deal ADD COLUMN uuid varchar(255)");
            database.execSQL("ALTER TABLE my_deal ADD COLUMN image_cdn_url varchar(255)");
            database.execSQL("ALTER TABLE my_deal ADD COLUMN interstitial_image_CDN varchar(255)");
            database.execSQL("ALTER TABLE my_deal ADD COLUMN weight integer");
            database.execSQL("ALTER TABLE my_card ADD COLUMN uuid varchar(255)");
            database.execSQL("ALTER TABLE my_card ADD COLUMN user_uuid varchar(255)");
            database.execSQL("ALTER TABLE refund_deal ADD COLUMN uuid varchar(255)");
            database.execSQL("ALTER TABLE area_of_interest ADD COLUMN uuid varchar(255)");
            database.execSQL("ALTER TABLE country ADD COLUMN uuid varchar(255)");
            database.execSQL("CREATE INDEX card_uuid_idx ON card (uuid, id_card);");
            database.execSQL("CREATE INDEX country_id_country_idx ON country (id_country);");
        }catch (Exception e){
            Log.e("DataSource", "updateDBAPIV7: " + e.getMessage());
        }
    }

    public static void updateDBAPIV71(Context context){
        SQLiteDatabase database = DataSource.getDatabase();
        // card_countries is created again, which does nothing if updateDBAPIV7 already made it.
        // Each unique index fails if it already exists or if its column holds duplicate values,
        // and that failure skips the rest. Rows with a null uuid do not conflict with each other.
        try {
            database.execSQL("create table if not exists card_countries ( id_card integer, id_country integer, PRIMARY KEY (id_card, id_country), foreign key ( id_card ) references card ( id_card_in_device), foreign key ( id_country ) references country ( id_country))");
            database.execSQL("CREATE UNIQUE INDEX country_id_country ON country (id_country);");
            database.execSQL("CREATE UNIQUE INDEX country_uuid ON country (uuid);");
            database.execSQL("CREATE UNIQUE INDEX card_uuid ON card (uuid);");
        }catch (Exception e){
            Log.e("DataSource", "updateDBAPIV71: error " + e.getMessage());
        }
    }

    public static void addDealCappingAndNumberOfReimbursmentForDealToMyDeal(Context context) {
        SQLiteDatabase database = DataSource.getDatabase();
        // Existing deals read 0 for both columns. As in the other two-step methods, a failure on
        // deal_capping skips the second column.
        try {
            database.execSQL("ALTER TABLE my_deal ADD COLUMN deal_capping integer default 0;");
            database.execSQL("ALTER TABLE my_deal ADD COLUMN number_of_reimbursment_for_deal integer default 0;");
        }catch (Exception e){
            Log.e("DataSource", "addDealCappingAndNumberOfReimbursmentForDealToMyDeal: " + e.getMessage());
        }
    }

    public static void addHelpSoldeLoginAndPasswordForMyCards(Context context) {
        SQLiteDatabase database = DataSource.getDatabase();
        // my_card is altered before card, so any failure on my_card leaves card without its two
        // columns.
        try {
            database.execSQL("ALTER TABLE my_card ADD COLUMN help_solde_login varchar (100) ;");
            database.execSQL("ALTER TABLE my_card ADD COLUMN help_solde_password varchar (100) ;");
            database.execSQL("ALTER TABLE card ADD COLUMN help_solde_login varchar (100) ;");
            database.execSQL("ALTER TABLE card ADD COLUMN help_solde_password varchar (100) ;");
        }catch (Exception e){
            Log.e("DataSource", "addHelpSoldeLoginAndPasswordForMyCards: " + e.getMessage());
        }
    }

    public static void addPremiumFieldsToDeal(Context context) {
        SQLiteDatabase database = DataSource.getDatabase();
        try {
            database.execSQL("ALTER TABLE my_deal ADD COLUMN premium_started varchar (30) ;");
            database.execSQL("ALTER TABLE my_deal ADD COLUMN premium_ended varchar (30) ;");
        }catch (Exception e){
            Log.e("DataSource", "addPremiumFieldsToDeal: " + e.getMessage());
        }
    }

    public static void addAdultOnlyFieldToDeal(Context context) {
        SQLiteDatabase database = DataSource.getDatabase();
        try {
            // There is no default, so existing deals read null for adult_only. The same holds for
            // the other single-column additions without a default.
            database.execSQL("ALTER TABLE my_deal ADD COLUMN adult_only integer ;");
        }catch (Exception e){
            Log.e("DataSource", "addAdultOnlyFieldToDeal: " + e.getMessage());
        }
    }

    public static void addBarcodeFieldToRefundDeal(Context context) {
        SQLiteDatabase database = DataSource.getDatabase();
        try {
            database.execSQL("ALTER TABLE refund_deal ADD COLUMN product_barcode varchar (50) ;");
        }catch (Exception e){
            Log.e("DataSource", "addBarcodeFieldToRefundDeal: " + e.getMessage());
        }
    }

    public static void addNumberOfReimbursementByUsertoDeal(Context context) {
        SQLiteDatabase database = DataSource.getDatabase();
        try {
            database.execSQL("ALTER TABLE my_deal ADD COLUMN number_of_reimbursement_by_user integer ;");
        }catch (Exception e){
            Log.e("DataSource", "addNumberOfReimbursementByUsertoDeal: error " + e.getMessage());
        }
    }

    public static void addAdsInterstitialImagetoDeal(Context context) {
        SQLiteDatabase database = DataSource.getDatabase();
        try {
            database.execSQL("ALTER TABLE my_deal ADD COLUMN ads_interstitial_image varchar (100) ;");
        }catch (Exception e){
            Log.e("DataSource", "addAdsInterstitialImagetoDeal: " + e.getMessage());
        }
    }

    public static void addOdrInfosToDeal(Context context) {
        SQLiteDatabase database = DataSource.getDatabase();
        try {
            // decimal(5,2) only gives the column numeric affinity in SQLite. The precision and
            // scale are not enforced.
            database.execSQL("ALTER TABLE my_deal ADD COLUMN odr_amount decimal(5,2) ;");
            database.execSQL("ALTER TABLE my_deal ADD COLUMN odr_amount_is_percent integer ;");
        }catch (Exception e){
            Log.e("DataSource", "addOdrInfosToDeal: " + e.getMessage());
        }
    }

    public static void addAreaOfInterestEntity(Context context) {
        SQLiteDatabase database = DataSource.getDatabase();
        try {
            // Plain CREATE TABLE, so a second call fails on the first statement and is only
            // logged. area_of_interest starts without the uuid column that updateDBAPIV7 adds and
            // insertAreaOfInterest writes.
            database.execSQL("CREATE TABLE area_of_interest(id integer primary key autoincrement , name varchar ( 255 ) );");
            // There is no key or foreign key, so the same deal/area pair can be stored many times.
            database.execSQL("CREATE TABLE deal_area_of_interest (id_deal integer ,id_area_of_interest integer)");
        } catch (Exception e) {
            Log.e("DataSource", "addAreaOfInterestEntity: " + e.getMessage());
        }
    }

    public static void addIsHiddenRefundDeal() {
        SQLiteDatabase database = DataSource.getDatabase();
        try {
            database.execSQL("ALTER TABLE refund_deal ADD COLUMN is_hidden text ;");
        }catch (Exception e){
            Log.e("DataSource", "addIsHiddenRefundDeal: " + e.getMessage());
        }
    }

    public static void insertAreaOfInterest(String uuid, String name) {
        SQLiteDatabase database = DataSource.getDatabase();
        // Requires the uuid column on area_of_interest; without it the insert throws, the
        // transaction rolls back and the error is logged. OR REPLACE replaces a row only when the
        // insert hits a unique or primary key constraint, and id is left to autoincrement.
        database.beginTransaction();
        try {
            database.execSQL("INSERT OR REPLACE INTO area_of_interest (uuid, name) VALUES (?, ?)", new Object[]{uuid, name});
            database.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
            Log.e("DataSource", "insertAreaOfInterest: error " + e.getMessage());
        }finally {
            database.endTransaction();
        }
    }

    public static void insertAssociation(String areaOfInterestId, int dealId) {
        SQLiteDatabase database = DataSource.getDatabase();
        database.beginTransaction();
        try {
            // Arguments are bound in column order, deal id first. There is no duplicate check, so
            // calling again for the same pair adds another row.
            database.execSQL("INSERT INTO deal_area_of_interest (id_deal, id_area_of_interest) VALUES (?, ?)", new Object[]{dealId, areaOfInterestId});
            database.setTransactionSuccessful();
        }catch (Exception e){
            Log.e("DataSource", "insertAssociation: " + e.getMessage());
        }finally {
            database.endTransaction();
        }
    }

    public static void deleteDealWithoutUuid(SQLiteDatabase database) {
        // Uses the caller's database and catches nothing, so SQL errors reach the caller. It
        // removes deals whose uuid is null or empty.
        database.execSQL("DELETE FROM my_deal WHERE uuid is NULL OR uuid = \"\"");
    }

    // ids is a comma-separated list ending with a trailing separator
    public static void deleteDelta(String ids, SQLiteDatabase database) {
        // ids must be non-empty, or substring(0, -1) throws. Example: "12, 15," becomes "12, 15",
        // splits into "12" and " 15", trims to two values and builds "?, ?". The delete then
        // removes every association whose id_deal is neither 12 nor 15.
        String list = ids.substring(0, ids.length() - 1);
        List<String> args = new ArrayList<>();
        StringBuilder placeholders = new StringBuilder();
        for (String id : list.split(",")) {
            String value = id.trim();
            // Blank entries, such as one between ",,", add no placeholder and no argument.
            if (value.isEmpty()) {
                continue;
            }
            // A separator precedes every placeholder except the first.
            if (placeholders.length() > 0) {
                placeholders.append(", ");
            }
            placeholders.append("?");
            args.add(value);
        }
        // Only the placeholder list is concatenated into the SQL, and the ids are bound as
        // arguments. Like deleteDealWithoutUuid, this method lets exceptions propagate.
        database.execSQL("DELETE FROM deal_area_of_interest WHERE id_deal NOT IN (" + placeholders + ")", args.toArray());
    }
}
