/*
 * Stores and reads the app's local SQLite data: the user profile, the card catalogue with its
 * zones, countries and categories, the user's own cards (my_card), deals, refund requests, areas
 * of interest and pending actions. Every query reaches the database through the static
 * getDatabase(), which opens a writable handle from the static helper on first use and reopens it
 * whenever it has been closed. Many writes call close() in a finally block, so the next read
 * reopens the handle. Rows become model objects through private cursorTo... mappers that look
 * columns up by name. The two JSON syncs (createCardsWithTransaction and insertDeals) each run in
 * one transaction and rethrow any failure as JSONException, while most single-row methods log
 * errors and return null, an empty object or a default. A DataSource must be constructed before
 * the static open() or getDatabase() is called, because both go through databaseHelper.
 */
package com.zalbevo.bdd.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.zalbevo.bdd.helper.DatabaseHelper;
import com.zalbevo.bdd.modele.Card;
import com.zalbevo.bdd.modele.Category;
import com.zalbevo.bdd.modele.Country;
import com.zalbevo.bdd.modele.Deals;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.bdd.modele.MyCardWidgetItem;
import com.zalbevo.bdd.modele.PendingAction;
import com.zalbevo.bdd.modele.RefundDeal;
import com.zalbevo.bdd.modele.User;
import com.zalbevo.bdd.modele.Zone;
import com.zalbevo.config.Constant;
import com.zalbevo.config.Utils;
import com.zalbevo.modele.view.DealItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All instances share the static database and databaseHelper fields. Building a second DataSource
 * therefore replaces the helper that every instance and every static caller uses from then on.
 */
public class DataSource {

	public static final String TAG = "DataSource";
	/**
	 * Holds the handle last stored by getDatabase(). It is null until the first getDatabase() call
	 * and is closed by close(). Because it is public and static, other code can read it directly
	 * and skip the reopen check in getDatabase().
	 */
	public static SQLiteDatabase database;
	/**
	 * Assigned by each constructor call. open() dereferences it, so calling the static methods
	 * before any DataSource exists throws NullPointerException.
	 */
	private static DatabaseHelper databaseHelper;
	/**
	 * Projection for the user lookups made with query(). cursorToUser reads each of these names,
	 * so a column added to the mapper must be added here too, or getColumnIndex returns -1 for it.
	 */
	private String[] allColumnsUser = { "id_user", "id_user_api", "email", "password", "civility", "first_name", "last_name", "birthday",
			"address", "address_additional", "zipcode", "city", "country", "phone_number", "situation", "nb_children",
			"job", "login_paypal", "rib", "opt_belralio", "opt_partners", "validate_mentions", "filled",
			"created_at", "updated_at" };

	private String[] allColumnsCard = { "id_card", "id_card_in_device", "title_card", "created_at", "updated_at", "encode_type_card", "digit_number_card",
			"number_prefix_card", "number_suffix_card", "image_card", "flag_automatic_adhesion_allowed_card", "flag_point_recup_allowed_card",
			"flag_point_recup_need_auth_card", "technic_field_php_card", "cgu_card", "search_google_field_card", "visibility_card", "sniffer_mode",
			"proxy_class_identifier", "remote_id", "id_category", "help_solde_login", "help_solde_password" };

	/**
	 * Projection used by getZoneByIdZone. It holds exactly the four columns cursorToZone reads.
	 */
	private String[] allColumnsZone = { "id_zone", "name_zone", "created_at", "updated_at" };

	private String[] allColumnsCountry = { "id_country", "id_zone", "name_country", "remote_id", "created_at", "updated_at",
			"visibility", "img_path" };

	/**
	 * Projection used by getCategoryByIdCategory. It matches the seven columns cursorToCategory
	 * reads.
	 */
	private String[] allColumnsCategory = { "id_category", "name_category", "remote_id", "created_at", "updated_at", "visibility",
			"id_country" };

	/**
	 * Projection for my_card reads made with query(). It has no position column, so rows fetched
	 * with it go through cursorToMyCard, not cursorToMyCardWithPosition.
	 */
	private String[] allColumnsMyCard = { "id", "id_my_card", "user_id", "user_name", "user_firstname", "number_card",
			"reference_card", "login_card", "password_card", "point_sold", "information_field", "enseign_name_my_card",
			"encode_type_barcode_my_card", "nb_views", "critizr_popup", "image_my_card", "help_solde_login", "help_solde_password",
			"uuid", "user_uuid" };

	/**
	 * Holds exactly the columns cursorToMyDeals reads. createDeal uses it to re-read the row it
	 * just inserted.
	 */
	private String[] allColumnsMyDeals = { "id_my_deal", "created_at_deal", "updated_at_deal", "name_deal", "img_url_deal", "api_id_deal", "description_deal",
			"short_description_deal", "barcode_code_deal", "barcode_type_deal", "code_deal", "ended_deal", "optional_description_deal", "passbook_url",
			"image_url", "clicktag_url", "tracking_link", "local_wallet_enabled", "canceled_deal", "odr_disabled_scan",
			"odr_enabled", "odr_valid_barcodes", "is_favorite", "deal_capping", "number_of_reimbursment_for_deal", "uuid",
			"interstitial_image_CDN", "image_cdn_url" };
	/**
	 * Matches the columns cursorToRefundDeal reads. is_hidden is not among them, so RefundDeal
	 * objects built from this projection never carry it.
	 */
	private String[] allColumnsRefundDeals = { "id_refund_deal", "id_in_api_refund_deal", "id_my_deal", "created_at_refund_deal", "name_refund_deal",
			"img_url_refund_deal", "ended_refund_deal", "canceled_refund_deal", "state", "product_barcode", "uuid" };

	/**
	 * Projection used by createPendingAction to re-read the inserted row for
	 * cursorToPendingAction.
	 */
	private String[] allColumnsPendingAction = { "id", "action", "object_id", "information" };

	/**
	 * Instance helper used by insertDeals to turn web-service dates into stored timestamps. Other
	 * methods call the static Utils variants instead.
	 */
	Utils utils;

	/**
	 * The context is used only to build the helper and the Utils instance. Neither one opens the
	 * database yet; that happens lazily in getDatabase().
	 */
	public DataSource(Context context) {
		databaseHelper = new DatabaseHelper(context);
		utils = new Utils(context);
	}

	/**
	 * Returns a handle from the helper without storing it in the static field. Callers that want
	 * the shared, reopenable handle go through getDatabase().
	 */
	public static SQLiteDatabase open() throws SQLException {
		SQLiteDatabase dbb = databaseHelper.getWritableDatabase();
		return dbb;
	}

	/**
	 * Closes the helper first, then the shared handle. Any exception is logged and swallowed,
	 * including the one thrown when database is still null. Afterwards getDatabase() sees a closed
	 * handle and reopens it on the next call.
	 */
	public void close() {
		try {
			databaseHelper.close();
			database.close();
		} catch (Exception e) {
			Log.e(TAG, "close() the function is not closed");
		}
	}

	/**
	 * Three cases: when no handle exists yet, it opens one; when the stored handle has been
	 * closed, it opens a new one; when the handle is open, it returns it unchanged. This lets the
	 * methods below call close() freely and still run their next query.
	 */
	public static SQLiteDatabase getDatabase() {
		if (database != null) {
			if (!database.isOpen()) {
				database = open();
			}
		} else {
			database = open();
		}
		return database;
	}

	/**
	 * Passes the static field as it is, so getDatabase() must have run before this call, or the
	 * helper receives null.
	 */
	public void onCreate() {
		databaseHelper.onCreate(database);
	}

	/**
	 * Runs a raw statement with no bind arguments through the shared handle. Any SQL error reaches
	 * the caller unchanged.
	 */
	public void execSQL(String query) {

		getDatabase().execSQL(query);
	}

	/**
	 * The cursor must already sit on a row. Columns are found by name, so the method works both
	 * with the allColumnsUser projection and with SELECT u.* results.
	 */
	private User cursorToUser(Cursor cursor) {
		User user = new User();
		user.setIdUser(cursor.getInt(cursor.getColumnIndex("id_user")));
		user.setIdUserApi(cursor.getString(cursor.getColumnIndex("id_user_api")));
		user.setEmail(cursor.getString(cursor.getColumnIndex("email")));
		user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
		user.setCivility(cursor.getString(cursor.getColumnIndex("civility")));
		user.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
		user.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));
		user.setBirthdate(cursor.getString(cursor.getColumnIndex("birthday")));
		user.setAddress(cursor.getString(cursor.getColumnIndex("address")));
		user.setAddressAdditional(cursor.getString(cursor.getColumnIndex("address_additional")));
		user.setZipcode(cursor.getString(cursor.getColumnIndex("zipcode")));
		user.setCity(cursor.getString(cursor.getColumnIndex("city")));
		user.setCountry(cursor.getString(cursor.getColumnIndex("country")));
		user.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
		user.setSituation(cursor.getString(cursor.getColumnIndex("situation")));
		user.setNbChildren(cursor.getInt(cursor.getColumnIndex("nb_children")));
		user.setJob(cursor.getString(cursor.getColumnIndex("job")));
		user.setLoginPaypal(cursor.getString(cursor.getColumnIndex("login_paypal")));
		user.setRib(cursor.getString(cursor.getColumnIndex("rib")));
		user.setOptBelralio(cursor.getInt(cursor.getColumnIndex("opt_belralio")));
		user.setOptPartners(cursor.getInt(cursor.getColumnIndex("opt_partners")));
		user.setValidateMentions(cursor.getInt(cursor.getColumnIndex("validate_mentions")));
		user.setFilled(cursor.getInt(cursor.getColumnIndex("filled")));
		user.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
		user.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
		return user;
	}

	/**
	 * Inserts with CONFLICT_IGNORE and then re-reads the row by its new local id. On an ignored
	 * conflict Android returns -1, the re-read finds no row, cursorToUser fails on the empty
	 * cursor, the exception is caught, and the method returns null.
	 */
	public User createUser(String id_user_api, String email, String password, int filled, int validate, int optionfidall, int optionpartenaires, int nb_children, String created_at, String updated_at,
			String civility, String first_name, String last_name, String birthday, String address, String address_additional, String zipcode, String city, int country, String phone_number, String situation,
			String job) throws SQLiteDatabaseLockedException {
		ContentValues values = new ContentValues();
		values.put("id_user_api", id_user_api);
		values.put("email", email);
		values.put("password", password);
		values.put("filled", filled);
		values.put("validate_mentions", validate);
		values.put("opt_belralio", optionfidall);
		values.put("opt_partners", optionpartenaires);
		values.put("nb_children", nb_children);
		values.put("created_at", created_at);
		values.put("updated_at", updated_at);
		values.put("civility", civility);
		values.put("first_name", first_name);
		values.put("last_name", last_name);
		values.put("birthday", birthday);
		values.put("address", address);
		values.put("address_additional", address_additional);
		values.put("zipcode", zipcode);
		values.put("city", city);
		values.put("country", country);
		values.put("phone_number", phone_number);
		values.put("situation", situation);
		values.put("job", job);
		// The id starts at 0, so when the insert throws, the re-read looks for id_user = 0 instead
		// of a fresh row.
		long insertId = 0;
		Cursor cursor = null;
		try {
			insertId = getDatabase().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		} catch (Exception e) {
			Log.e(TAG, "createUser: " + e.getMessage());
		} finally {
			// The handle is closed right after the write. The query below then calls
			// getDatabase(), which reopens it.
			close();
		}

		User user = null;
		try {
			// Reading the row back gives the caller the stored values, including the generated
			// id_user, rather than the arguments that were passed in.
			cursor = getDatabase().query("user", allColumnsUser, "id_user = " + insertId, null, null, null, null);
			cursor.moveToFirst();
			user = cursorToUser(cursor);
		} catch (Exception e) {
			Log.e(TAG, "createUser: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return user;
	}

	/**
	 * Overwrites every profile column of one user and returns the row as stored. When no row has
	 * that id, the update changes nothing, the re-read finds no row, and the caught failure makes
	 * the method return null.
	 */
	public User updateUser(int user_id, String civility, String first_name, String last_name, String birthdate, String address, String address_additional, String zipcode, String city, int country_id,
			String phone_number, String situation, String nb_children, String job, int optfidall, int optpartenaires, int filled, String updated_at) throws SQLiteDatabaseLockedException {
		ContentValues values = new ContentValues();
		values.put("civility", civility);
		values.put("first_name", first_name);
		values.put("last_name", last_name);
		values.put("birthday", birthdate);
		values.put("address", address);
		values.put("address_additional", address_additional);
		values.put("zipcode", zipcode);
		values.put("city", city);
		values.put("country", country_id);
		values.put("phone_number", phone_number);
		values.put("situation", situation);
		values.put("nb_children", nb_children);
		values.put("job", job);
		values.put("opt_belralio", optfidall);
		values.put("opt_partners", optpartenaires);
		values.put("filled", filled);
		values.put("updated_at", updated_at);
		// The local id is spliced into the clause as a number. Only that single row is targeted.
		String whereClause = "id_user = " + user_id;

		try {
			// CONFLICT_IGNORE skips a row whose new values would break a constraint; no exception
			// is raised in that case. The re-read then returns the old values.
			getDatabase().updateWithOnConflict("user", values, whereClause, null, SQLiteDatabase.CONFLICT_IGNORE);
		} catch (Exception e) {
			Log.e(TAG, "updateUser: error : " + e.getMessage());
		} finally {
			close();
		}

		Cursor cursor = null;
		User user = null;
		try {
			cursor = getDatabase().query("user", allColumnsUser, "id_user = " + user_id, null, null, null, null);
			cursor.moveToFirst();
			user = cursorToUser(cursor);
		} catch (Exception e) {
			Log.e(TAG, "updateUser: error : " + e.getMessage());

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}
		return user;
	}

	/**
	 * Writes only the two opt-in flags, stored as integers, and returns the refreshed user, or
	 * null when no row has that id.
	 */
	public User updateUserOptinV7(int user_id, int optfidall, int optpartenaires) {
		ContentValues values = new ContentValues();
		values.put("opt_belralio", optfidall);
		values.put("opt_partners", optpartenaires);
		String whereClause = "id_user = " + user_id;

		try {
			getDatabase().updateWithOnConflict("user", values, whereClause, null, SQLiteDatabase.CONFLICT_IGNORE);
		} catch (Exception e) {
			Log.e(TAG, "updateUserOptinV7: error : " + e.getMessage());
		} finally {
			close();
		}

		Cursor cursor = null;
		User user = null;
		try {
			cursor = getDatabase().query("user", allColumnsUser, "id_user = " + user_id, null, null, null, null);
			cursor.moveToFirst();
			user = cursorToUser(cursor);
		} catch (Exception e) {
			Log.e(TAG, "updateUserOptinV7: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return user;
	}

	/**
	 * Same two columns as updateUserOptinV7, but the values come in as strings and are put as
	 * strings into ContentValues. The result is again the re-read user or null.
	 */
	public User updateUserOptin(int user_id, String optfidall, String optpartenaires) {
		ContentValues values = new ContentValues();
		values.put("opt_belralio", optfidall);
		values.put("opt_partners", optpartenaires);

		String whereClause = "id_user = " + user_id;

		try {
			getDatabase().updateWithOnConflict("user", values, whereClause, null, SQLiteDatabase.CONFLICT_IGNORE);
		} catch (Exception e) {
			Log.e(TAG, "updateUserOptin: " + e.getMessage());
		} finally {
			close();
		}

		Cursor cursor = null;
		User user = null;
		try {
			cursor = getDatabase().query("user", allColumnsUser, "id_user = " + user_id, null, null, null, null);
			cursor.moveToFirst();
			user = cursorToUser(cursor);
		} catch (Exception e) {
			Log.e(TAG, "updateUserOptin: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return user;

	}

	/**
	 * Writes only login_paypal. The other columns are untouched, and the re-read returns the whole
	 * row.
	 */
	public User updateUserLoginPaypal(int user_id, String login_paypal) {
		ContentValues values = new ContentValues();
		values.put("login_paypal", login_paypal);

		String whereClause = "id_user = " + user_id;

		try {
			getDatabase().updateWithOnConflict("user", values, whereClause, null, SQLiteDatabase.CONFLICT_IGNORE);
		} catch (Exception e) {
			Log.e(TAG, "updateUserLoginPaypal: " + e.getMessage());
		} finally {
			close();
		}

		Cursor cursor = null;
		User user = null;
		try {
			cursor = getDatabase().query("user", allColumnsUser, "id_user = " + user_id, null, null, null, null);
			cursor.moveToFirst();
			user = cursorToUser(cursor);
		} catch (Exception e) {
			Log.e(TAG, "updateUserLoginPaypal: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return user;

	}

	/**
	 * Writes only the rib column and returns the refreshed row, or null when the id matches
	 * nothing.
	 */
	public User updateUserRib(int user_id, String rib) {
		ContentValues values = new ContentValues();
		values.put("rib", rib);

		String whereClause = "id_user = " + user_id;

		try {
			getDatabase().updateWithOnConflict("user", values, whereClause, null, SQLiteDatabase.CONFLICT_IGNORE);
		} catch (Exception e) {
			Log.e(TAG, "updateUserRib: " + e.getMessage());
		} finally {
			close();
		}

		Cursor cursor = null;
		User user = null;
		try {
			cursor = getDatabase().query("user", allColumnsUser, "id_user = " + user_id, null, null, null, null);
			cursor.moveToFirst();
			user = cursorToUser(cursor);
		} catch (Exception e) {
			Log.e(TAG, "updateUserRib: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return user;

	}

	/**
	 * Returns the local id_user of the row whose API id matches, or 0 when there is none or the
	 * query fails. The API id is bound as a parameter; a null argument becomes the text "null"
	 * through the string concatenation.
	 */
	public int checkIfUserExistInBDDV7(String id_user_api) {
		int isExist = 0;
		Cursor cursor = null;
		try {
			cursor = getDatabase().query("user", new String[]{"id_user"}, "id_user_api = ? ", new String[]{"" + id_user_api}, null, null, null);
			if (cursor.moveToFirst()) {
				// Only the first match is read. If several rows share the same API id, the one the
				// query returns first decides the result.
				isExist = cursor.getInt(cursor.getColumnIndex("id_user"));
			}
		} catch (Exception e) {
			Log.e(TAG, "checkIfUserExistInBDDV7: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isExist;
	}

	/**
	 * Returns null when no row has that local id. Unlike createUser, it does not depend on the
	 * insert id.
	 */
	public User getUserInformationsByIdUser(int id_user) {

		Cursor cursor = null;
		User user = null;
		try {
			String sql = " SELECT u.*  FROM user AS u  WHERE u.id_user = " + id_user;
			cursor = getDatabase().rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				user = cursorToUser(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "getUserInformationsByIdUser: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return user;

	}

	/**
	 * Expects a cursor with the full card row, for example from SELECT c.*. It reads uuid and
	 * image_card_cdn, which allColumnsCard does not list, so a query built from that projection
	 * would give -1 for those two columns.
	 */
	private Card cursorToCard(Cursor cursor) {
		Card card = new Card();
		card.setIdCard(cursor.getInt(cursor.getColumnIndex("id_card")));
		card.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		card.setIdCardInDevice(cursor.getInt(cursor.getColumnIndex("id_card_in_device")));
		card.setTitleCard(cursor.getString(cursor.getColumnIndex("title_card")));
		card.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
		card.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
		card.setEncodeTypeBarCode(cursor.getString(cursor.getColumnIndex("encode_type_card")));
		card.setDigitNumber(cursor.getInt(cursor.getColumnIndex("digit_number_card")));
		card.setNumberPrefix(cursor.getString(cursor.getColumnIndex("number_prefix_card")));
		card.setNumberSuffix(cursor.getString(cursor.getColumnIndex("number_suffix_card")));
		card.setImgUrl(cursor.getString(cursor.getColumnIndex("image_card")));
		card.setImgUrlCDN(cursor.getString(cursor.getColumnIndex("image_card_cdn")));
		card.setFlagAutoAdAllowed(cursor.getInt(cursor.getColumnIndex("flag_automatic_adhesion_allowed_card")));
		card.setFlagPointsRecupAllowed(cursor.getInt(cursor.getColumnIndex("flag_point_recup_allowed_card")));
		card.setFlagPointsRecupNeedAuth(cursor.getInt(cursor.getColumnIndex("flag_point_recup_need_auth_card")));
		card.setTechnicFieldPhp(cursor.getString(cursor.getColumnIndex("technic_field_php_card")));
		card.setCgu(cursor.getString(cursor.getColumnIndex("cgu_card")));
		card.setGoogleSearchField(cursor.getString(cursor.getColumnIndex("search_google_field_card")));
		card.setVisibility(cursor.getInt(cursor.getColumnIndex("visibility_card")));
		card.setSnifferMode(cursor.getInt(cursor.getColumnIndex("sniffer_mode")));
		card.setProxyClassIdentifier(cursor.getString(cursor.getColumnIndex("proxy_class_identifier")));
		card.setRemoteId(cursor.getLong(cursor.getColumnIndex("remote_id")));
		card.setIdCategory(cursor.getInt(cursor.getColumnIndex("id_category")));
		card.setHelpSoldeLogin(cursor.getString(cursor.getColumnIndex("help_solde_login")));
		card.setHelpSoldePassword(cursor.getString(cursor.getColumnIndex("help_solde_password")));
		card.setImgUrlCDN(cursor.getString(cursor.getColumnIndex("image_card_cdn")));
		return card;
	}

	/**
	 * Upserts every card of the web-service array in a single transaction through one compiled
	 * REPLACE statement. If any card fails, the whole batch rolls back and a JSONException is
	 * thrown, so the table never keeps half a sync.
	 */
	public void createCardsWithTransaction(JSONArray cards) throws JSONException {
		SQLiteDatabase db = getDatabase();
		db.beginTransaction();
		try {
			// REPLACE removes any row that conflicts on a unique key before inserting, so a card
			// that is sent again overwrites its earlier copy. The 24 placeholders map in order to
			// the 24 listed columns.
			String sql = "REPLACE INTO card (id_card , title_card , created_at, updated_at, encode_type_card, digit_number_card, "
					+ "number_prefix_card, number_suffix_card, image_card, flag_automatic_adhesion_allowed_card, flag_point_recup_allowed_card, "
					+ "flag_point_recup_need_auth_card, technic_field_php_card, cgu_card, search_google_field_card, visibility_card, sniffer_mode, "
					+ "proxy_class_identifier, remote_id , id_category, help_solde_login, help_solde_password, uuid, image_card_cdn )"
					+ " VALUES ( ?, ?, ?, ?, ?, ?, ? , ?, ?,?, ?, ?, ?, ?, ?, ? , ?, ?, ?, ?, ?, ?, ?, ?)";

			SQLiteStatement stmt = db.compileStatement(sql);
			for (int i = 0; i < cards.length(); i++) {

				// name is required. A card without it throws here, which aborts and rolls back the
				// whole array.
				String name = cards.getJSONObject(i).getString("name");
				// Remplace les apostrophes par des espaces dans le nom du magasin
				if (name.contains("'")) {
					name = name.replaceAll("'", " ");
				}
				// Both image URLs default to empty strings. They are filled only when "image" is a
				// JSON object, not a string or null.
				String imgurl = "";
				String imgurlCDN = "";
				// A broken image entry is only logged; the card is still written with whatever
				// URLs were read before the failure.
				try {
					if (cards.getJSONObject(i).get("image") instanceof JSONObject) {
						imgurl = cards.getJSONObject(i).getJSONObject("image").getString("name");
						if (cards.getJSONObject(i).getJSONObject("image").has("cdn_url")) {
							imgurlCDN = cards.getJSONObject(i).getJSONObject("image").getString("cdn_url");
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "createCardsWithTransaction: " + e.getMessage());
					e.printStackTrace();
				}
				// org.json's isNull is true both when the key is missing and when it holds JSON
				// null. Either way id_card is bound as SQL NULL.
				if (cards.getJSONObject(i).isNull("legacy_id")) {
					stmt.bindNull(1);
				} else {
					// The legacy id becomes id_card, which is the value getCardByApiId and the
					// ordering in getTopNineCards match on.
					stmt.bindLong(1, cards.getJSONObject(i).getInt("legacy_id"));
				}
				stmt.bindString(2, name);
				// created_at and updated_at are required and are converted to stored timestamps.
				// getMaxModified later reads updated_at back as seconds.
				stmt.bindString(3, Utils.getTimeStampFromWsDateV7Static(cards.getJSONObject(i).getString("created_at")));
				stmt.bindString(4, Utils.getTimeStampFromWsDateV7Static(cards.getJSONObject(i).getString("updated_at")));
				stmt.bindString(5, cards.getJSONObject(i).has("barcode_type") ? cards.getJSONObject(i).getString("barcode_type") : "");
				// digit_number is required; getInt throws when it is missing or not numeric, and
				// the batch rolls back.
				stmt.bindLong(6, cards.getJSONObject(i).getInt("digit_number"));
				stmt.bindString(7, cards.getJSONObject(i).has("barcode_prefix") ? cards.getJSONObject(i).getString("barcode_prefix") : "");
				stmt.bindString(8, cards.getJSONObject(i).has("barcode_suffix") ? cards.getJSONObject(i).getString("barcode_suffix") : "");
				stmt.bindString(9, imgurl);
				stmt.bindLong(10, 1); //flagAutomaticAdhesion
				stmt.bindLong(11, 0); //flagPointsRecup
				stmt.bindLong(12, 0); //flagPointsRecupNeedAuth
				// technic_field_php_card is written as an empty string for every synced card.
				stmt.bindString(13, "");
				stmt.bindString(14, cards.getJSONObject(i).has("cgu") ? cards.getJSONObject(i).getString("cgu") : "");
				stmt.bindString(15, cards.getJSONObject(i).has("gmaps_keywords") ? cards.getJSONObject(i).getString("gmaps_keywords") : "");
				// is_enabled is required. The value becomes visibility_card as 1 or 0, which is
				// the column the visible-card queries filter on.
				stmt.bindLong(16, cards.getJSONObject(i).getBoolean("is_enabled") ? 1 : 0);

				stmt.bindLong(17, 0); // sniffer mode
				stmt.bindString(18, cards.getJSONObject(i).has("proxy_class_identifier") ? cards.getJSONObject(i).getString("proxy_class_identifier") : "");
				// remote_id is read as a string and parsed. A non-numeric value throws
				// NumberFormatException, which the outer catch turns into a JSONException for the
				// whole batch. A missing key gives 0.
				stmt.bindLong(19, cards.getJSONObject(i).has("remote_id") ? Long.parseLong(cards.getJSONObject(i).getString("remote_id")) : 0);
				stmt.bindLong(20, 0); //ID_CATEGORY
				stmt.bindString(21, cards.getJSONObject(i).has("help_solde_login") ? cards.getJSONObject(i).getString("help_solde_login") : "");
				stmt.bindString(22, cards.getJSONObject(i).has("help_solde_password") ? cards.getJSONObject(i).getString("help_solde_password") : "");
				// The JSON id becomes the card's uuid. getCardByUUID and the my_card joins on
				// reference_card look cards up by this value.
				stmt.bindString(23, cards.getJSONObject(i).getString("id"));
				stmt.bindString(24, imgurlCDN);

				// All 24 indexes are rebound for each card, and clearBindings then resets them to
				// NULL before the next iteration.
				stmt.execute();
				stmt.clearBindings();
			}
			// The commit is marked only after every card has been written. endTransaction in the
			// finally block commits in that case and rolls back otherwise.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(TAG, "createCardsWithTransaction: " + e.getMessage());
			// Every failure, whether JSON, SQL or number parsing, reaches callers as a
			// JSONException, so they only need to handle that one type.
			throw new JSONException(e.getMessage());
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns the catalogue card with that uuid, or null when none matches or the query fails. The
	 * uuid is placed inside double quotes in the SQL text.
	 */
	public Card getCardByUUID(String uuid) {
		Card card = null;
		Cursor cursor = null;
		String sql = " SELECT c.* FROM card AS c  WHERE c.uuid = \"" + uuid + "\"";
		try {
			cursor = getDatabase().rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				card = cursorToCard(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "getCardByUUID: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return card;
	}

	/**
	 * id_card holds the legacy_id written by createCardsWithTransaction, so this lookup takes the
	 * older numeric API id, not the uuid.
	 */
	public Card getCardByApiId(int idApi) {

		Cursor cursor = null;
		Card card = null;
		try {
			String sql = " SELECT c.* FROM card AS c  WHERE c.id_card = " + idApi;
			cursor = getDatabase().rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				card = cursorToCard(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "getCardByApiId: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return card;
	}

	/**
	 * Finds the card with the largest updated_at when read as an integer and formats that instant
	 * as a yyyy-MM-dd day in the device's default time zone.
	 */
	public String getMaxModified() {
		Date date = null;
		Cursor cursor = null;
		try {
			String sql = "SELECT * FROM card WHERE updated_at = (SELECT max(CAST(updated_at AS INT)) FROM card) LIMIT 1;";
			cursor = getDatabase().rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				String maxModified = cursorToCard(cursor).getUpdatedAt();
				// updated_at holds seconds, so it is multiplied by 1000 to get the milliseconds
				// that Date expects; for example 1000 seconds becomes 1,000,000 ms.
				date = new Date((Long.parseLong(maxModified) * 1000));
			}
		} catch (Exception e) {
			Log.e(TAG, "getMaxModified: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * Returns the visible cards linked to one country, sorted by title. Because the WHERE clause
	 * tests cc.id_country, cards with no card_countries row drop out, just as with an inner join.
	 */
	public List<Card> getAllCardsVisibleByNameAndByCountry(int idCountry) {

		List<Card> cards = new ArrayList<Card>();
		Cursor cursor = null;
		// card_countries.id_card holds the card's id_card_in_device, not its id_card, which is why
		// the join uses that column.
		String selectQuery = "SELECT car.* , cc.* FROM card AS car LEFT JOIN card_countries AS cc ON car.id_card_in_device = cc.id_card"
				+ " WHERE cc.id_country = " + idCountry + " AND car.visibility_card = 1 ORDER BY car.title_card;";

		try {
			cursor = getDatabase().rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					Card card = cursorToCard(cursor);
					cards.add(card);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getAllCardsVisibleByNameAndByCountry: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return cards;
	}

	/**
	 * Same country and visibility filter as the previous method, plus the automatic-adhesion flag.
	 * createCardsWithTransaction sets that flag to 1 for every synced card, so in practice only
	 * the two remote ids listed below are removed.
	 */
	public List<Card> getAllCardsVisibleByAdInOneClickAndByCountry(int idCountry) {

		List<Card> cards = new ArrayList<Card>();
		Cursor cursor = null;
		String selectQuery =
				"SELECT car.* , cc.*  FROM card AS car"
				+ " LEFT JOIN card_countries AS cc ON car.id_card_in_device = cc.id_card"
				+ " WHERE cc.id_country = " + idCountry
				+ " AND car.visibility_card = 1 "
				+ " AND car.flag_automatic_adhesion_allowed_card = 1"
				// two cards excluded from one-click membership
				+ " AND car.remote_id !=  2983489 "
				+ " AND car.remote_id !=  2470486 "
				+ " ORDER BY car.title_card;";

		try {
			cursor = getDatabase().rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					Card card = cursorToCard(cursor);
					cards.add(card);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getAllCardsVisibleByAdInOneClickAndByCountry: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return cards;
	}

	// Returns the featured cards in a fixed order
	public List<Card> getTopNineCards() {

		// The cards come back in the order the SQL CASE sets, not in list order from the constant.
		List<Card> cards = new ArrayList<Card>();
		Cursor cursor = null;

		// Constant.topNineCardIds is placed into the IN list as it is, so it must already be valid
		// SQL list syntax. The CASE turns id_card values into ranks 0 to 8; for example id_card
		// 2843 gets rank 2 and comes third. A matching card whose id_card is not listed gets NULL,
		// which SQLite sorts before every rank.
		String selectQuery = "SELECT * FROM card c WHERE c.uuid IN (" + Constant.topNineCardIds + ") " + "ORDER BY case c.id_card WHEN 2700 THEN 0 "
				+ "WHEN 3216 THEN 1 WHEN 2843 THEN 2 " + "WHEN 2561 THEN 3 WHEN 3080 THEN 4 WHEN 3113 THEN 5 " + "WHEN 3075 THEN 6 WHEN 2956 THEN 7 WHEN 3502 THEN 8 END";

		try {
			cursor = getDatabase().rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					Card card = cursorToCard(cursor);
					cards.add(card);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getTopNineCards: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return cards;
	}

	/**
	 * Returns null rather than 0 when no card has that uuid, so callers can tell a missing card
	 * from a real id. There is no try block: query errors reach the caller.
	 */
	public Integer getIdCardInDeviceByUuid(String uuidCard) {
		String sql = "SELECT c.id_card_in_device FROM card AS c WHERE c.uuid = '" + uuidCard + "'";
		Cursor cursor = getDatabase().rawQuery(sql, null);
		Integer result = null;
		if (cursor.moveToFirst()) {
			result = cursor.getInt(cursor.getColumnIndex("id_card_in_device"));
		}
		cursor.close();
		return result;
	}

	/**
	 * Maps the four zone columns; the cursor must already sit on a row.
	 */
	private Zone cursorToZone(Cursor cursor) {
		Zone zone = new Zone();
		zone.setIdZone(cursor.getInt(cursor.getColumnIndex("id_zone")));
		zone.setName(cursor.getString(cursor.getColumnIndex("name_zone")));
		zone.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
		zone.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
		return zone;
	}

	/**
	 * Plain INSERT with bound values. A duplicate id_zone or any other SQL error throws to the
	 * caller, as there is no catch here.
	 */
	public void createZone(int id_zone, String name_zone, String created_at, String updated_at) {
		String sql = "insert into zone ( id_zone , name_zone , created_at , updated_at ) "
				+ "values ( ? , ? , ? , ? );";
		getDatabase().execSQL(sql, new Object[]{id_zone, name_zone, created_at, updated_at});
	}

	/**
	 * Returns null when no zone has that id. The cursor is closed on both paths.
	 */
	public Zone getZoneByIdZone(int idZone) {
		Zone zone = null;
		Cursor cursor = getDatabase().query("zone", allColumnsZone, "id_zone = " + idZone, null, null, null, null);
		if (cursor.moveToFirst()) {
			zone = cursorToZone(cursor);
			cursor.close();
			return zone;
		}
		cursor.close();
		return null;

	}

	/**
	 * Reads the full country row, including uuid-free fields only. It is used with SELECT *
	 * cursors.
	 */
	private Country cursorToCountry(Cursor cursor) {
		Country country = new Country();
		country.setIdCountry(cursor.getInt(cursor.getColumnIndex("id_country")));
		country.setIdZone(cursor.getInt(cursor.getColumnIndex("id_zone")));
		country.setNameCountry(cursor.getString(cursor.getColumnIndex("name_country")));
		country.setRemote_id(cursor.getInt(cursor.getColumnIndex("remote_id")));
		country.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
		country.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
		country.setVisibility(cursor.getInt(cursor.getColumnIndex("visibility")));
		country.setImgPath(cursor.getString(cursor.getColumnIndex("img_path")));
		return country;
	}

	/**
	 * Runs a single REPLACE in its own transaction, so an existing pair is replaced rather than
	 * duplicated. id_card must be the card's id_card_in_device, because that is what the
	 * visible-card queries join on. Errors are logged and the transaction rolls back.
	 */
	public void insertOrReplaceCardCountryAssociation(int id_card, int id_country) {

		SQLiteDatabase db = getDatabase();
		db.beginTransaction();

		try {
			String sql = "REPLACE INTO card_countries (id_card, id_country) VALUES ( ?, ?)";

			SQLiteStatement stmt = db.compileStatement(sql);

			stmt.bindLong(1, id_card);
			stmt.bindLong(2, id_country);

			stmt.execute();
			stmt.clearBindings();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(TAG, "inserOrReplaceCardCountryAssociation: " + e.getMessage());
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Returns only countries with visibility = 1, grouped by zone through the ordering. The list
	 * is empty on error or when no row matches.
	 */
	public List<Country> getAllCountryAvailableByZone() {
		List<Country> countries = new ArrayList<Country>();
		Cursor cursor = null;

		String selectQuery = "SELECT * from country where visibility = 1 order by id_zone";

		try {
			cursor = getDatabase().rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					Country cnt = cursorToCountry(cursor);
					countries.add(cnt);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getAllCountryAvailableByZone: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return countries;
	}

	/**
	 * Returns the local id_country for a uuid, or null when nothing matches. Errors reach the
	 * caller.
	 */
	public Integer getIdCountryByUuid(String uuid) {
		String sql = "SELECT c.id_country FROM country AS c WHERE c.uuid = '" + uuid + "'";
		Cursor cursor = getDatabase().rawQuery(sql, null);
		Integer result = null;
		if (cursor.moveToFirst()) {
			result = cursor.getInt(cursor.getColumnIndex("id_country"));
		}
		cursor.close();
		return result;
	}

	/**
	 * Removes every country link of one device card. Call it before
	 * insertOrReplaceCardCountryAssociation when a card's country set must be rebuilt from
	 * scratch.
	 */
	public void deleteCardCountryAssociationByIdCardInDevice(int id_card) {
		String sql = "DELETE FROM card_countries WHERE id_card = " + id_card + ";";
		getDatabase().execSQL(sql);
	}

	/**
	 * Maps all seven category columns; the cursor must already sit on a row.
	 */
	private Category cursorToCategory(Cursor cursor) {
		Category category = new Category();
		category.setIdCategory(cursor.getInt(cursor.getColumnIndex("id_category")));
		category.setNameCategory(cursor.getString(cursor.getColumnIndex("name_category")));
		category.setRemoteId(cursor.getInt(cursor.getColumnIndex("remote_id")));
		category.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
		category.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at")));
		category.setVisibility(cursor.getInt(cursor.getColumnIndex("visibility")));
		category.setIdCountry(cursor.getInt(cursor.getColumnIndex("id_country")));
		return category;
	}

	/**
	 * Returns null when no category has that id. The cursor is closed on both paths.
	 */
	public Category getCategoryByIdCategory(int idCategory) {
		Category category = null;

		Cursor cursor = getDatabase().query("category", allColumnsCategory, "id_category = " + idCategory, null, null, null, null);
		if (cursor.moveToFirst()) {
			category = cursorToCategory(cursor);
			cursor.close();
			return category;
		}
		cursor.close();
		return null;
	}

	/**
	 * Maps a full my_card row except position. It works with both the allColumnsMyCard projection
	 * and SELECT * results.
	 */
	private MyCard cursorToMyCard(Cursor cursor) {
		MyCard myCard = new MyCard();
		myCard.setId(cursor.getInt(cursor.getColumnIndex("id")));
		myCard.setIdMyCard(cursor.getInt(cursor.getColumnIndex("id_my_card")));
		myCard.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
		myCard.setNameUser(cursor.getString(cursor.getColumnIndex("user_name")));
		myCard.setFirstNameUser(cursor.getString(cursor.getColumnIndex("user_firstname")));
		myCard.setCardNumber(cursor.getString(cursor.getColumnIndex("number_card")));
		myCard.setReferenceToCard(cursor.getString(cursor.getColumnIndex("reference_card")));
		myCard.setLoginCard(cursor.getString(cursor.getColumnIndex("login_card")));
		myCard.setPasswordCard(cursor.getString(cursor.getColumnIndex("password_card")));
		myCard.setPointSold(cursor.getString(cursor.getColumnIndex("point_sold")));
		myCard.setInformationSup(cursor.getString(cursor.getColumnIndex("information_field")));
		myCard.setEnseignNameMyCard(cursor.getString(cursor.getColumnIndex("enseign_name_my_card")));
		myCard.setEncodeBarcodeTypeMyCard(cursor.getString(cursor.getColumnIndex("encode_type_barcode_my_card")));
		myCard.setNb_views(cursor.getInt(cursor.getColumnIndex("nb_views")));
		myCard.setCritizr_popup(cursor.getString(cursor.getColumnIndex("critizr_popup")));
		myCard.setImageMyCard(cursor.getString(cursor.getColumnIndex("image_my_card")));
		myCard.setHelpSoldeLogin(cursor.getString(cursor.getColumnIndex("help_solde_login")));
		myCard.setHelpSoldePassword(cursor.getString(cursor.getColumnIndex("help_solde_password")));
		myCard.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		myCard.setUserUuid(cursor.getString(cursor.getColumnIndex("user_uuid")));
		return myCard;
	}

	/**
	 * Same mapping as cursorToMyCard plus position. It needs a cursor that selects position, such
	 * as SELECT *. cardUuid is copied from reference_card, which holds the catalogue card's uuid.
	 */
	private MyCard cursorToMyCardWithPosition(Cursor cursor) {
		MyCard myCard = new MyCard();
		myCard.setId(cursor.getInt(cursor.getColumnIndex("id")));
		myCard.setIdMyCard(cursor.getInt(cursor.getColumnIndex("id_my_card")));
		myCard.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
		myCard.setNameUser(cursor.getString(cursor.getColumnIndex("user_name")));
		myCard.setFirstNameUser(cursor.getString(cursor.getColumnIndex("user_firstname")));
		myCard.setCardNumber(cursor.getString(cursor.getColumnIndex("number_card")));
		myCard.setReferenceToCard(cursor.getString(cursor.getColumnIndex("reference_card")));
		myCard.setLoginCard(cursor.getString(cursor.getColumnIndex("login_card")));
		myCard.setPasswordCard(cursor.getString(cursor.getColumnIndex("password_card")));
		myCard.setPointSold(cursor.getString(cursor.getColumnIndex("point_sold")));
		myCard.setInformationSup(cursor.getString(cursor.getColumnIndex("information_field")));
		myCard.setEnseignNameMyCard(cursor.getString(cursor.getColumnIndex("enseign_name_my_card")));
		myCard.setEncodeBarcodeTypeMyCard(cursor.getString(cursor.getColumnIndex("encode_type_barcode_my_card")));
		myCard.setNb_views(cursor.getInt(cursor.getColumnIndex("nb_views")));
		myCard.setCritizr_popup(cursor.getString(cursor.getColumnIndex("critizr_popup")));
		myCard.setImageMyCard(cursor.getString(cursor.getColumnIndex("image_my_card")));
		myCard.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
		myCard.setHelpSoldeLogin(cursor.getString(cursor.getColumnIndex("help_solde_login")));
		myCard.setHelpSoldePassword(cursor.getString(cursor.getColumnIndex("help_solde_password")));
		myCard.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		myCard.setUserUuid(cursor.getString(cursor.getColumnIndex("user_uuid")));
		myCard.setCardUuid(cursor.getString(cursor.getColumnIndex("reference_card")));
		return myCard;
	}

	/**
	 * Inserts a local card row and returns it re-read through allColumnsMyCard, so the returned
	 * object has no position even though one was stored. An ignored conflict returns -1, the
	 * re-read finds nothing, and the method returns null.
	 */
	public MyCard createMyCardWithPosition(int id_my_card, int id_user, String name_user, String firstname_user, String number_card, String reference_card, String login_card, String password_card,
			String point_sold, String information_field, String enseign_name_my_card, String encode_type_barcode_my_card, String image_my_card, int position, String help_solde_login,
			String help_solde_password, String user_uuid, String uuid) {
		MyCard myCard = null;

		ContentValues values = new ContentValues();
		values.put("id_my_card", id_my_card);
		values.put("user_id", id_user);
		values.put("user_name", name_user);
		values.put("user_firstname", firstname_user);
		values.put("number_card", number_card);
		values.put("reference_card", reference_card);
		values.put("login_card", login_card);
		values.put("password_card", password_card);
		values.put("point_sold", point_sold);
		values.put("information_field", information_field);
		values.put("enseign_name_my_card", enseign_name_my_card);
		values.put("encode_type_barcode_my_card", encode_type_barcode_my_card);
		// A new card starts with zero views; incrementNbViews raises the count later.
		values.put("nb_views", 0);
		// The popup flag is stored as the string "true", not as an integer.
		values.put("critizr_popup", "true");
		values.put("image_my_card", image_my_card);
		values.put("position", position);
		values.put("help_solde_login", help_solde_login);
		values.put("help_solde_password", help_solde_password);
		values.put("user_uuid", user_uuid);
		values.put("uuid", uuid);

		long insertId = 0;
		Cursor cursor = null;
		try {
			insertId = getDatabase().insertWithOnConflict("my_card", null, values, SQLiteDatabase.CONFLICT_IGNORE);

		} catch (Exception e) {
			Log.e(TAG, "createCampaign: " + e.getMessage());

		} finally {
			// The handle is closed after the insert, and the re-read below reopens it through
			// getDatabase().
			close();
		}

		try {
			cursor = getDatabase().query("my_card", allColumnsMyCard, "id = " + insertId, null, null, null, null);
			cursor.moveToFirst();
			myCard = cursorToMyCard(cursor);
		} catch (Exception e) {
			Log.e(TAG, "createMyCardWithPosition: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return myCard;
	}

	/**
	 * Partial update of the row whose id_my_card equals legacy_id. Only non-empty strings, and
	 * id_user when it is non-zero, are written, so an empty argument leaves the stored value as it
	 * is and cannot clear a column.
	 */
	public MyCard updateMyCardByLegacyId(String uuid, int id_user, String name_user, String firstname_user, String number_card, String reference_card, String login_card, String password_card,
			String point_sold, String information_field, String enseign_name_my_card, String encode_type_barcode_my_card, String image_my_card, String help_solde_login, String help_solde_password,
			int legacy_id, String user_uuid) {
		MyCard myCard = new MyCard();
		Cursor cursor = null;
		ContentValues values = new ContentValues();
		if (id_user != 0) {
			values.put("user_id", id_user);
		}
		if (name_user != null && !name_user.equals("")) {
			values.put("user_name", name_user);
		}
		if (user_uuid != null && !user_uuid.equals("")) {
			values.put("user_uuid", user_uuid);
		}
		if (firstname_user != null && !firstname_user.equals("")) {
			values.put("user_firstname", firstname_user);
		}
		if (number_card != null && !number_card.equals("")) {
			values.put("number_card", number_card);
		}
		if (reference_card != null && !reference_card.equals("")) {
			values.put("reference_card", reference_card);
		}
		if (login_card != null && !login_card.equals("")) {
			values.put("login_card", login_card);
		}
		if (password_card != null && !password_card.equals("")) {
			values.put("password_card", password_card);
		}
		if (point_sold != null && !point_sold.equals("")) {
			values.put("point_sold", point_sold);
		}
		if (information_field != null && !information_field.equals("")) {
			values.put("information_field", information_field);
		}
		if (enseign_name_my_card != null && !enseign_name_my_card.equals("")) {
			values.put("enseign_name_my_card", enseign_name_my_card);
		}
		if (encode_type_barcode_my_card != null && !encode_type_barcode_my_card.equals("")) {
			values.put("encode_type_barcode_my_card", encode_type_barcode_my_card);
		}
		if (image_my_card != null && !image_my_card.equals("")) {
			values.put("image_my_card", image_my_card);
		}
		if (help_solde_login != null && !help_solde_login.equals("")) {
			values.put("help_solde_login", help_solde_login);
		}
		if (help_solde_password != null && !help_solde_password.equals("")) {
			values.put("help_solde_password", help_solde_password);
		}
		if (uuid != null && !uuid.equals("")) {
			values.put("uuid", uuid);
		}
		// Despite its name, this receives the number of rows updated, not an insert id.
		long insertId = 0;
		try {
			// If every argument was empty, the ContentValues stay empty; Android then rejects the
			// update with an exception, which is logged here.
			insertId = getDatabase().updateWithOnConflict("my_card", values, "id_my_card = ? ", new String[]{String.valueOf(legacy_id)},
					SQLiteDatabase.CONFLICT_IGNORE);

		} catch (Exception e) {
			Log.e(TAG, "updateMyCardByLegacyId: " + e.getMessage());
		} finally {
			close();
		}
		try {
			// On no match the method returns the blank MyCard built at the start, not null, unlike
			// getMyCardByLegacyId.
			cursor = getDatabase().query("my_card", allColumnsMyCard, "id_my_card = ? ", new String[]{String.valueOf(legacy_id)}, null, null, null);
			if (cursor.moveToFirst()) {
				myCard = cursorToMyCard(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "updateMyCardByLegacyId: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return myCard;
	}

	/**
	 * Same partial update as updateMyCardByLegacyId, but rows are matched by uuid and uuid itself
	 * is never rewritten. It returns a blank MyCard when no row has that uuid.
	 */
	public MyCard updateMyCardByUuid(String uuid, int id_user, String name_user, String firstname_user, String number_card, String reference_card, String login_card, String password_card,
			String point_sold, String information_field, String enseign_name_my_card, String encode_type_barcode_my_card, String image_my_card, String help_solde_login, String help_solde_password,
			String user_uuid) {
		MyCard myCard = new MyCard();
		Cursor cursor = null;
		ContentValues values = new ContentValues();
		if (id_user != 0) {
			values.put("user_id", id_user);
		}
		if (name_user != null && !name_user.equals("")) {
			values.put("user_name", name_user);
		}
		if (user_uuid != null && !user_uuid.equals("")) {
			values.put("user_uuid", user_uuid);
		}
		if (firstname_user != null && !firstname_user.equals("")) {
			values.put("user_firstname", firstname_user);
		}
		if (number_card != null && !number_card.equals("")) {
			values.put("number_card", number_card);
		}
		if (reference_card != null && !reference_card.equals("")) {
			values.put("reference_card", reference_card);
		}
		if (login_card != null && !login_card.equals("")) {
			values.put("login_card", login_card);
		}
		if (password_card != null && !password_card.equals("")) {
			values.put("password_card", password_card);
		}
		if (point_sold != null && !point_sold.equals("")) {
			values.put("point_sold", point_sold);
		}
		if (information_field != null && !information_field.equals("")) {
			values.put("information_field", information_field);
		}
		if (enseign_name_my_card != null && !enseign_name_my_card.equals("")) {
			values.put("enseign_name_my_card", enseign_name_my_card);
		}
		if (encode_type_barcode_my_card != null && !encode_type_barcode_my_card.equals("")) {
			values.put("encode_type_barcode_my_card", encode_type_barcode_my_card);
		}
		if (image_my_card != null && !image_my_card.equals("")) {
			values.put("image_my_card", image_my_card);
		}
		if (help_solde_login != null && !help_solde_login.equals("")) {
			values.put("help_solde_login", help_solde_login);
		}
		if (help_solde_password != null && !help_solde_password.equals("")) {
			values.put("help_solde_password", help_solde_password);
		}

		long insertId = 0;
		try {
			// uuid is bound as a parameter, so it needs no quoting.
			insertId = getDatabase().updateWithOnConflict("my_card", values, "uuid = ? ", new String[]{uuid},
					SQLiteDatabase.CONFLICT_IGNORE);

		} catch (Exception e) {
			Log.e(TAG, "updateMyCardByUuid: error " + e.getMessage());
		} finally {
			close();
		}
		try {
			cursor = getDatabase().query("my_card", allColumnsMyCard, "uuid = ? ", new String[]{uuid}, null, null, null);
			if (cursor.moveToFirst()) {
				myCard = cursorToMyCard(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "updateMyCardByUuid: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return myCard;
	}

	/**
	 * Partial update keyed on id_my_card. The same id is also written as a value when it is
	 * non-zero; when it is 0 the row with id_my_card 0 is targeted.
	 */
	public MyCard updateMyCard(int id_my_card, int id_user, String name_user, String firstname_user, String number_card, String reference_card, String login_card, String password_card, String point_sold,
			String information_field, String enseign_name_my_card, String encode_type_barcode_my_card, String image_my_card, String help_solde_login, String help_solde_password) {
		MyCard myCard = new MyCard();
		Cursor cursor = null;
		ContentValues values = new ContentValues();
		if (id_my_card != 0) {
			values.put("id_my_card", id_my_card);
		}
		if (id_user != 0) {
			values.put("user_id", id_user);
		}
		if (name_user != null && !name_user.equals("")) {
			values.put("user_name", name_user);
		}
		if (firstname_user != null && !firstname_user.equals("")) {
			values.put("user_firstname", firstname_user);
		}
		if (number_card != null && !number_card.equals("")) {
			values.put("number_card", number_card);
		}
		if (reference_card != null && !reference_card.equals("")) {
			values.put("reference_card", reference_card);
		}
		if (login_card != null && !login_card.equals("")) {
			values.put("login_card", login_card);
		}
		if (password_card != null && !password_card.equals("")) {
			values.put("password_card", password_card);
		}
		if (point_sold != null && !point_sold.equals("")) {
			values.put("point_sold", point_sold);
		}
		if (information_field != null && !information_field.equals("")) {
			values.put("information_field", information_field);
		}
		if (enseign_name_my_card != null && !enseign_name_my_card.equals("")) {
			values.put("enseign_name_my_card", enseign_name_my_card);
		}
		if (encode_type_barcode_my_card != null && !encode_type_barcode_my_card.equals("")) {
			values.put("encode_type_barcode_my_card", encode_type_barcode_my_card);
		}
		if (image_my_card != null && !image_my_card.equals("")) {
			values.put("image_my_card", image_my_card);
		}
		if (help_solde_login != null && !help_solde_login.equals("")) {
			values.put("help_solde_login", help_solde_login);
		}
		if (help_solde_password != null && !help_solde_password.equals("")) {
			values.put("help_solde_password", help_solde_password);
		}

		long insertId = 0;
		try {
			insertId = getDatabase().updateWithOnConflict("my_card", values, "id_my_card = ? ", new String[]{String.valueOf(id_my_card)},
					SQLiteDatabase.CONFLICT_IGNORE);

		} catch (Exception e) {
			Log.e(TAG, "updateMyCard: " + e.getMessage());
		} finally {
			close();
		}
		try {
			// Returns the blank MyCard created at the start when no row matches after the update.
			cursor = getDatabase().query("my_card", allColumnsMyCard, "id_my_card = ? ", new String[]{String.valueOf(id_my_card)}, null, null, null);
			if (cursor.moveToFirst()) {
				myCard = cursorToMyCard(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "updateMyCard: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return myCard;
	}

	/**
	 * Matches the local id column, not id_my_card. It returns a blank MyCard instead of null when
	 * there is no match.
	 */
	public MyCard getMyCardByIdMyCard(int idMyCard) {
		MyCard myCard = new MyCard();
		Cursor cursor = null;
		try {
			cursor = getDatabase().query("my_card", allColumnsMyCard, "id = " + idMyCard, null, null, null, null);
			if (cursor.moveToFirst()) {
				myCard = cursorToMyCard(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "getMyCardByIdMyCard: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return myCard;
	}

	/**
	 * Also matches the local id column. With LIMIT 1 the result is a single row or a blank MyCard.
	 */
	public MyCard getMyCardById(int idMyCard) {

		MyCard myCard = new MyCard();
		Cursor cursor = null;
		try {
			String sql = "SELECT * from my_card WHERE id = " + idMyCard + " order by id DESC LIMIT 1";
			cursor = getDatabase().rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				myCard = cursorToMyCard(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "getMyCardById: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return myCard;
	}

	public MyCard getMyCardByIdCard(int idCard) {

		MyCard myCard = new MyCard();
		Cursor cursor = null;
		try {
			// reference_card holds the catalogue card's uuid (the legacy sync wrote its id), and
			// links name the card by its id.
			String sql = "SELECT mc.* from my_card AS mc LEFT JOIN card AS c ON c.uuid = mc.reference_card"
					+ " WHERE c.id_card = ? OR mc.reference_card = ? order by mc.id_my_card DESC LIMIT 1";
			// The same number is bound to both placeholders. For idCard 42, the query finds rows
			// whose linked catalogue card has id_card 42 or whose reference_card is "42", and the
			// row with the highest id_my_card wins.
			cursor = getDatabase().rawQuery(sql, new String[]{String.valueOf(idCard), String.valueOf(idCard)});
			if (cursor.moveToFirst()) {
				myCard = cursorToMyCard(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "getMyCardByIdCard: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return myCard;
	}

	/**
	 * Returns null, not a blank object, when no row has that id_my_card.
	 */
	public MyCard getMyCardByLegacyId(int legacy_id) {

		MyCard myCard = null;
		Cursor cursor = null;
		try {
			cursor = getDatabase()
					.rawQuery("SELECT * FROM my_card WHERE id_my_card = " + legacy_id + " ORDER BY id_my_card DESC LIMIT 1", null);
			if (cursor.moveToFirst()) {
				myCard = cursorToMyCard(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "getMyCardByLegacyId: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return myCard;
	}

	/**
	 * Returns the card with that uuid, or null. The uuid is placed inside double quotes in the SQL
	 * text.
	 */
	public MyCard getMyCardByUuid(String uuid) {

		MyCard myCard = null;
		Cursor cursor = null;
		try {
			cursor = getDatabase()
					.rawQuery("SELECT * FROM my_card WHERE uuid = \"" + uuid + "\" ORDER BY id_my_card DESC LIMIT 1", null);
			if (cursor.moveToFirst()) {
				myCard = cursorToMyCard(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "getMyCardByUuid: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return myCard;
	}

	/**
	 * Returns the row with the lowest local id, or null when the table is empty.
	 */
	public MyCard getFirstMyCard() {
		MyCard myCard = null;
		Cursor cursor = null;
		try {
			cursor = getDatabase().rawQuery("SELECT * FROM my_card ORDER BY id LIMIT 1", null);
			if (cursor.moveToFirst()) {
				myCard = cursorToMyCard(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "getFirstMyCard: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return myCard;
	}

	/**
	 * Counts the rows with a non-empty reference_card or store name. The id_user argument plays no
	 * part in the query.
	 */
	public int getNumberOfMyCards(int id_user) {
		int nb_card = 0;
		Cursor cursor = null;
		try {
			String sql = "SELECT * FROM my_card WHERE reference_card != \"\" OR enseign_name_my_card != \"\" ";

			cursor = getDatabase().rawQuery(sql, null);

			// The loop starts before the first row without moveToFirst, so for n rows it runs n +
			// 1 times: with 3 rows the position goes -1→0→1→2→3 and nb_card ends at 4. The
			// subtraction below brings it back to 3. With no rows it ends at 1 and returns 0.
			while (!cursor.isAfterLast()) {
				cursor.moveToNext();
				nb_card++;
			}

		} catch (Exception e) {
			Log.e(TAG, "getNumberOfMyCards : " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (nb_card == 0) {
			return 0;
		} else {
			return nb_card - 1;
		}

	}

	/**
	 * Builds the light items the home-screen widget shows, at most eight, ordered by position and
	 * then store name. image_card is null when the card has no matching catalogue row.
	 */
	public List<MyCardWidgetItem> getAllMyCardForAppWidget() {
		List<MyCardWidgetItem> myCards = new ArrayList<MyCardWidgetItem>();
		Cursor cursor = null;
		try {
			String selectQuery = "SELECT mc.id, mc.id_my_card, mc.reference_card, mc.image_my_card, mc.enseign_name_my_card, c.image_card"
					+ " FROM my_card AS mc  LEFT JOIN card AS c ON c.id_card = mc.reference_card "
					+ " WHERE mc.reference_card != \"\" OR mc.enseign_name_my_card != \"\""
					+ " order by mc.position, mc.enseign_name_my_card"
					+ " LIMIT 8"
					+ " COLLATE NOCASE";
			cursor = getDatabase().rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					MyCardWidgetItem mc = new MyCardWidgetItem();
					mc.setId(cursor.getInt(cursor.getColumnIndex("id")));
					mc.setIdMyCard(cursor.getInt(cursor.getColumnIndex("id_my_card")));
					mc.setReferenceCard(cursor.getString(cursor.getColumnIndex("reference_card")));
					mc.setImageMyCard(cursor.getString(cursor.getColumnIndex("image_my_card")));
					mc.setEnseignNameMyCard(cursor.getString(cursor.getColumnIndex("enseign_name_my_card")));
					mc.setImgUrl(cursor.getString(cursor.getColumnIndex("image_card")));
					myCards.add(mc);
					cursor.moveToNext();
				}
			}

		} catch (Exception e) {
			Log.e(TAG, "getNumberOfMyCards: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return myCards;

	}

	/**
	 * Returns every card that has a catalogue reference or a custom store name, ordered by
	 * position and then name without regard to case. cursorToMyCardWithPosition fills position.
	 */
	public List<MyCard> getAllMyCard() {
		List<MyCard> myCards = new ArrayList<MyCard>();
		MyCard mc;
		Cursor cursor = null;

		String selectQuery = "SELECT * from my_card WHERE reference_card != \"\" OR enseign_name_my_card != \"\" order by position,enseign_name_my_card COLLATE NOCASE";
		// The query runs before the try block, so an SQL error here reaches the caller.
		cursor = getDatabase().rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					mc = cursorToMyCardWithPosition(cursor);
					myCards.add(mc);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getAllMyCard: " + e.getMessage());
		} finally {
			cursor.close();
		}
		return myCards;
	}

	/**
	 * Maps rows with cursorToMyCardWithPosition, so each result carries its position. It returns
	 * an empty list on error.
	 */
	public List<MyCard> getAllUserCard(int idUser) {
		List<MyCard> myCards = new ArrayList<MyCard>();
		MyCard mc;
		Cursor cursor = null;
		try {
			String selectQuery = "SELECT * FROM my_card WHERE user_id = " + idUser
					+ " AND reference_card != \"\" OR enseign_name_my_card != \"\" ORDER BY position,enseign_name_my_card COLLATE NOCASE";
			cursor = getDatabase().rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					mc = cursorToMyCardWithPosition(cursor);
					myCards.add(mc);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getAllUserCard: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return myCards;
	}

	/**
	 * Builds reduced MyCard objects for the device API. idMyCard is filled with the catalogue
	 * id_card, which comes back as 0 when no catalogue card has the referenced uuid.
	 */
	public List<MyCard> getAllMyCardForDeviceApi() {
		List<MyCard> myCards = new ArrayList<MyCard>();
		MyCard mc;
		Cursor cursor = null;

		try {
			// The catalogue uuid is aliased as cardUuid, so the column name does not clash with
			// any other uuid column.
			String selectQuery = "SELECT c.id_card, c.uuid as cardUuid, mc.user_name, mc.user_firstname, mc.number_card, mc.information_field, mc.reference_card"
					+ " from my_card AS mc  LEFT JOIN card AS c ON c.uuid = mc.reference_card"
					+ " WHERE reference_card != \"\" OR enseign_name_my_card != \"\" order by position,enseign_name_my_card COLLATE NOCASE";

			cursor = getDatabase().rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					mc = new MyCard();
					mc.setIdMyCard(cursor.getInt(cursor.getColumnIndex("id_card")));
					mc.setCardUuid(cursor.getString(cursor.getColumnIndex("cardUuid")));
					mc.setReferenceToCard(cursor.getString(cursor.getColumnIndex("reference_card")));
					mc.setNameUser(cursor.getString(cursor.getColumnIndex("user_name")));
					mc.setFirstNameUser(cursor.getString(cursor.getColumnIndex("user_firstname")));
					mc.setCardNumber(cursor.getString(cursor.getColumnIndex("number_card")));
					mc.setInformationSup(cursor.getString(cursor.getColumnIndex("information_field")));
					myCards.add(mc);
					cursor.moveToNext();
				}
			}

		} catch (Exception e) {
			Log.e(TAG, "getAllMyCardForDeviceApi: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return myCards;
	}

	/**
	 * Returns store names in the same order as getAllMyCard. Rows kept only for their
	 * reference_card may add empty or null names. The id_user argument is not used by the query.
	 */
	public List<String> getAllMyCardNames(int id_user) {
		List<String> myCardsNames = new ArrayList<String>();
		Cursor cursor = null;
		try {
			String selectQuery = "SELECT enseign_name_my_card from my_card WHERE reference_card != \"\" OR enseign_name_my_card != \"\" order by position,enseign_name_my_card COLLATE NOCASE";

			cursor = getDatabase().rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					String name = cursor.getString(cursor.getColumnIndex("enseign_name_my_card"));
					myCardsNames.add(name);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getAllMyCardNames: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return myCardsNames;
	}

	/**
	 * Selects the cards not yet linked to a server user, where user_uuid is NULL or empty, with no
	 * ordering applied.
	 */
	public List<MyCard> getAllMyCardWithOutUser() {
		List<MyCard> myCards = new ArrayList<MyCard>();
		MyCard mc;
		Cursor cursor = null;
		try {
			String selectQuery = "SELECT * FROM my_card WHERE user_uuid IS NULL OR user_uuid = \"\"";
			cursor = getDatabase().rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					mc = cursorToMyCard(cursor);
					myCards.add(mc);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getAllMyCardWithOutUser: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return myCards;
	}

	/**
	 * For each entry, upserts the area by its uuid and then adds a link row to the given local
	 * deal id. Both calls go through getDatabase(), which returns the same handle insertDeals
	 * opened its transaction on, so they join that transaction.
	 */
	public void insertAreaOfInterests(JSONArray areaOfInterests, int idDeal) throws JSONException {
		JSONObject areaOfInterest;

		for (int i = 0; i < areaOfInterests.length(); i++) {
			areaOfInterest = areaOfInterests.getJSONObject(i);
			insertAreaOfInterest(areaOfInterest.getString("id"), areaOfInterest.getString("name"));
			insertAssociation(areaOfInterest.getString("id"), idDeal);
		}
	}

	/**
	 * Plain INSERT: it adds a link row each time it is called. The area's uuid string is stored as
	 * id_area_of_interest.
	 */
	public void insertAssociation(String id_aoi, int id_deal) {
		String sql = "INSERT INTO deal_area_of_interest (id_deal, id_area_of_interest) VALUES (?, ?)";
		getDatabase().execSQL(sql, new Object[]{id_deal, id_aoi});
	}

	/**
	 * INSERT OR REPLACE keyed on the schema's unique columns, so resending an area overwrites its
	 * name instead of failing.
	 */
	public void insertAreaOfInterest(String uuid, String name) {
		String sql = "INSERT OR REPLACE INTO area_of_interest (uuid, name) VALUES (?, ?)";
		getDatabase().execSQL(sql, new Object[]{uuid, name});
	}

	/**
	 * Deletes this user's synced cards whose uuid is not in the server's list. Rows with an empty
	 * uuid have not been synced yet and are kept.
	 */
	public void deleteAllMyCardByUserWhereNotInWebService(String uuidUser, List<String> uuids) {
		String a = "( ";
		for (String s : uuids) {
			a += "\"" + s + "\",";
		}
		// Removes the trailing comma and closes the list: ["x","y"] becomes ( "x","y" ). An empty
		// list yields "( )", which SQLite accepts, so every synced card of the user is deleted.
		a = a.substring(0, a.length() - 1) + " )";
		String sql = "DELETE from my_card WHERE uuid != \"\"  AND uuid NOT IN " + a + " AND user_uuid = \"" + uuidUser + "\";";
		try {
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "deleteAllMyCardByUserWhereNotInWebService: " + e.getMessage());
		} finally {
			close();
		}

	}

	/**
	 * Deletes by the local id column. The handle is closed afterwards.
	 */
	public void deleteMyCard(int idMyCard) {
		String sql = "DELETE from my_card WHERE id = " + idMyCard;
		try {
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "deleteMyCard: " + e.getMessage());
		} finally {
			close();
		}

	}

	/**
	 * Deletes the row with that uuid. Errors are logged and the handle is closed in every case.
	 */
	public void deleteMyCardByUuid(String uuid) {
		String sql = "DELETE from my_card WHERE uuid = \"" + uuid + "\"";
		try {
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "deleteMyCardByUuid: error :" + e.getMessage());
		} finally {
			close();
		}
	}

	/**
	 * Stores the server-assigned id_my_card on the local row found by its id. Errors reach the
	 * caller.
	 */
	public void updateMyCard(int oldId, int idMyCard) {
		String sql = "update my_card set id_my_card = " + idMyCard + "  where id = " + oldId + " ;";
		getDatabase().execSQL(sql);
	}

	/**
	 * Gives a local row its uuid after the server has created it.
	 */
	public void updateMyCardV7(int id, String uuidCard) {
		String sql = "UPDATE my_card SET uuid = \"" + uuidCard + "\"  WHERE id = " + id + " ;";
		getDatabase().execSQL(sql);
	}

	/**
	 * Matches by card number and last name rather than by id, so every row with that pair gets the
	 * uuid and user link. The strings are bound; only idUser is placed into the SQL text.
	 */
	public void updateMyCardV7WithIdUser(String numbreCard, String nameCard, String uuidMycard, int idUser, String uuidUser) {
		String sql = "UPDATE my_card SET uuid = ? , user_id = " + idUser + " , user_uuid = ?  WHERE number_card = ? AND user_name = ? ;";
		try {
			getDatabase().execSQL(sql, new Object[]{uuidMycard, uuidUser, numbreCard, nameCard});
		} catch (Exception e) {
			Log.e(TAG, "updateMyCardV7WithIdUser: " + e.getMessage());
		} finally {
			close();
		}
	}

	/**
	 * Writes both the server id and the user id onto the local row in a single statement.
	 */
	public void updateMyCard(int oldId, int idMyCard, int idUser) {
		String sql = "update my_card set id_my_card = " + idMyCard + " , user_id = " + idUser + "  where id = " + oldId + " ;";
		getDatabase().execSQL(sql);

	}

	/**
	 * Matches by id_my_card and changes only user_id; the uuid argument is not written.
	 */
	public void updateMyCard(int myCardId, int userId, String uuid) {
		String sql = "update my_card set user_id = " + userId + "  where id_my_card = " + myCardId + " ;";
		try {
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "updateMyCard: " + e.getMessage());
		} finally {
			close();
		}

	}

	/**
	 * Called once the server has accepted a custom card: it stores the uuid, the owner and the
	 * server-side image name together.
	 */
	public void updateMyCustomCardWhenReceived(int id, String customCardImg, String uuidCard, int idUser) {
		String sql = "update my_card SET uuid = \"" + uuidCard + "\" , user_id = " + idUser + " , image_my_card = '" + customCardImg + "' WHERE id = " + id + " ;";
		try {
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "updateMyCustomCardWhenReceived: " + e.getMessage());
		} finally {
			close();
		}
	}

	/**
	 * Stores a local image path while the card has not been synced; the handle is closed
	 * afterwards.
	 */
	public void updateMyCustomCardImageOffline(int idMyCard, String imgPath) {
		String sql = "update my_card set  image_my_card = '" + imgPath + "' where id = " + idMyCard + " ;";
		try {
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "updateMyCustomCardImageOffline: " + e.getMessage());
		} finally {
			close();
		}
	}

	/**
	 * Every string argument must be non-null, since replace() is called on each one while the SQL
	 * is built, outside the try block. Single quotes are doubled so they stay inside the '...'
	 * literals: O'Neil becomes 'O''Neil'.
	 */
	public void updateMyCustomCardOnline(int id, int idMyCard, String nameCustomCard, String numberCustomCard, String userlastname, String userfirstname, String typeEncode, String informationField) {
		String sql = "UPDATE my_card set id_my_card = " + idMyCard + " , enseign_name_my_card = '" + nameCustomCard.replace("'", "''")
				+ "' , number_card = '" + numberCustomCard.replace("'", "''") + "' , user_name = '" + userlastname.replace("'", "''")
				+ "' , user_firstname = '" + userfirstname.replace("'", "''") + "' , encode_type_barcode_my_card = '" + typeEncode.replace("'", "''")
				+ "' , information_field = '" + informationField.replace("'", "''") + "' where id = " + id + ";";
		try {
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "updateMyCustomCardOnline: " + e.getMessage());
		} finally {
			close();
		}
	}

	/**
	 * typeEncode and informationField may be null and become empty strings. The other strings must
	 * be non-null, because replace() is called on them.
	 */
	public void updateMyCustomCardDisconnect(int id, String userlastname, String userfirstname, String numberCustomCard, String typeEncode, String name_enseign, String informationField) {
		typeEncode = (typeEncode == null) ? "" : typeEncode;
		informationField = (informationField == null) ? "" : informationField;

		String sql = "update my_card set user_name = '" + userlastname.replace("'", "''") + "' , user_firstname = '"
				+ userfirstname.replace("'", "''") + "' , number_card = '" + numberCustomCard.replace("'", "''")
				+ "' , encode_type_barcode_my_card = '" + typeEncode.replace("'", "''") + "' , enseign_name_my_card = '"
				+ name_enseign.replace("'", "''") + "' , information_field = '" + informationField.replace("'", "''") + "'  where id = " + id + ";";

		try {
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "updateMyCustomCardDisconnect: " + e.getMessage());
		} finally {
			close();
		}
	}

	/**
	 * Overwrites name, first name and number; all three must be non-null. Quotes are doubled as in
	 * updateMyCustomCardOnline.
	 */
	public void updateMyCard(int id, String lastName, String firstname, String cardNumber) {
		String sql = "update my_card set user_name = '" + lastName.replace("'", "''") + "' , user_firstname = '"
				+ firstname.replace("'", "''") + "' , number_card = '" + cardNumber.replace("'", "''") + "'  where id = " + id + ";";
		getDatabase().execSQL(sql);
	}

	/**
	 * Same as the previous overload, plus information_field, which must also be non-null.
	 */
	public void updateMyCard(int id, String lastName, String firstname, String cardNumber, String informationField) {
		String sql = "update my_card set user_name = '" + lastName.replace("'", "''") + "' , user_firstname = '"
				+ firstname.replace("'", "''") + "' , information_field = '" + informationField.replace("'", "''") + "' , number_card = '"
				+ cardNumber.replace("'", "''") + "' WHERE id = " + id + ";";
		getDatabase().execSQL(sql);
	}

	/**
	 * Login and password are passed as bind arguments, so unlike the other fields they need no
	 * quote doubling.
	 */
	public void updateMyCard(int id, String lastName, String firstname, String cardNumber, String informationField, String loginCard, String passwordCard) {
		String sql = "update my_card set user_name = '" + lastName.replace("'", "''") + "' , user_firstname = '"
				+ firstname.replace("'", "''") + "' , information_field = '" + informationField.replace("'", "''") + "' , number_card = '"
				+ cardNumber.replace("'", "''") + "' , login_card = ? , password_card = ?  where id = " + id + ";";
		getDatabase().execSQL(sql, new Object[]{loginCard, passwordCard});
	}

	/**
	 * Writes an empty string into number_card for one local row.
	 */
	public void updateMyCardIfCardNumberIsNull(int id) {
		String sql = "update my_card set number_card = ''  where id = " + id + " ;";
		getDatabase().execSQL(sql);
	}

	/**
	 * Static so that getDealItemByIdDealInApi's neighbours and the instance methods can share it.
	 * It reads exactly the allColumnsMyDeals set, which SELECT c.* results also contain.
	 */
	private static Deals cursorToMyDeals(Cursor cursor) {
		Deals d = new Deals();
		d.setId(cursor.getInt(cursor.getColumnIndex("id_my_deal")));
		d.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at_deal")));
		d.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at_deal")));
		d.setName(cursor.getString(cursor.getColumnIndex("name_deal")));
		d.setImagePath(cursor.getString(cursor.getColumnIndex("img_url_deal")));
		d.setIdInApi(cursor.getInt(cursor.getColumnIndex("api_id_deal")));
		d.setDescription(cursor.getString(cursor.getColumnIndex("description_deal")));
		d.setShortDescription(cursor.getString(cursor.getColumnIndex("short_description_deal")));
		d.setBarcodeCode(cursor.getString(cursor.getColumnIndex("barcode_code_deal")));
		d.setBarcodeType(cursor.getString(cursor.getColumnIndex("barcode_type_deal")));
		d.setCode(cursor.getString(cursor.getColumnIndex("code_deal")));
		d.setEnded(cursor.getString(cursor.getColumnIndex("ended_deal")));
		d.setOptionnalDescription(cursor.getString(cursor.getColumnIndex("optional_description_deal")));
		d.setPassbookUrl(cursor.getString(cursor.getColumnIndex("passbook_url")));
		d.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
		d.setClicktagUrl(cursor.getString(cursor.getColumnIndex("clicktag_url")));
		d.setTrackingLink(cursor.getString(cursor.getColumnIndex("tracking_link")));
		d.setLocalWalletEnable(cursor.getInt(cursor.getColumnIndex("local_wallet_enabled")));
		d.setCanceled(cursor.getInt(cursor.getColumnIndex("canceled_deal")));
		d.setOdrDisabledScan(cursor.getInt(cursor.getColumnIndex("odr_disabled_scan")));
		d.setOdrEnabled(cursor.getInt(cursor.getColumnIndex("odr_enabled")));
		d.setOdrValidBarcodes(cursor.getString(cursor.getColumnIndex("odr_valid_barcodes")));
		d.setIsFavorite(cursor.getInt(cursor.getColumnIndex("is_favorite")));
		d.setDealCapping(cursor.getInt(cursor.getColumnIndex("deal_capping")));
		d.setNumberOfReimbursmentForDeal(cursor.getInt(cursor.getColumnIndex("number_of_reimbursment_for_deal")));
		d.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		d.setImgCdnUrl(cursor.getString(cursor.getColumnIndex("image_cdn_url")));
		d.setInterstitialImgCdnUrl(cursor.getString(cursor.getColumnIndex("interstitial_image_CDN")));
		return d;
	}

	/**
	 * Syncs a page of deals in one transaction. Each JSON deal is matched first by uuid, then by
	 * legacy_id, and inserted when neither matches; afterwards deals missing from the response are
	 * removed. It returns the local id of the last deal processed, or the idDeal passed in when
	 * the array is empty.
	 */
	public int insertDeals(JSONArray responseDeals, List<DealItem> listDeals, int idDeal) throws JSONException {
		JSONObject deal_obj = null;
		// Collects local ids as "1,2,3," for DatabaseHelper.deleteDelta, trailing comma included.
		StringBuilder sb = new StringBuilder();
		// Holds the uuid of every deal in this response; used to decide which deals in listDeals
		// to delete.
		List<String> listIdDealsApi= new ArrayList<String>();
		Deals lastDeal = null;
		SQLiteDatabase db = getDatabase();
		// All reads and writes below use this same handle, so they commit or roll back together.
		db.beginTransaction();
			try {
				for (int c = 0; c < responseDeals.length(); c++) {
					deal_obj = responseDeals.getJSONObject(c);
					// image urls are reset for each deal
					String imageUrl = "";
					String interstitial_image_CDN = "";
					String image_cdn_url = "";
					String interstitial_image_CDN_url = "";
					// Entries of type "main" fill the main URLs and entries of type "interstitial"
					// fill the interstitial URLs; other types are ignored. A later entry of the
					// same type overwrites an earlier one, and a missing key keeps the previous
					// value.
					if (deal_obj.has("deal_images")) {
						JSONArray dealImages = deal_obj.getJSONArray("deal_images");
						for (int i = 0; i < dealImages.length(); i++) {
							String type = dealImages.getJSONObject(i).getString("type");
							switch (type) {
								case "main":
									imageUrl = dealImages.getJSONObject(i).getJSONObject("image").has("absolute_url") ? dealImages.getJSONObject(i).getJSONObject("image").getString("absolute_url") : imageUrl;
									image_cdn_url = dealImages.getJSONObject(i).getJSONObject("image").has("cdn_url") ? dealImages.getJSONObject(i).getJSONObject("image").getString("cdn_url") : image_cdn_url;
									break;
								case "interstitial":
									interstitial_image_CDN = dealImages.getJSONObject(i).getJSONObject("image").has("absolute_url") ? dealImages.getJSONObject(i).getJSONObject("image").getString("absolute_url") : interstitial_image_CDN;
									interstitial_image_CDN_url = dealImages.getJSONObject(i).getJSONObject("image").has("cdn_url") ? dealImages.getJSONObject(i).getJSONObject("image").getString("cdn_url") : interstitial_image_CDN_url;
									break;
							}
						}
					}

						// The lookup passes db so it runs inside the open transaction.
						final Deals deals = getDealByUuid(deal_obj.getString("id"), db);

						if (deals != null) {
							// canceled_deal takes -1, 0 or 1. Traced: stored 0 and JSON canceled
							// true → -1; stored -1 and JSON false → 0; stored 0 with false and
							// stored -1 with true stay as they are. A stored 1, as set by
							// setDealCanceledById, stays 1 whatever the server sends.
							int oldStatus = deals.isCanceled();
							int newStatus = 0;
							if (deal_obj.has("canceled")) {
								newStatus = Utils.boolToIntStatic(deal_obj.getBoolean("canceled"));
							}
							if (oldStatus == 0 && newStatus == 1) {
								// La note vient d'etre annulee
								oldStatus = -1;
							} else if (oldStatus == -1 && newStatus == 0) {
								// La note etait annulee et ne l'est plus.
								oldStatus = 0;
							}
							// created_at, updated_at, name and later ends_at are required. A
							// missing key throws, and the whole sync rolls back.
							String created_at = utils.getTimeStampFromWsDateV7(deal_obj.getString("created_at"));
							String updated_at = utils.getTimeStampFromWsDateV7(deal_obj.getString("updated_at"));
							String name = deal_obj.getString("name");
							int api_id = 0;
							if (deal_obj.has("legacy_id")) {
								api_id = deal_obj.getInt("legacy_id");
							}
							String description = "";
							if (deal_obj.has("description")) {
								description = deal_obj.getString("description");
							}
							String short_description = "";
							if (deal_obj.has("short_description")) {
								short_description = deal_obj.getString("short_description");
							}
							String barcode_code = "";
							if (deal_obj.has("barcode_code")) {
								barcode_code = deal_obj.getString("barcode_code");
							}
							String barcode_type = "";
							if (deal_obj.has("barcode_type")) {
								barcode_type = deal_obj.getString("barcode_type");
							}
							String code = "";
							String ended = utils.getTimeStampFromWsDateV7(deal_obj.getString("ends_at"));
							String option_description = "";
							if (deal_obj.has("optional_description")) {
								option_description = deal_obj.getString("optional_description");
							}
							String passbook_urul = "";
							String image_url = imageUrl;
							String clicktag_url = "";
							String tracking_link = "";
							int local_wallet_enable = 0;
							int canceled = oldStatus;
							int odrDisabledScan = 0;
							// is_cashback becomes odr_enabled as 1 or 0, and 0 when the key is
							// absent.
							int odr_enabled = deal_obj.has("is_cashback") ? Utils.boolToIntStatic(deal_obj.getBoolean("is_cashback")) : 0;
							String odrValidBarcodes = deal_obj.has("cashback_allowed_barcodes") ? Utils.convertJSONArrayToString(deal_obj.getJSONArray("cashback_allowed_barcodes")) : "";
							boolean important = deal_obj.has("important") && deal_obj.getBoolean("important");
							// The favourite flag comes from the local row, not from the JSON, so a
							// choice the user made on the device survives the sync.
							int isFavorite = deals.getIsFavorite();
							int deal_capping = deal_obj.has("usage_limit") ? deal_obj.getInt("usage_limit") : 0;
							int reimbursmentCount = 0;
							String premiumStarted = "";
							String premiumEnded = "";
							boolean isAudultOnly = deal_obj.has("adult_only") && deal_obj.getBoolean("adult_only");
							// Without usage_limit_per_customer, the per-user refund limit defaults
							// to 1.
							int numberOfReimbursementByUser = deal_obj.has("usage_limit_per_customer") ? deal_obj.getInt("usage_limit_per_customer") : 1;
							String adsInterstitielImage = interstitial_image_CDN;
							double odrAmount = deal_obj.has("cashback_value") ? deal_obj.getDouble("cashback_value") : 0;
							int odrAmountIsPercent = deal_obj.has("cashback_type") ? Utils.dealCashbackIsPercent(deal_obj.getString("cashback_type")) : 0;
							String uuid_deal = deal_obj.getString("id");
							int weight = deal_obj.has("weight") ? deal_obj.getInt("weight") : 0;

							// true makes updateDeal match on uuid.
							updateDeal(true, created_at, updated_at, name, imageUrl, api_id, description, short_description, barcode_code, barcode_type, code, ended, option_description, passbook_urul, image_url, clicktag_url, tracking_link, local_wallet_enable, canceled, odrDisabledScan, odr_enabled, odrValidBarcodes, important, isFavorite, deal_capping, reimbursmentCount, premiumStarted, premiumEnded, isAudultOnly, numberOfReimbursementByUser, adsInterstitielImage, odrAmount, odrAmountIsPercent, uuid_deal, image_cdn_url, interstitial_image_CDN_url, weight, db);
							
							// Re-read after the update so lastDeal carries the local id used for
							// the area links and the delete list.
							lastDeal = getDealByUuid(deal_obj.getString("id"), db);
						} else {
							
							// With no uuid match, a legacy_id lets a deal stored before uuids
							// existed be found and updated instead of duplicated.
							if(deal_obj.has("legacy_id")) {
								final Deals byLegacyId = getDealByLegacyId(deal_obj.getInt("legacy_id"), db);
								
								if(byLegacyId != null) {
									int oldStatus = byLegacyId.isCanceled();
									int newStatus = 0;
									if (deal_obj.has("canceled")) {
										newStatus = Utils.boolToIntStatic(deal_obj.getBoolean("canceled"));
									}
									if (oldStatus == 0 && newStatus == 1) {
										// La note vient d'etre annulee
										oldStatus = -1;
									} else if (oldStatus == -1 && newStatus == 0) {
										// La note etait annulee et ne l'est plus.
										oldStatus = 0;
									}
									String created_at = utils.getTimeStampFromWsDateV7(deal_obj.getString("created_at"));
									String updated_at = utils.getTimeStampFromWsDateV7(deal_obj.getString("updated_at"));
									String name = deal_obj.getString("name");
									int api_id = 0;
									if (deal_obj.has("legacy_id")) {
										api_id = deal_obj.getInt("legacy_id");
									}
									String description = "";
									if (deal_obj.has("description")) {
										description = deal_obj.getString("description");
									}
									String short_description = "";
									if (deal_obj.has("short_description")) {
										short_description = deal_obj.getString("short_description");
									}
									String barcode_code = "";
									if (deal_obj.has("barcode_code")) {
										barcode_code = deal_obj.getString("barcode_code");
									}
									String barcode_type = "";
									if (deal_obj.has("barcode_type")) {
										barcode_type = deal_obj.getString("barcode_type");
									}
									String code = "";
									String ended = utils.getTimeStampFromWsDateV7(deal_obj.getString("ends_at"));
									String option_description = "";
									if (deal_obj.has("optional_description")) {
										option_description = deal_obj.getString("optional_description");
									}
									String passbook_urul = "";
									String image_url = imageUrl;
									String clicktag_url = "";
									String tracking_link = "";
									int local_wallet_enable = 0;
									int canceled = oldStatus;
									int odrDisabledScan = 0;
									int odr_enabled = deal_obj.has("is_cashback") ? Utils.boolToIntStatic(deal_obj.getBoolean("is_cashback")) : 0;
									String odrValidBarcodes = deal_obj.has("cashback_allowed_barcodes") ? Utils.convertJSONArrayToString(deal_obj.getJSONArray("cashback_allowed_barcodes")) : "";
									boolean important = deal_obj.has("important") && deal_obj.getBoolean("important");
									int isFavorite = byLegacyId.getIsFavorite();
									int deal_capping = deal_obj.has("usage_limit") ? deal_obj.getInt("usage_limit") : 0;
									int reimbursmentCount = 0;
									String premiumStarted = "";
									String premiumEnded = "";
									boolean isAudultOnly = deal_obj.has("adult_only") && deal_obj.getBoolean("adult_only");
									int numberOfReimbursementByUser = deal_obj.has("usage_limit_per_customer") ? deal_obj.getInt("usage_limit_per_customer") : 1;
									String adsInterstitielImage = interstitial_image_CDN;
									double odrAmount = deal_obj.has("cashback_value") ? deal_obj.getDouble("cashback_value") : 0;
									int odrAmountIsPercent = deal_obj.has("cashback_type") ? Utils.dealCashbackIsPercent(deal_obj.getString("cashback_type")) : 0;
									String uuid_deal = deal_obj.getString("id");
									int weight = deal_obj.has("weight") ? deal_obj.getInt("weight") : 0;
									// false makes updateDeal match on api_id_deal. It also writes
									// the new uuid, which is why the uuid lookup right after finds
									// the row.
									updateDeal(false, created_at, updated_at, name, imageUrl, api_id, description, short_description, barcode_code, barcode_type, code, ended, option_description, passbook_urul, image_url, clicktag_url, tracking_link, local_wallet_enable, canceled, odrDisabledScan, odr_enabled, odrValidBarcodes, important, isFavorite, deal_capping, reimbursmentCount, premiumStarted, premiumEnded, isAudultOnly, numberOfReimbursementByUser, adsInterstitielImage, odrAmount, odrAmountIsPercent, uuid_deal, image_cdn_url, interstitial_image_CDN_url, weight, db);
									
									lastDeal = getDealByUuid(deal_obj.getString("id"), db);
								} else {
									// Neither id matched: the deal is new and is inserted.
									String created_at = utils.getTimeStampFromWsDateV7(deal_obj.getString("created_at"));
									String updated_at = utils.getTimeStampFromWsDateV7(deal_obj.getString("updated_at"));
									String name = deal_obj.getString("name");
									int api_id = 0;
									if (deal_obj.has("legacy_id")) {
										api_id = deal_obj.getInt("legacy_id");
									}
									String description = "";
									if (deal_obj.has("description")) {
										description = deal_obj.getString("description");
									}
									String short_description = "";
									if (deal_obj.has("short_description")) {
										short_description = deal_obj.getString("short_description");
									}
									String barcode_code = "";
									if (deal_obj.has("barcode_code")) {
										barcode_code = deal_obj.getString("barcode_code");
									}
									String barcode_type = "";
									if (deal_obj.has("barcode_type")) {
										barcode_type = deal_obj.getString("barcode_type");
									}
									String code = "";
									String ended = utils.getTimeStampFromWsDateV7(deal_obj.getString("ends_at"));
									String option_description = "";
									if (deal_obj.has("optional_description")) {
										option_description = deal_obj.getString("optional_description");
									}
									String passbook_urul = "";
									String image_url = imageUrl;
									String clicktag_url = "";
									String tracking_link = "";
									int local_wallet_enable = 0;
									// New deals start at 0 whatever the JSON canceled value is.
									int canceled = 0;
									int odrDisabledScan = 0;
									int odr_enabled = deal_obj.has("is_cashback") ? Utils.boolToIntStatic(deal_obj.getBoolean("is_cashback")) : 0;
									String odrValidBarcodes = deal_obj.has("cashback_allowed_barcodes") ? Utils.convertJSONArrayToString(deal_obj.getJSONArray("cashback_allowed_barcodes")) : "";
									boolean important = deal_obj.has("important") && deal_obj.getBoolean("important");
									// For new rows the favourite flag comes from the JSON,
									// defaulting to 0.
									int isFavorite = deal_obj.has("is_favorite") ? Utils.boolToIntStatic(deal_obj.getBoolean("is_favorite")) : 0;
									int deal_capping = deal_obj.has("usage_limit") ? deal_obj.getInt("usage_limit") : 0;
									int reimbursmentCount = 0;
									// cashback_count is passed in createDeal's
									// nbReimbursmentForDeal position, so it is stored in
									// number_of_reimbursment_for_deal.
									int cashbackCount = deal_obj.has("cashback_count") ? deal_obj.getInt("cashback_count") : 0;
									String premiumStarted = "";
									String premiumEnded = "";
									boolean isAudultOnly = deal_obj.has("is_adult_only") && deal_obj.getBoolean("is_adult_only");
									int numberOfReimbursementByUser = deal_obj.has("usage_limit_per_customer") ? deal_obj.getInt("usage_limit_per_customer") : 1;
									String adsInterstitielImage = interstitial_image_CDN;
									double odrAmount = deal_obj.has("cashback_value") ? deal_obj.getDouble("cashback_value") : 0;
									int odrAmountIsPercent = deal_obj.has("cashback_type") ? Utils.dealCashbackIsPercent(deal_obj.getString("cashback_type")) : 0;
									String uuid_deal = deal_obj.getString("id");
									int weight = deal_obj.has("weight") ? deal_obj.getInt("weight") : 0;
									// Uses the overload that takes db, so the insert runs inside
									// this transaction.
									lastDeal = createDeal(created_at, updated_at, name, imageUrl, api_id, description, short_description, barcode_code, barcode_type, code, ended, option_description, passbook_urul, image_url, clicktag_url, tracking_link, local_wallet_enable, canceled, odrDisabledScan, odr_enabled, odrValidBarcodes, reimbursmentCount, important, isFavorite, deal_capping, cashbackCount, premiumStarted, premiumEnded, isAudultOnly, numberOfReimbursementByUser, adsInterstitielImage, odrAmount, odrAmountIsPercent, uuid_deal, image_cdn_url, interstitial_image_CDN_url, weight, db);
								}
							} else {
								// Without a legacy_id there is no second key to try, so the deal
								// is inserted directly with the same field defaults as the branch
								// above.
								String created_at = utils.getTimeStampFromWsDateV7(deal_obj.getString("created_at"));
								String updated_at = utils.getTimeStampFromWsDateV7(deal_obj.getString("updated_at"));
								String name = deal_obj.getString("name");
								int api_id = 0;
								if (deal_obj.has("legacy_id")) {
									api_id = deal_obj.getInt("legacy_id");
								}
								String description = "";
								if (deal_obj.has("description")) {
									description = deal_obj.getString("description");
								}
								String short_description = "";
								if (deal_obj.has("short_description")) {
									short_description = deal_obj.getString("short_description");
								}
								String barcode_code = "";
								if (deal_obj.has("barcode_code")) {
									barcode_code = deal_obj.getString("barcode_code");
								}
								String barcode_type = "";
								if (deal_obj.has("barcode_type")) {
									barcode_type = deal_obj.getString("barcode_type");
								}
								String code = "";
								String ended = utils.getTimeStampFromWsDateV7(deal_obj.getString("ends_at"));
								String option_description = "";
								if (deal_obj.has("optional_description")) {
									option_description = deal_obj.getString("optional_description");
								}
								String passbook_urul = "";
								String image_url = imageUrl;
								String clicktag_url = "";
								String tracking_link = "";
								int local_wallet_enable = 0;
								int canceled = 0;
								int odrDisabledScan = 0;
								int odr_enabled = deal_obj.has("is_cashback") ? Utils.boolToIntStatic(deal_obj.getBoolean("is_cashback")) : 0;
								String odrValidBarcodes = deal_obj.has("cashback_allowed_barcodes") ? Utils.convertJSONArrayToString(deal_obj.getJSONArray("cashback_allowed_barcodes")) : "";
								boolean important = deal_obj.has("important") && deal_obj.getBoolean("important");
								int isFavorite = deal_obj.has("is_favorite") ? Utils.boolToIntStatic(deal_obj.getBoolean("is_favorite")) : 0;
								int deal_capping = deal_obj.has("usage_limit") ? deal_obj.getInt("usage_limit") : 0;
								int reimbursmentCount = 0;
								int cashbackCount = deal_obj.has("cashback_count") ? deal_obj.getInt("cashback_count") : 0;
								String premiumStarted = "";
								String premiumEnded = "";
								boolean isAudultOnly = deal_obj.has("is_adult_only") && deal_obj.getBoolean("is_adult_only");
								int numberOfReimbursementByUser = deal_obj.has("usage_limit_per_customer") ? deal_obj.getInt("usage_limit_per_customer") : 1;
								String adsInterstitielImage = interstitial_image_CDN;
								double odrAmount = deal_obj.has("cashback_value") ? deal_obj.getDouble("cashback_value") : 0;
								int odrAmountIsPercent = deal_obj.has("cashback_type") ? Utils.dealCashbackIsPercent(deal_obj.getString("cashback_type")) : 0;
								String uuid_deal = deal_obj.getString("id");
								int weight = deal_obj.has("weight") ? deal_obj.getInt("weight") : 0;
								lastDeal = createDeal(created_at, updated_at, name, imageUrl, api_id, description, short_description, barcode_code, barcode_type, code, ended, option_description, passbook_urul, image_url, clicktag_url, tracking_link, local_wallet_enable, canceled, odrDisabledScan, odr_enabled, odrValidBarcodes, reimbursmentCount, important, isFavorite, deal_capping, cashbackCount, premiumStarted, premiumEnded, isAudultOnly, numberOfReimbursementByUser, adsInterstitielImage, odrAmount, odrAmountIsPercent, uuid_deal, image_cdn_url, interstitial_image_CDN_url, weight, db);
							}
						}

					// If createDeal returned null, as it does when the insert is ignored, this
					// line throws, and the whole batch rolls back through the catch below.
					sb.append(lastDeal.getId() + ",");
					idDeal = lastDeal.getId();
					// Areas are linked to the local deal id, not to the JSON id.
					if (deal_obj.has("area_of_interests")) {
						insertAreaOfInterests(deal_obj.getJSONArray("area_of_interests"), lastDeal.getId());
					}
					listIdDealsApi.add(lastDeal.getUuid());
				}
				// Passes the comma-joined local ids of this response, with the same transaction
				// handle, to DatabaseHelper.deleteDelta.
				DatabaseHelper.deleteDelta(sb.toString(), db);

				// Deals in the caller's list whose uuid did not come back in this response are
				// deleted. A null list skips this step.
				if (listDeals != null) {
					for (int i = 0; i < listDeals.size(); i++) {
						DealItem deal = listDeals.get(i);
						if (!listIdDealsApi.contains(deal.getUuid())) {
							deleteMyDealByUuid(deal.getUuid());
						}
					}
				}

				// Runs on the transaction handle before the commit is marked, so it is undone as
				// well if anything above failed.
				DatabaseHelper.deleteDealWithoutUuid(db);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Log.e("DataSource_ERROR", "insertDeals: " + e.getMessage());
				// The transaction has already been marked as not successful, so endTransaction
				// rolls back every change before the caller sees the JSONException.
				throw new JSONException(e.getMessage());
			} finally {
				db.endTransaction();
			}


		return idDeal;
	}

	/**
	 * Inserts a deal on the shared handle, outside any caller's transaction, and returns it
	 * re-read. When the insert is ignored it returns -1, the re-read finds no row, and the method
	 * returns null. isFreeReimbustmentwhenBarcodeDeclared is not stored.
	 */
	public Deals createDeal(String created_at, String updated_at, String name, String image_path, int api_id, String description, String short_description, String barcode_code, String barcode_type,
			String code, String ended, String option_description, String passbook_urul, String image_url, String clicktag_url, String tracking_link, int local_wallet_enable, int canceled,
			int odrDisabledScan, int odr_enabled, String odrValidBarcodes, int isFreeReimbustmentwhenBarcodeDeclared, boolean important, int isFavorite, int dealCapping, int nbReimbursmentForDeal,
			String premiumStarted, String premiumEnded, boolean isAdultOnly, int nbReimbursementByUser, String adsInterstitielImage, double odrAmount, int odrAmountIsPercent, String uuid,
			String img_cdn_url, String interstitialImageCdnUrl, int weight) throws SQLiteException {
		Deals d = null;
		ContentValues values = new ContentValues();
		values.put("created_at_deal", created_at);
		values.put("updated_at_deal", updated_at);
		values.put("name_deal", name);
		values.put("img_url_deal", image_path);
		values.put("api_id_deal", api_id);
		values.put("description_deal", description);
		values.put("short_description_deal", short_description);
		values.put("barcode_code_deal", barcode_code);
		values.put("barcode_type_deal", barcode_type);
		values.put("code_deal", code);
		values.put("ended_deal", ended);
		values.put("optional_description_deal", option_description);
		values.put("passbook_url", passbook_urul);
		values.put("image_url", image_url);
		values.put("clicktag_url", clicktag_url);
		values.put("tracking_link", tracking_link);
		values.put("local_wallet_enabled", local_wallet_enable);
		values.put("canceled_deal", canceled);
		values.put("odr_disabled_scan", odrDisabledScan);
		values.put("odr_enabled", odr_enabled);
		values.put("odr_valid_barcodes", odrValidBarcodes);
		values.put("important", important ? 1 : 0);
		values.put("is_favorite", isFavorite);
		values.put("deal_capping", dealCapping);
		values.put("number_of_reimbursment_for_deal", nbReimbursmentForDeal);
		values.put("premium_started", premiumStarted);
		values.put("premium_ended", premiumEnded);
		values.put("adult_only", isAdultOnly ? 1 : 0);
		values.put("number_of_reimbursement_by_user", nbReimbursementByUser);
		values.put("ads_interstitial_image", adsInterstitielImage);
		values.put("odr_amount", odrAmount);
		values.put("odr_amount_is_percent", odrAmountIsPercent);
		values.put("uuid", uuid);
		values.put("image_cdn_url", img_cdn_url);
		values.put("interstitial_image_CDN", interstitialImageCdnUrl);
		values.put("weight", weight);

		long insertId = 0;
		Cursor cursor = null;
		SQLiteDatabase db = getDatabase();
		try {
			// Insert and re-read sit in one try block, so here SQL errors are logged instead of
			// thrown.
			insertId = db.insertWithOnConflict("my_deal", null, values, SQLiteDatabase.CONFLICT_IGNORE);
			cursor = db.query("my_deal", allColumnsMyDeals, "id_my_deal = " + insertId, null, null, null, null);
			cursor.moveToFirst();
			d = cursorToMyDeals(cursor);
		} catch (Exception e) {
			Log.e(TAG, "createDeal: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		Log.d("DataSource insert", " refund deal insert success !!!!");
		return d;

	}

	/**
	 * Same columns as the overload above, but on the handle passed in, so insertDeals can keep
	 * every insert in its transaction.
	 */
	public Deals createDeal(String created_at, String updated_at, String name, String image_path, int api_id, String description, String short_description, String barcode_code, String barcode_type,
			String code, String ended, String option_description, String passbook_urul, String image_url, String clicktag_url, String tracking_link, int local_wallet_enable, int canceled,
			int odrDisabledScan, int odr_enabled, String odrValidBarcodes, int isFreeReimbustmentwhenBarcodeDeclared, boolean important, int isFavorite, int dealCapping, int nbReimbursmentForDeal,
			String premiumStarted, String premiumEnded, boolean isAdultOnly, int nbReimbursementByUser, String adsInterstitielImage, double odrAmount, int odrAmountIsPercent, String uuid,
			String img_cdn_url, String interstitialImageCdnUrl, int weight, SQLiteDatabase database) throws SQLiteException {
		Deals d = null;
		ContentValues values = new ContentValues();
		values.put("created_at_deal", created_at);
		values.put("updated_at_deal", updated_at);
		values.put("name_deal", name);
		values.put("img_url_deal", image_path);
		values.put("api_id_deal", api_id);
		values.put("description_deal", description);
		values.put("short_description_deal", short_description);
		values.put("barcode_code_deal", barcode_code);
		values.put("barcode_type_deal", barcode_type);
		values.put("code_deal", code);
		values.put("ended_deal", ended);
		values.put("optional_description_deal", option_description);
		values.put("passbook_url", passbook_urul);
		values.put("image_url", image_url);
		values.put("clicktag_url", clicktag_url);
		values.put("tracking_link", tracking_link);
		values.put("local_wallet_enabled", local_wallet_enable);
		values.put("canceled_deal", canceled);
		values.put("odr_disabled_scan", odrDisabledScan);
		values.put("odr_enabled", odr_enabled);
		values.put("odr_valid_barcodes", odrValidBarcodes);
		values.put("important", important ? 1 : 0);
		values.put("is_favorite", isFavorite);
		values.put("deal_capping", dealCapping);
		values.put("number_of_reimbursment_for_deal", nbReimbursmentForDeal);
		values.put("premium_started", premiumStarted);
		values.put("premium_ended", premiumEnded);
		values.put("adult_only", isAdultOnly ? 1 : 0);
		values.put("number_of_reimbursement_by_user", nbReimbursementByUser);
		values.put("ads_interstitial_image", adsInterstitielImage);
		values.put("odr_amount", odrAmount);
		values.put("odr_amount_is_percent", odrAmountIsPercent);
		values.put("uuid", uuid);
		values.put("image_cdn_url", img_cdn_url);
		values.put("interstitial_image_CDN", interstitialImageCdnUrl);
		values.put("weight", weight);

		long insertId = 0;
		Cursor cursor = null;
		// The insert is outside the try block, so an SQL error reaches insertDeals and rolls back
		// the batch. Only a failed re-read is caught, and that returns null.
		insertId = database.insertWithOnConflict("my_deal", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		try {
			cursor = database.query("my_deal", allColumnsMyDeals, "id_my_deal = " + insertId, null, null, null, null);
			cursor.moveToFirst();
			d = cursorToMyDeals(cursor);
		} catch (Exception e) {
			Log.e(TAG, "createDeal: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return d;

	}

	/**
	 * Sets canceled_deal to 1, the one value insertDeals leaves unchanged when the server resends
	 * the deal.
	 */
	public void setDealCanceledById(int idDeal) {
		String sql = "UPDATE my_deal SET canceled_deal = 1 WHERE id_my_deal = " + idDeal + ";";
		try {
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "setDealCanceledById: " + e.getMessage());
		} finally {
			close();
		}
	}

	/**
	 * Rewrites every synced column of the matching deal rows on the handle given. It has no try
	 * block, so errors reach insertDeals and roll back the sync.
	 */
	public void updateDeal(boolean isGetByUuid, String created_at, String updated_at, String name, String image_path, int api_id, String description, String short_description, String barcode_code,
			String barcode_type, String code, String ended, String option_description, String passbook_urul, String image_url, String clicktag_url, String tracking_link, int local_wallet_enable,
			int canceled, int odrDisabledScan, int odr_enabled, String odrValidBarcodes, boolean important, int isFavorite, int dealCapping, int nbReimbursmentForDeal, String premiumStarted,
			String premiumEnded, boolean isAdultOnly, int nbReimbursementByUser, String adsInterstitielImage, double odrAmount, int odrAmountIsPercent, String uuid, String img_cdn_url,
			String interstitialImageCdnUrl, int weight, SQLiteDatabase database) {
		String sql = "UPDATE my_deal SET created_at_deal = ? , updated_at_deal = ? , name_deal = ?, img_url_deal = ? , api_id_deal = ?"
				+ " , description_deal = ? , short_description_deal = ? , barcode_code_deal = ? , barcode_type_deal = ?"
				+ " , code_deal = ? , ended_deal = ? , optional_description_deal = ? , passbook_url = ? , image_url = ?"
				+ " , clicktag_url = ? , tracking_link = ? , local_wallet_enabled = ?"
				+ " , canceled_deal = ? , odr_disabled_scan = ? , odr_enabled = ?"
				+ " , odr_valid_barcodes = ? ,important = ? ,is_favorite = ?"
				+ " ,deal_capping = ? ,number_of_reimbursment_for_deal = ? ,premium_started = ?"
				+ " ,premium_ended = ? ,adult_only = ?"
				+ " ,number_of_reimbursement_by_user = ? ,ads_interstitial_image = ?"
				+ " ,odr_amount = ? ,odr_amount_is_percent = ? ,uuid = ?"
				+ " ,image_cdn_url = ? ,interstitial_image_CDN = ? ,weight = ?";

		// The order must match the placeholders: 36 SET values here, then one WHERE value appended
		// below, 37 in all.
		List<Object> args = new ArrayList<Object>();
		args.add(created_at);
		args.add(updated_at);
		args.add(name);
		args.add(image_path);
		args.add(api_id);
		args.add(description);
		args.add(short_description);
		args.add(barcode_code);
		args.add(barcode_type);
		args.add(code);
		args.add(ended);
		args.add(option_description);
		args.add(passbook_urul);
		args.add(image_url);
		args.add(clicktag_url);
		args.add(tracking_link);
		args.add(local_wallet_enable);
		args.add(canceled);
		args.add(odrDisabledScan);
		args.add(odr_enabled);
		args.add(odrValidBarcodes);
		args.add(important ? 1 : 0);
		args.add(isFavorite);
		args.add(dealCapping);
		args.add(nbReimbursmentForDeal);
		args.add(premiumStarted);
		args.add(premiumEnded);
		args.add(isAdultOnly ? "1" : "0");
		args.add(nbReimbursementByUser);
		args.add(adsInterstitielImage);
		args.add(odrAmount);
		args.add(odrAmountIsPercent);
		args.add(uuid);
		args.add(img_cdn_url);
		args.add(interstitialImageCdnUrl);
		args.add(weight);

		// When isGetByUuid is false, every row with that legacy id is rewritten, including its
		// uuid. When it is true, the rows are matched by uuid.
		if (!isGetByUuid) {
			sql += " WHERE api_id_deal = ?;";
			args.add(api_id);
		} else {
			sql += " WHERE uuid = ?;";
			args.add(uuid);
		}
		database.execSQL(sql, args.toArray());
	}

	/**
	 * Counts live deals: not yet ended, not soft-deleted and with canceled_deal 0. Rows with -1
	 * are left out. GROUP BY uuid makes duplicates count once.
	 */
	public int getNumberOfMyDeals() {
		Integer nb_deals = 0;
		Cursor cursor = null;
		try {
			String currentTimestamp = Utils.getTimeStamp();

			// The current timestamp is placed into the SQL text as a number and compared with
			// ended_deal.
			String sql = "SELECT md.id_my_deal FROM my_deal AS md  WHERE md.ended_deal > " + currentTimestamp
					+ " AND md.is_deleted <> 1  AND md.canceled_deal =  0  GROUP BY md.uuid";

			cursor = getDatabase().rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				// After moveToFirst the loop runs once per row; 3 groups give 3.
				while (!cursor.isAfterLast()) {
					cursor.moveToNext();
					nb_deals++;
				}
			}

		} catch (Exception e) {
			Log.e(TAG, "getNumberOfMyDeals: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return nb_deals;

	}

	/**
	 * True when at least one my_deal row has that uuid, false otherwise or on error.
	 */
	public Boolean checkIfDealExist(String uuid) {
		boolean isExist = false;
		Cursor cursor = null;
		try {
			String sql = " SELECT md.*  FROM my_deal AS md  WHERE md.uuid = \"" + uuid + "\"";
			cursor = getDatabase().rawQuery(sql, null);
			isExist = cursor.moveToFirst();
		} catch (Exception e) {
			Log.e(TAG, "checkIfDealExist: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return isExist;
	}

	/**
	 * Takes an explicit handle so it can run inside insertDeals' transaction. With several rows
	 * for one legacy id, the first one the query returns is used.
	 */
	public Deals getDealByLegacyId(int legacyId, SQLiteDatabase database) {
		Deals deal = null;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(" SELECT  c.* FROM my_deal AS c  WHERE c.api_id_deal = " + legacyId, null);
			if (cursor.moveToFirst()) {
				deal = cursorToMyDeals(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "getDealByLegacyId: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return deal;
	}

	/**
	 * The uuid is bound as a parameter. It returns null when nothing matches, which sends
	 * insertDeals to the legacy_id lookup.
	 */
	public Deals getDealByUuid(String uuid, SQLiteDatabase database) {
		Deals deal = null;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT c.* FROM my_deal AS c  WHERE c.uuid = ?", new String[]{uuid});
			if (cursor.moveToFirst()) {
				deal = cursorToMyDeals(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "getDealByUuid: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return deal;
	}

	/**
	 * Returns the first refund row for the deal id, or null. The return inside the try block still
	 * runs the finally block, so the cursor is closed.
	 */
	public RefundDeal getRefund(int idDeal) {
		RefundDeal rd = null;
		Cursor cursor = null;
		try {
			String sql = " SELECT  c.* FROM refund_deal AS c  WHERE c.id_my_deal = " + idDeal;
			cursor = getDatabase().rawQuery(sql, null);
			if (!cursor.moveToFirst()) {
				return null;
			}
			rd = cursorToRefundDeal(cursor);

			return rd;
		} catch (Exception e) {
			Log.e(TAG, "getRefund :" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * True when a refund with that uuid exists locally.
	 */
	public boolean isRefundDealByRefunDealApiIdExist(String uuid) {
		boolean isExist = false;
		Cursor cursor = null;
		try {
			String sql = " SELECT c.* FROM refund_deal AS c  WHERE c.uuid = \"" + uuid + "\"";
			cursor = getDatabase().rawQuery(sql, null);
			isExist = cursor.moveToFirst();
		} catch (Exception e) {
			Log.e(TAG, "isRefundDealByRefunDealApiIdExist: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isExist;
	}

	/**
	 * Returns the newest local refund, highest id_refund_deal first, for a deal. id_my_deal is
	 * compared as a quoted value, matching the deal uuid the joins below store there.
	 */
	public RefundDeal getLastRefund(String idDeal) {
		RefundDeal rd = null;
		Cursor cursor = null;
		try {
			String sql = " SELECT c.* FROM refund_deal AS c  WHERE c.id_my_deal = \"" + idDeal + "\" ORDER BY id_refund_deal DESC LIMIT 1";
			cursor = getDatabase().rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				rd = cursorToRefundDeal(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "getLastRefund: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rd;
	}

	/**
	 * Selects the latest refund that is still in 'product_checked' and has no API id yet;
	 * createRefundDeal stores 0 for the API id.
	 */
	public RefundDeal getProductCheckedRefundDeal(int idMyDeal) {
		RefundDeal rd = null;
		String sql = "SELECT c.* FROM refund_deal AS c  WHERE c.id_in_api_refund_deal = 0 AND id_my_deal = " + idMyDeal
				+ " AND state = 'product_checked'  ORDER BY id_refund_deal DESC LIMIT 1";
		Cursor cursor = null;
		try {
			cursor = getDatabase().rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				rd = cursorToRefundDeal(cursor);
			}

		} catch (Exception e) {
			Log.e(TAG, "getProductCheckedRefundDeal: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rd;
	}

	/**
	 * Counts a deal's refunds outside the three listed states. This is the same exclusion
	 * getAllDealsWithoutDuplicate applies when it compares the count with the per-user limit.
	 */
	public int getNumberOfRefundByIdApiDeal(String idDeal) {
		Cursor cursor = null;
		int nbRefunds = 0;
		try {
			String sql = " SELECT c.* FROM refund_deal AS c WHERE c.id_my_deal = \"" + idDeal + "\" AND state NOT IN ('product_checked', 'refused', 'failed')";
			cursor = getDatabase().rawQuery(sql, null);
			nbRefunds = cursor.getCount();
		} catch (Exception e) {
			Log.e(TAG, "getNumberOfRefundByIdApiDeal: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return nbRefunds;
	}

	/**
	 * Reads the columns in allColumnsRefundDeals; the cursor must already sit on a row.
	 */
	private RefundDeal cursorToRefundDeal(Cursor cursor) {
		RefundDeal rd = new RefundDeal();
		rd.setIdRefundDeal(cursor.getInt(cursor.getColumnIndex("id_refund_deal")));
		rd.setIdInApi(cursor.getInt(cursor.getColumnIndex("id_in_api_refund_deal")));
		rd.setIdDeal(cursor.getInt(cursor.getColumnIndex("id_my_deal")));
		rd.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at_refund_deal")));
		rd.setNameDeal(cursor.getString(cursor.getColumnIndex("name_refund_deal")));
		rd.setImagePath(cursor.getString(cursor.getColumnIndex("img_url_refund_deal")));
		rd.setEndedDate(cursor.getString(cursor.getColumnIndex("ended_refund_deal")));
		rd.setCancel(cursor.getInt(cursor.getColumnIndex("canceled_refund_deal")));
		rd.setState(cursor.getString(cursor.getColumnIndex("state")));
		rd.setBarcode(cursor.getString(cursor.getColumnIndex("product_barcode")));
		rd.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		return rd;
	}

	/**
	 * New refunds get API id 0 until updateRefundDealStateByIdDeal stores the server's id. It
	 * returns null when the insert is ignored and the re-read finds nothing.
	 */
	public RefundDeal createRefundDeal(String uuid, String id_deal, String created_at, String name, String image_path, String ended, int cancel, String state, String bar_code) {
		RefundDeal rd = null;
		ContentValues values = new ContentValues();
		values.put("uuid", uuid);
		values.put("id_in_api_refund_deal", 0);
		values.put("id_my_deal", id_deal);
		values.put("created_at_refund_deal", created_at);
		values.put("name_refund_deal", name);
		values.put("img_url_refund_deal", image_path);
		values.put("ended_refund_deal", ended);
		values.put("canceled_refund_deal", cancel);
		values.put("state", state);
		values.put("product_barcode", bar_code);

		long insertId = 0;
		Cursor cursor = null;
		try {
			insertId = getDatabase().insertWithOnConflict("refund_deal", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		} catch (Exception e) {
			Log.e(TAG, "createCampaign: " + e.getMessage());
		} finally {
			close();
		}

		try {
			cursor = getDatabase().query("refund_deal", allColumnsRefundDeals, "id_refund_deal = " + insertId, null, null, null, null);
			cursor.moveToFirst();
			rd = cursorToRefundDeal(cursor);
		} catch (Exception e) {
			Log.e(TAG, "createRefundDeal : " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rd;
	}

	/**
	 * Maps the four pending-action columns; the cursor must already sit on a row.
	 */
	private PendingAction cursorToPendingAction(Cursor cursor) {
		PendingAction pa = new PendingAction();
		pa.setId(cursor.getInt(cursor.getColumnIndex("id")));
		pa.setIdObject(cursor.getInt(cursor.getColumnIndex("object_id")));
		pa.setAction(cursor.getString(cursor.getColumnIndex("action")));
		pa.setInformation(cursor.getString(cursor.getColumnIndex("information")));
		return pa;
	}

	/**
	 * Unlike the other create methods, it returns the blank PendingAction made at the start, not
	 * null, when the re-read fails.
	 */
	public PendingAction createPendingAction(String action, int idObject, String information) {

		PendingAction pa = new PendingAction();
		ContentValues values = new ContentValues();
		values.put("action", action);
		values.put("object_id", idObject);
		values.put("information", information);

		long insertId = 0;
		Cursor cursor = null;
		try {
			insertId = getDatabase().insertWithOnConflict("pending_actions", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		} catch (Exception e) {
			Log.d(TAG, "createPendingAction: eroor :" + e);
		} finally {
			close();
		}
		try {
			cursor = getDatabase().query("pending_actions", allColumnsPendingAction, "id = " + insertId, null, null, null, null);
			cursor.moveToFirst();
			pa = cursorToPendingAction(cursor);
		} catch (Exception e) {
			Log.e(TAG, "createPendingAction: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return pa;
	}

	/**
	 * Lists live deals, one per uuid. Deals whose counted refunds have reached the per-user limit
	 * are sorted last, then favourites, then higher weight, then the earliest end date.
	 */
	public List<DealItem> getAllDealsWithoutDuplicate() {
		List<DealItem> deals = new ArrayList<DealItem>();
		Cursor cursor = null;
		try {
			// refund_request_total is 1 when the counted refunds reach
			// number_of_reimbursement_by_user. For example, with a limit of 2 and two refunds
			// outside the three excluded states, the total is 1. A deal with no refunds has a
			// count of 0 and gets 0.
			String selectQuery = "SELECT md.*, COUNT(md.api_id_deal) as nb_duplicate,"
					+ "CASE WHEN COUNT(rd.id_refund_deal) >= md.number_of_reimbursement_by_user THEN 1 ELSE 0 END AS refund_request_total"
					+ " FROM my_deal AS md "
					+ " LEFT JOIN refund_deal rd ON rd.id_my_deal = md.uuid"
					+ " AND rd.state NOT IN ('product_checked', 'refused', 'failed')"
					+ " WHERE md.ended_deal > " + Utils.getTimeStamp()
					+ " AND md.canceled_deal = 0 "
					+ " AND md.is_deleted = 0 "
					+ " GROUP BY md.uuid"
					+ " ORDER BY refund_request_total ASC, md.is_favorite DESC, md.weight DESC, md.ended_deal ASC";

			cursor = getDatabase().rawQuery(selectQuery, null);
			// The outer moveToNext only checks that at least one row exists. The inner loop
			// rewinds with moveToFirst and walks to the end, after which the outer moveToNext
			// returns false, so each row is added once.
			while (cursor.moveToNext()) {
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						DealItem deal = cursorToDealItem(cursor);
						deal.setRefundRequestTotal(cursor.getInt(cursor.getColumnIndex("refund_request_total")));
						deals.add(deal);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getAllDealsWithoutDuplicate: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return deals;
	}

	/**
	 * Static, so it relies on the static handle and mapper. It returns the live, uncanceled deal
	 * with that legacy id, or null when the deal has ended, is canceled or is unknown.
	 */
	public static DealItem getDealItemByIdDealInApi(int idDeal) {
		DealItem d = null;
		Cursor cursor = null;
		try {
			// Timestamp of the call, compared with ended_deal so expired deals are left out.
			String currentTimestamp = Utils.getTimeStamp();
			// Deals from the v7 API have no campaign rows, so the campaign tables are joined
			// optionally.
			String selectQuery = "SELECT md.*, COUNT(md.api_id_deal) as nb_duplicate, ca.image_card ,ca.id_card ,ca.title_card FROM my_deal AS md "
					+ " LEFT JOIN campaign_deal AS cd  ON md.api_id_deal = cd.id_deal"
					+ " LEFT JOIN campaigns AS c  ON cd.id_campaign = c.id_campaign"
					+ " LEFT JOIN campaign_card AS cc  ON c.id_campaign = cc.id_campaign"
					+ " LEFT JOIN card AS ca  ON cc.id_card = ca.id_card"
					+ " WHERE md.ended_deal > " + currentTimestamp + " AND md.api_id_deal = " + idDeal
					+ " AND md.canceled_deal = 0  GROUP BY md.api_id_deal ORDER BY md.ended_deal ASC";

			cursor = getDatabase().rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				d = cursorToDealItem(cursor);
			}

		} catch (Exception e) {
			Log.e(TAG, "getDealItemByIdDealInApi: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return d;
	}

	/**
	 * Lists one entry per refund request. Because of the state test, a deal without refunds is
	 * left out even though the join is a LEFT JOIN. A deal with several refunds appears once for
	 * each, ordered by state text.
	 */
	public List<DealItem> getAllRefundDealsWithCardInformation() {
		List<DealItem> deals = new ArrayList<DealItem>();
		Cursor cursor = null;
		try {
			String selectQuery = "SELECT md.* , rf.state FROM my_deal AS md "
					+ " LEFT JOIN refund_deal AS rf  ON md.uuid = rf.id_my_deal"
					// is_hidden comes with the API's state updates: a request not updated yet shows.
					+ " WHERE rf.state IS NOT NULL AND IFNULL(rf.is_hidden, 'false') <> 'true'"
					+ " GROUP BY rf.uuid ORDER BY rf.state";

			cursor = getDatabase().rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					DealItem deal = cursorToDealItemWithRefund(cursor);
					deals.add(deal);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getAllRefundDealsWithCardInformation: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return deals;

	}

	/**
	 * Reads columns beyond allColumnsMyDeals, such as adult_only, important and odr_amount, so it
	 * needs a cursor that selects md.* or the full row.
	 */
	private static DealItem cursorToDealItem(Cursor cursor) {
		DealItem d = new DealItem();
		d.setId(cursor.getInt(cursor.getColumnIndex("id_my_deal")));
		d.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at_deal")));
		d.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at_deal")));
		d.setName(cursor.getString(cursor.getColumnIndex("name_deal")));
		d.setImagePath(cursor.getString(cursor.getColumnIndex("img_url_deal")));
		d.setIdInApi(cursor.getInt(cursor.getColumnIndex("api_id_deal")));
		d.setDescription(cursor.getString(cursor.getColumnIndex("description_deal")));
		d.setShortDescription(cursor.getString(cursor.getColumnIndex("short_description_deal")));
		d.setBarcodeCode(cursor.getString(cursor.getColumnIndex("barcode_code_deal")));
		d.setBarcodeType(cursor.getString(cursor.getColumnIndex("barcode_type_deal")));
		d.setCode(cursor.getString(cursor.getColumnIndex("code_deal")));
		d.setEnded(cursor.getString(cursor.getColumnIndex("ended_deal")));
		d.setOptionnalDescription(cursor.getString(cursor.getColumnIndex("optional_description_deal")));
		d.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
		d.setClicktagUrl(cursor.getString(cursor.getColumnIndex("clicktag_url")));
		d.setPassbookUrl(cursor.getString(cursor.getColumnIndex("passbook_url")));
		d.setTrackingLink(cursor.getString(cursor.getColumnIndex("tracking_link")));
		d.setLocalWalletEnable(cursor.getInt(cursor.getColumnIndex("local_wallet_enabled")));
		d.setCanceled(cursor.getInt(cursor.getColumnIndex("canceled_deal")));
		d.setOdrDisabledScan(cursor.getInt(cursor.getColumnIndex("odr_disabled_scan")));
		d.setOdrEnabled(cursor.getInt(cursor.getColumnIndex("odr_enabled")));
		d.setOdrValidBarcodes(cursor.getString(cursor.getColumnIndex("odr_valid_barcodes")));
		d.setIsFavorite(cursor.getInt(cursor.getColumnIndex("is_favorite")));
		d.setDealCapping(cursor.getInt(cursor.getColumnIndex("deal_capping")));
		d.setNumberOfReimbursmentForDeal(cursor.getInt(cursor.getColumnIndex("number_of_reimbursment_for_deal")));
		d.setIsAdultOnly(cursor.getInt(cursor.getColumnIndex("adult_only")));
		d.setIsImportant(cursor.getInt(cursor.getColumnIndex("important")));
		d.setNumberOfReimbursementByUser(cursor.getInt(cursor.getColumnIndex("number_of_reimbursement_by_user")));
		d.setAdsInterstitialImage(cursor.getString(cursor.getColumnIndex("ads_interstitial_image")));
		d.setOdrAmount(cursor.getDouble(cursor.getColumnIndex("odr_amount")));
		d.setOdrAmountIsPercent(cursor.getInt(cursor.getColumnIndex("odr_amount_is_percent")));
		d.setImageUrlCdn(cursor.getString(cursor.getColumnIndex("image_cdn_url")));
		d.setInterstitialImageCdnUrl(cursor.getString(cursor.getColumnIndex("interstitial_image_CDN")));
		d.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		return d;
	}

	/**
	 * Adds the refund state from the joined row. The other columns mirror cursorToDealItem, minus
	 * the advertising and amount fields.
	 */
	private DealItem cursorToDealItemWithRefund(Cursor cursor) {
		DealItem d = new DealItem();
		d.setId(cursor.getInt(cursor.getColumnIndex("id_my_deal")));
		d.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at_deal")));
		d.setUpdatedAt(cursor.getString(cursor.getColumnIndex("updated_at_deal")));
		d.setName(cursor.getString(cursor.getColumnIndex("name_deal")));
		d.setImagePath(cursor.getString(cursor.getColumnIndex("img_url_deal")));
		d.setIdInApi(cursor.getInt(cursor.getColumnIndex("api_id_deal")));
		d.setDescription(cursor.getString(cursor.getColumnIndex("description_deal")));
		d.setShortDescription(cursor.getString(cursor.getColumnIndex("short_description_deal")));
		d.setBarcodeCode(cursor.getString(cursor.getColumnIndex("barcode_code_deal")));
		d.setBarcodeType(cursor.getString(cursor.getColumnIndex("barcode_type_deal")));
		d.setCode(cursor.getString(cursor.getColumnIndex("code_deal")));
		d.setEnded(cursor.getString(cursor.getColumnIndex("ended_deal")));
		d.setOptionnalDescription(cursor.getString(cursor.getColumnIndex("optional_description_deal")));
		d.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
		d.setClicktagUrl(cursor.getString(cursor.getColumnIndex("clicktag_url")));
		d.setPassbookUrl(cursor.getString(cursor.getColumnIndex("passbook_url")));
		d.setTrackingLink(cursor.getString(cursor.getColumnIndex("tracking_link")));
		d.setLocalWalletEnable(cursor.getInt(cursor.getColumnIndex("local_wallet_enabled")));
		d.setCanceled(cursor.getInt(cursor.getColumnIndex("canceled_deal")));
		d.setOdrDisabledScan(cursor.getInt(cursor.getColumnIndex("odr_disabled_scan")));
		d.setOdrEnabled(cursor.getInt(cursor.getColumnIndex("odr_enabled")));
		d.setOdrValidBarcodes(cursor.getString(cursor.getColumnIndex("odr_valid_barcodes")));
		d.setIsFavorite(cursor.getInt(cursor.getColumnIndex("is_favorite")));
		d.setDealCapping(cursor.getInt(cursor.getColumnIndex("deal_capping")));
		d.setNumberOfReimbursmentForDeal(cursor.getInt(cursor.getColumnIndex("number_of_reimbursment_for_deal")));
		d.setState(cursor.getString(cursor.getColumnIndex("state")));
		d.setNumberOfReimbursementByUser(cursor.getInt(cursor.getColumnIndex("number_of_reimbursement_by_user")));
		d.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		d.setImageUrlCdn(cursor.getString(cursor.getColumnIndex("image_cdn_url")));
		d.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
		return d;
	}

	/**
	 * Maps one row of a cursor whose columns carry the MCARD_ prefix into a MyCard. The caller
	 * must position the cursor first, as the count check does not move it. The method closes the
	 * cursor itself, so the caller must not use it afterwards.
	 */
	public MyCard MyCard(Cursor cursor, Context context) {
		MyCard myCard = new MyCard();
		try {
			if (cursor != null && cursor.getCount() > 0 && !cursor.isClosed()) {
				// The card reference arrives as an integer and is stored as its decimal string.
				myCard.setReferenceToCard(cursor.getInt(cursor.getColumnIndex("MCARD_card_node_id")) + "");
				myCard.setIdMyCard(cursor.getInt(cursor.getColumnIndex("MCARD_node_id")));
				myCard.setUserId(cursor.getInt(cursor.getColumnIndex("MCARD_user_object_id")));

				// Empty or null text values are skipped, so the MyCard keeps its defaults for
				// those fields.
				if (cursor.getString(cursor.getColumnIndex("MCARD_firstname")) != null && cursor.getString(cursor.getColumnIndex("MCARD_firstname")).length() > 0) {
					myCard.setFirstNameUser(cursor.getString(cursor.getColumnIndex("MCARD_firstname")));
				}
				if (cursor.getString(cursor.getColumnIndex("MCARD_lastname")) != null && cursor.getString(cursor.getColumnIndex("MCARD_lastname")).length() > 0) {
					myCard.setNameUser(cursor.getString(cursor.getColumnIndex("MCARD_lastname")));
				}

				if (cursor.getString(cursor.getColumnIndex("MCARD_barcode")) != null && cursor.getString(cursor.getColumnIndex("MCARD_barcode")).length() > 0) {
					myCard.setCardNumber(cursor.getString(cursor.getColumnIndex("MCARD_barcode")));
				}

				if (cursor.getString(cursor.getColumnIndex("MCARD_comment")) != null && cursor.getString(cursor.getColumnIndex("MCARD_comment")).length() > 0) {
					myCard.setInformationSup(cursor.getString(cursor.getColumnIndex("MCARD_comment")));
				}

				if (cursor.getString(cursor.getColumnIndex("MCARD_custom_enseigne")) != null && cursor.getString(cursor.getColumnIndex("MCARD_custom_enseigne")).length() > 0) {
					myCard.setEnseignNameMyCard(cursor.getString(cursor.getColumnIndex("MCARD_custom_enseigne")));
				}

				if (cursor.getString(cursor.getColumnIndex("MCARD_barcode_encoding")) != null && cursor.getString(cursor.getColumnIndex("MCARD_barcode_encoding")).length() > 0) {
					myCard.setEncodeBarcodeTypeMyCard(cursor.getString(cursor.getColumnIndex("MCARD_barcode_encoding")));
				}
				if (cursor.getString(cursor.getColumnIndex("MCARD_credit_login")) != null && cursor.getString(cursor.getColumnIndex("MCARD_credit_login")).length() > 0) {
					myCard.setLoginCard(cursor.getString(cursor.getColumnIndex("MCARD_credit_login")));
				}
				if (cursor.getString(cursor.getColumnIndex("MCARD_credit_pass")) != null && cursor.getString(cursor.getColumnIndex("MCARD_credit_pass")).length() > 0) {
					myCard.setPasswordCard(cursor.getString(cursor.getColumnIndex("MCARD_credit_pass")));
				}

				// Any failure reading the balance stores "0" instead of aborting the whole
				// mapping.
				try {
					if (cursor.getString(cursor.getColumnIndex("MCARD_credit_solde")) != null && cursor.getString(cursor.getColumnIndex("MCARD_credit_solde")).length() > 0) {
						myCard.setPointSold(cursor.getString(cursor.getColumnIndex("MCARD_credit_solde")));
					}
				} catch (Exception e) {
					myCard.setPointSold("0");
				}
			}
		} catch (IllegalStateException e) {
			// Only IllegalStateException is reported to Crashlytics; other exceptions propagate
			// after the cursor is closed.
			FirebaseCrashlytics.getInstance().recordException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return myCard;
	}

	/**
	 * Bound delete on the shared handle; when insertDeals calls it, it runs inside that
	 * transaction.
	 */
	public void deleteMyDealByUuid(String uuid) {
		String sql = "DELETE FROM my_deal WHERE uuid = ?";
		getDatabase().execSQL(sql, new Object[]{uuid});
	}

	/**
	 * Despite its name, it matches the refund's uuid. There is no try block, so an SQL error
	 * reaches the caller.
	 */
	public void updateRefundDealStateByIdRefundDeal(String idRefundDeal, String state) {
		String sql = "UPDATE refund_deal SET state = '" + state + "' WHERE uuid = \"" + idRefundDeal + "\"";
		getDatabase().execSQL(sql);
		close();
	}

	/**
	 * Stores the server's state, API id and hidden flag on the refund with that uuid. is_hidden is
	 * stored as text; getAllRefundDealsWithCardInformation hides rows whose value is 'true'.
	 */
	public void updateRefundDealStateByIdDeal(String idRefundDeal, String idDealInApi, String state, String isHidden) {
		try {
			String sql = "UPDATE refund_deal SET state = '" + state + "', id_in_api_refund_deal = \"" + idDealInApi
					+ "\", is_hidden = \"" + isHidden + "\" WHERE uuid = \"" + idRefundDeal + "\"";
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "updateRefundDealStateByIdDeal: " + e.getMessage());
		} finally {
			close();
		}
	}

	/**
	 * Matches the local id_refund_deal and gives the row its uuid together with the new state.
	 */
	public void updateRefundDealStateByIdRefundDeal(int idRefundDeal, String state, String uuid) {
		try {
			String sql = "UPDATE refund_deal SET state = '" + state + "', uuid = \"" + uuid + "\" WHERE id_refund_deal = " + idRefundDeal;
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "updateRefundDealStateByIdRefundDeal: " + e.getMessage());
		} finally {
			close();
		}
	}

	/**
	 * Updates state and hidden flag by refund uuid, leaving the API id unchanged.
	 */
	public void updateRefundDealStateByIdRefundDeal(String uuid, String state, String isHidden) {
		try {
			String sql = "UPDATE refund_deal SET state = '" + state + "', is_hidden = \"" + isHidden + "\" WHERE uuid = \"" + uuid + "\"";
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "updateRefundDealStateByIdRefundDeal: " + e.getMessage());
		} finally {
			close();
		}
	}

	/**
	 * position drives the ordering in getAllMyCard and the widget list. Here the row is found by
	 * id_my_card.
	 */
	public void updateMyCardPosition(int my_card_id, int position) {
		try {
			String sql = "UPDATE my_card SET position = " + position + " WHERE id_my_card = " + my_card_id;
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "updateMyCardPosition: " + e.getMessage());
		} finally {
			close();
		}
	}

	/**
	 * Same as updateMyCardPosition, but the row is found by uuid.
	 */
	public void updateMyCardPositionById(String uuid, int position) {
		try {
			String sql = "UPDATE my_card SET position = " + position + " WHERE uuid = \"" + uuid + "\"";
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "updateMyCardPositionById: " + e.getMessage());
		} finally {
			close();
		}
	}

	/**
	 * Soft delete: the row stays, and the deal lists filter it out through is_deleted.
	 */
	public void updateMyDealIsDeleted(int id) {
		try {
			String sql = "UPDATE my_deal SET is_deleted = 1  WHERE id_my_deal = " + id;
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "updateMyDealIsDeleted: error" + e.getMessage());
		} finally {
			close();
		}
	}

	/**
	 * The flag orders getAllDealsWithoutDuplicate, and insertDeals keeps it when it updates an
	 * existing deal.
	 */
	public void updateMyDealIsFavorite(int id, int isFavorite) {
		try {
			String sql = "UPDATE my_deal SET is_favorite = " + isFavorite + " WHERE id_my_deal = " + id;
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "updateMyDealIsFavorite: " + e.getMessage());
		} finally {
			close();
		}
	}

	/**
	 * True as soon as the refund_deal table holds at least one row.
	 */
	public boolean checkIfCustomerHaveOneRefundDeal() {
		boolean isExist = false;
		Cursor cursor = null;
		try {
			String sql = "SELECT  *  FROM refund_deal";
			cursor = getDatabase().rawQuery(sql, null);
			isExist = cursor.moveToFirst();
		} catch (Exception e) {
			Log.e(TAG, "checkIfCustomerHaveOneRefundDeal: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isExist;
	}

	/**
	 * Returns local ids of deals whose premium window contains the current UTC time. The INNER
	 * JOINs drop deals with no campaign rows, and premium fields holding empty strings, as
	 * insertDeals writes, give NULL dates and are left out.
	 */
	public ArrayList<Integer> getPremiumDealsId() {
		ArrayList<Integer> idDeals = new ArrayList<>();
		Cursor cursor = null;
		String selectQuery = "SELECT distinct md.id_my_deal FROM my_deal AS md "
				+ " INNER JOIN campaign_deal AS cd ON md.api_id_deal = cd.id_deal"
				+ " INNER JOIN campaigns AS c  ON cd.id_campaign = c.id_campaign"
				+ " LEFT JOIN campaign_card AS cc  ON c.id_campaign = cc.id_campaign"
				+ " LEFT JOIN card AS ca  ON cc.id_card = ca.id_card"
				+ " WHERE (datetime('now') >= strftime('%Y-%m-%d %H:%M:%S',datetime(md.premium_started, 'unixepoch'))"
				+ " AND datetime('now') <= strftime('%Y-%m-%d %H:%M:%S',datetime(md.premium_ended, 'unixepoch')))";
		try {
			cursor = getDatabase().rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					int idDeal = cursorToDealsIdPremium(cursor);
					idDeals.add(idDeal);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getPremiumDealsId: error :" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return idDeals;
	}

	/**
	 * Reads id_my_deal from the current row; used only for getPremiumDealsId results.
	 */
	private int cursorToDealsIdPremium(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex("id_my_deal"));
	}

	/**
	 * Returns one name per area linked to the given deal id. GROUP BY aoi.id removes duplicates
	 * coming from repeated link rows.
	 */
	public List<String> getAreaOfInterestByIdDealInApi(int idDealInApi) {
		List<String> areaOfInterest = new ArrayList<String>();
		Cursor cursor = null;
		String sql = "SELECT aoi.name FROM area_of_interest aoi LEFT JOIN deal_area_of_interest daoi ON daoi.id_area_of_interest = aoi.id"
				+ " WHERE daoi.id_deal = " + idDealInApi + " GROUP BY aoi.id";

		try {
			cursor = getDatabase().rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					String a = cursor.getString(cursor.getColumnIndex("name"));
					areaOfInterest.add(a);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getAreaOfInterestByIdDealInApi : " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return areaOfInterest;
	}

	/**
	 * Writes nbviews + 1 from the caller's count rather than incrementing the stored value;
	 * passing 4 stores 5. idMyCard is compared with the local id column.
	 */
	public void incrementNbViews(int nbviews, String idMyCard) {
		try {
			String sql = "UPDATE my_card SET nb_views = " + (nbviews + 1) + " WHERE id = \"" + idMyCard + "\"";
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "incrementNbViews: " + e);
		} finally {
			close();
		}
	}

	/**
	 * Overwrites the API id with the new uuid, so later calls to checkIfUserExistInBDDV7 with that
	 * uuid find this row.
	 */
	public void replaceIdUserApiByUuid(int idUser, String uuid) {
		try {
			String sql = "UPDATE user SET id_user_api = \"" + uuid + "\" WHERE id_user = " + idUser;
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "replaceIdUserApiByUuid: " + e.getMessage());
		} finally {
			close();
		}
	}
}
