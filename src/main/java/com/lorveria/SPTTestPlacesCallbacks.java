package com.lorveria;

import android.content.Context;
import android.location.Location;
import android.util.Log;

/**
 * Tests framework meant to be used internally
 *
 */

public class SPTTestPlacesCallbacks {

    private final static String LOG_TAG = "SPTProximityTesting";


    /*
     * Method used to set an homePlace from a lat/long
     *
     */
    @Deprecated
    public static void setHomePlaceAtLatLong(Context context, Double lat, Double lon) {

        // lat and lon are boxed Double. A null unboxes at setLatitude or setLongitude and throws
        // NullPointerException.
        Log.w(LOG_TAG, "Calling: setCurrentLocationAsHomePlace; This method must not be used on your prod app");

        // The provider string is only a label on this synthetic fix.
        Location location = new Location("Dummy");
        location.setLatitude(lat);
        location.setLongitude(lon);

        VisitRecorder.recordHomeVisit(context, location);
    }

    /*
     * Method used to set a work place from a lat/long
     *
     */
    @Deprecated
    public static void setWorkPlaceAtLatLong(Context context, Double lat, Double lon) {

        Log.w(LOG_TAG, "Calling: setWorkPlaceFromLatLong; This method must not be used on your prod app");
        Location location = new Location("Dummy");
        location.setLatitude(lat);
        location.setLongitude(lon);

        VisitRecorder.recordWorkVisit(context, location);
    }

    /*
     * Overnight visit test helper; only makes sure the ProximityManager instance exists
     *
     */
    @Deprecated
    public static void generateOvernightVisitFromLatLong(Context context, Double lat, Double lon) {

        Log.w(LOG_TAG, "Calling: generateHomeVisitFromLatLong; This method must not be used on your prod app");

        ProximityManager.getInstance(context);
    }

    /*
     * Same day visit test helper; checks the hours, then only makes sure the ProximityManager instance exists
     *
     */
    @Deprecated
    public static void generateSameDayVisitFromLatLong(Context context, Double lat, Double lon, int startHour, int endHour) {

        Log.w(LOG_TAG, "Calling: generateSameDayVisitFromLatLong; This method must not be used on your prod app");

        // Equal hours pass, so a zero-length window such as 9 to 9 is accepted. 18 to 9 is
        // rejected with a warning.
        if (startHour > endHour) {
            Log.w(LOG_TAG, "startingHour > endingHour, not possible on the same day; The function won't be called");
            return;
        }

        ProximityManager.getInstance(context);
    }
}
