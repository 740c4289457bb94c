/*
 * Requests banners from an ad service, describing the current user in a signed token and in query
 * parameters. get loads the user whose id is stored in the "userData" preferences. setHeader then
 * signs a JWT carrying the Android ID, gender, age and the stored cards' retailer names, and sets
 * it as X-Auth-Token on a shared static client. get adds version, device and location parameters
 * and sends the GET to the "belralio.banner.url" system property or its default. Any exception
 * along the way is printed and nothing is sent.
 */
package com.zalbevo.api.fidme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.bdd.modele.User;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.crypto.SecretKey;

public class FidmeApiClient {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    private static final String fidmeDateFormat = "yyyy-MM-dd";

    /**
     * Sends the banner GET request (with auth header).
     */
    public static void get(RequestParams params, AsyncHttpResponseHandler responseHandler, Context context, boolean isAuth) {

        SharedPreferences preferences = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
        DataSource dataSourceUser = new DataSource(context);
        // The id falls back to 0 when none is stored, and user may be null. In that case only
        // app_version and device_id are sent, and the token lists retailers for all stored cards.
        User user = dataSourceUser.getUserInformationsByIdUser(preferences.getInt("id_user", 0));

        try {
            setHeader(dataSourceUser, user, context);
            params.add("app_version", Utils.getAppVersion(context));
            params.add("device_id", preferences.getString("device_id", "no_device"));
            // All three location parameters depend on the city being set: country is fixed to
            // "fr", and zipcode is added even when it is empty.
            if (user != null) {
                if (user.getCity() != null && !user.getCity().isEmpty()) {
                    params.add("city", user.getCity());
                }
                if (user.getCity() != null && !user.getCity().isEmpty()) {
                    params.add("country", "fr");
                }
                if (user.getCity() != null && !user.getCity().isEmpty()) {
                    params.add("zipcode", user.getZipcode());
                }
            }
            LogUtils.debug("FIDME_WS", "params : " + params);
            client.get(System.getProperty("belralio.banner.url", "https://banner.cardwallet.example") + "/api/v1/banners", params, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds a signed JWT describing the user as X-Auth-Token header.
     */
    private static void setHeader(DataSource dataSource, User user, Context context) {
        String secret = "production".equals("production") ? "YOUR_PRODUCTION_JWT_SIGNING_SECRET" : "YOUR_STAGING_JWT_SIGNING_SECRET_KEY";
        // hmacShaKeyFor picks the HMAC-SHA strength from the key length and throws
        // WeakKeyException below 256 bits. That exception reaches get's catch, so no request goes
        // out.
        SecretKey key = Keys.hmacShaKeyFor(secret.getBytes());
        JwtBuilder builder;

        builder = Jwts.builder().claim("external_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

        if (user != null) {
            // An empty civility or birthdate leaves the gender or age claim out rather than
            // sending a blank value.
            if (!user.getCivility().isEmpty()) {
                builder = builder.claim("gender", getGender(user.getCivility()));
            }
            if (!user.getBirthdate().isEmpty()) {
                builder = builder.claim("age", getAgeByBirthDate(user.getBirthdate()));
            }
            builder = builder.claim("retailer_ids", getRetailerIds(dataSource, user.getIdUser()));
        } else
            builder = builder.claim("retailer_ids", getRetailerIds(dataSource));

        String token = builder.signWith(key).compact();
        client.addHeader("X-Auth-Token", token);
    }

    /**
     * Sends only the first character of the civility; the caller has already checked that it is
     * non-empty.
     */
    private static String getGender(String civility) {
        return civility.substring(0, 1);
    }

    /**
     * Counts whole years from a "yyyy-MM-dd" date up to today. It returns 0 when the date fails to
     * parse, lies in the future, or yields an age of 0 or one with four digits; each failure is
     * recorded to Crashlytics.
     */
    private static int getAgeByBirthDate(String birthDateStr) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fidmeDateFormat);

        try {
            Date date = simpleDateFormat.parse(birthDateStr);

            Calendar today = Calendar.getInstance();
            Calendar dob = Calendar.getInstance();

            dob.setTime(date);
            if (dob.after(today)) {
                throw new IllegalArgumentException("You don't exist yet");
            }

            int todayYear = today.get(Calendar.YEAR);
            int birthYear = dob.get(Calendar.YEAR);
            int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
            int birthDayOfYear = dob.get(Calendar.DAY_OF_YEAR);
            int todayMonth = today.get(Calendar.MONTH);
            int birthMonth = dob.get(Calendar.MONTH);
            int todayDayOfMonth = today.get(Calendar.DAY_OF_MONTH);
            int birthDayOfMonth = dob.get(Calendar.DAY_OF_MONTH);
            int age = todayYear - birthYear;

            // If the birthday has not yet come this year (with a 3-day day-of-year tolerance), decrement age
            if ((birthDayOfYear - todayDayOfYear > 3) || (birthMonth > todayMonth)){
                age--;

                // Same month, but birth day of month is after today's day of month: decrement age
            } else if ((birthMonth == todayMonth) && (birthDayOfMonth > todayDayOfMonth)){
                age--;
            }

            // A four-digit age comes from a year parsed as a small number, such as a two-digit
            // year; it is sent as 0 like an unknown age.
            if (age == 0 | String.valueOf(age).length() == 4) {
                return 0;
            }

            return age;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return 0;
        }
    }

    /**
     * Maps every stored card to its retailer name in list order, keeping duplicates, and returns
     * an empty list when there are no cards. Used when no user is loaded.
     */
    public static List<String> getRetailerIds(DataSource dataSourceUser) {
        List<MyCard> myCards = dataSourceUser.getAllMyCard();
        List<String> retailerIds = new ArrayList<>();
        for (int i = 0; i < myCards.size(); i++) {
            retailerIds.add(myCards.get(i).getEnseignNameMyCard());
        }
        LogUtils.debug("FIDME_WS", "retailerIds : " + retailerIds);
        return retailerIds;
    }

    /**
     * Same mapping, limited to the cards DataSource returns for the given user id.
     */
    public static List<String> getRetailerIds(DataSource dataSourceUser, int idUser) {
        List<MyCard> myCards = dataSourceUser.getAllUserCard(idUser);
        List<String> retailerIds = new ArrayList<>();
        for (int i = 0; i < myCards.size(); i++) {
            retailerIds.add(myCards.get(i).getEnseignNameMyCard());
        }
        LogUtils.debug("FIDME_WS", "retailerIds : " + retailerIds);
        return retailerIds;
    }
}
