/*
 * Stores each area of interest from a JSON array and links it to one deal through DatabaseHelper's
 * insert helpers.
 */
package com.zalbevo.bdd.helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySQLiteHelperAreaOfInterest {

	public static final String TABLE = "area_of_interest";

	public static final String COLUMN_UUID = "uuid";

	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_ID = "id";

	public static void insertAreaOfInterests(JSONArray areaOfInterests, int dealId) throws JSONException {
		for (int index = 0; index < areaOfInterests.length(); index++) {
			JSONObject areaOfInterest = areaOfInterests.getJSONObject(index);
			// The JSON id is written into the uuid column, not the autoincrement id. A missing id
			// or name makes getString throw, which skips the remaining elements; earlier ones
			// stay, since each insert has its own transaction.
			DatabaseHelper.insertAreaOfInterest(
					areaOfInterest.getString(COLUMN_ID),
					areaOfInterest.getString(COLUMN_NAME)
			);
			DatabaseHelper.insertAssociation(areaOfInterest.getString(COLUMN_ID), dealId);
		}
	}
}
