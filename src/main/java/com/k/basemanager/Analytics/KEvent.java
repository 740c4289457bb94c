/*
 * Builds one analytics event as a JSON payload when the object is created. The payload combines
 * device and app details from Config, the event fields, the client ID, an optional location hash,
 * optional beacon fields and the consent flags. getJSON returns that same prebuilt object. equals
 * and hashCode compare the event fields plus a timestamp rounded to 3000 ms buckets, so
 * near-simultaneous identical events count as duplicates.
 */
package com.k.basemanager.Analytics;

import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.k.hashing.LocationHasher;
import com.k.basemanager.Config;
import com.k.basemanager.Privacy.TrackingParameters;
import com.k.basemanager.Utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class KEvent {

    /**
     * Bucket width in milliseconds used by getRoundedTimeStamp to round event times.
     */
    private static final Integer DELTA = 3000;

    private String mAppToken;
    private String mEventCategory;
    private Optional mEventLabel;
    private Optional mEventValue;
    private Optional mBeaconData;
    private Optional mLocation;
    /**
     * Captured once at construction; it feeds both the "ts" field and the rounded time used for
     * equality.
     */
    private Date mTimestamp = new Date();
    private JSONObject mDataToSend;

    public KEvent(Config config, TrackingParameters trackingParameters,
                  String category, Optional label, Optional value,
                  Optional beaconData, Optional location) {

        mAppToken = config.getAppToken();
        mEventCategory = category;
        mEventLabel = label;
        mEventValue = value;
        mBeaconData = beaconData;
        mLocation = location;

        mDataToSend = new JSONObject();
        try {

            mDataToSend.put("tz", TimeZone.getDefault().getID());
            mDataToSend.put("lang", Utils.getLang());
            mDataToSend.put("md", android.os.Build.MODEL);
            mDataToSend.put("os", "android");
            mDataToSend.put("ov", android.os.Build.VERSION.RELEASE);
            mDataToSend.put("wifi", config.getWifiState() ? "enabled" : "disabled");

            mDataToSend.put("ts", Utils.dateToTimestamp(mTimestamp));

            mDataToSend.put("sdkv", config.getVersion());
            mDataToSend.put("bn", config.getPackageName());
            mDataToSend.put("an", config.getAppName());
            mDataToSend.put("av", config.getAppVersion());
            mDataToSend.put("at", mAppToken);

            mDataToSend.put("sw", Integer.toString(config.getScreenSize().x));
            mDataToSend.put("sh", Integer.toString(config.getScreenSize().y));

            mDataToSend.put("ec", mEventCategory);
            // An absent Optional gives null, and JSONObject.put with a null value removes the key,
            // so a missing label or value is simply left out of the payload.
            mDataToSend.put("el", mEventLabel.orNull());
            mDataToSend.put("ev", mEventValue.orNull());


            // Guava's Optional.get throws IllegalStateException when absent, so a client ID must
            // be present before events are built.
            mDataToSend.put("cid",trackingParameters.getClientID().get());


            if (mLocation.isPresent()) {
                // Only a hash string of the coordinates is placed in the payload under "lid",
                // never the raw latitude and longitude.
                LocationHasher lh = LocationHasher.fromCoordinates(
                        ((Location)mLocation.get()).getLatitude(),
                        ((Location)mLocation.get()).getLongitude(),
                        10
                );
                mDataToSend.put("lid", lh.toHashString());
            }
            if (mBeaconData.isPresent()) {
                JSONObject beaconData = new JSONObject();
                // The beacon data is expected to be a HashMap keyed "minor", "major" and "uuid"; a
                // missing key yields null and drops that field.
                beaconData.put("minor", ((HashMap)mBeaconData.get()).get("minor"));
                beaconData.put("major", ((HashMap)mBeaconData.get()).get("major"));
                beaconData.put("uuid", ((HashMap)mBeaconData.get()).get("uuid"));
                mDataToSend.put("beacon", beaconData);
            }

            // consent
            if (trackingParameters.getPrivacyManager().getIABConsentString().isPresent()) {
                mDataToSend.put("iab_consent_string", trackingParameters.getPrivacyManager().getIABConsentString().get());
            }
            mDataToSend.put("geodata_consent", trackingParameters.getPrivacyManager().hasConsentGeoData());
            mDataToSend.put("geomedia_consent", trackingParameters.getPrivacyManager().hasConsentGeoMedia());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private Long getRoundedTimeStamp() {
        // Rounds to the nearest bucket. For example, 1,000,001,500 / 3000 = 333333.83, which
        // rounds to 333334, giving 1,000,002,000.
        return Math.round((double) mTimestamp.getTime() / DELTA) * DELTA.intValue();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass()!=this.getClass()) {
            return false;
        }
        KEvent otherEvent = (KEvent)o;
        // Events a few milliseconds apart can still differ if they straddle a rounding boundary:
        // 1499 ms rounds to 0 and 1501 ms rounds to 3000.
        return otherEvent.mEventCategory.equals(this.mEventCategory) &&
                otherEvent.mEventLabel.equals(this.mEventLabel) &&
                otherEvent.mEventValue.equals(this.mEventValue) &&
                otherEvent.mBeaconData.equals(this.mBeaconData) &&
                otherEvent.mLocation.equals(this.mLocation) &&
                otherEvent.mEventCategory.equals(this.mEventCategory) &&
                otherEvent.getRoundedTimeStamp().compareTo(this.getRoundedTimeStamp())==0;
    }

    public JSONObject getJSON() {
        return mDataToSend;
    }

    @Override
    public int hashCode() {
        // Uses the same fields and rounded time as equals, so equal events hash alike.
        return Objects.hashCode(mEventCategory, mEventLabel, mEventValue, mBeaconData, mLocation, getRoundedTimeStamp());
    }

    @Override
    public String toString() {

        ArrayList<String> elements = new ArrayList<>();

        // Label and value are cast to String, so their Optionals must hold strings here.
        elements.addAll(Arrays.asList(
                mEventCategory,
                (String)mEventLabel.orNull(),
                (String)mEventValue.orNull()));
        if (mBeaconData.isPresent()) {
            elements.add(((HashMap)mBeaconData.get()).toString());
        }
        if (mLocation.isPresent()) {
            elements.add(((Location)mLocation.get()).toString());
        }
        try {
            // "wifi" is put in the constructor, so this lookup normally succeeds; the catch only
            // satisfies the checked exception.
            elements.add(mDataToSend.getString("wifi"));
        } catch (JSONException e) {
            // do nothing
        }

        // Null elements are joined as the text "null".
        return "{"+TextUtils.join(",", elements) + "}\n";
    }
}
