/*
 * Pushes the signed-in user's profile, card collections and usage events into Batch user data,
 * reading local data from DataSource and the "userData" preferences. The process* methods are
 * entry points for app moments such as launch, sign-in, sign-out and card changes, and each one
 * chains the smaller send* helpers. Each helper opens its own Batch editor, sets or removes
 * attributes, and saves. An empty string removes a string attribute, and a zero removes user_age.
 * Date strings are parsed with the shared yyyy-MM-dd pattern, and parse failures are recorded in
 * Crashlytics, giving null or 0.
 */
package com.zalbevo.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.batch.android.Batch;
import com.batch.android.BatchUserDataEditor;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.bdd.modele.User;
import com.facebook.AccessToken;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class BatchHelper {

    /**
     * formatDate, formatJavaUtilDate and getAgeByBirthDate all parse with this pattern, so a date
     * string in any other shape fails to parse.
     */
    private final String batchDateFormat = "yyyy-MM-dd";
    private final DataSource dataSource;
    private final Activity activity;
    private final SharedPreferences settings;
    private final String TAG = getClass().getSimpleName() + "_BELRALIO_LOG";


    /**
     * The activity provides both the DataSource and the "userData" preferences that later calls
     * read, among them id_user_api, id_user and locale.
     */
    BatchHelper(Activity activity) {

        this.activity = activity;
        this.dataSource = new DataSource(activity);
        this.settings = activity.getSharedPreferences("userData", Context.MODE_PRIVATE);

    }

    /*
        ----------- I .HELPERS
        Méthodes Batch SDK++
        -------------------------------------------------------
         */

    private void setAttribute(String key, String value) {
        // An empty value deletes the attribute rather than storing "", so blank profile fields,
        // such as a zip code emptied by cleanZipCode, disappear from Batch. A null value throws
        // here.
        if (value.equals("")) {
            Batch.User.editor().removeAttribute(key).save();
        } else {
            Batch.User.editor().setAttribute(key, value).save();
        }
    }

    private void removeAttribute(String key) {
        Batch.User.editor().removeAttribute(key).save();
    }

    private void setAttribute(String key, int value) {
        // 0 is what getAgeByBirthDate returns on failure or for an implausible age, so for
        // user_age it means "unknown" and removes the attribute. A 0 under any other key, such as
        // nb_loyaltyCard, is stored.
        if (value == 0 && key.equals("user_age")) {
            Batch.User.editor().removeAttribute(key).save();
        } else {
            Batch.User.editor().setAttribute(key, value).save();
        }
    }

    private void setAttribute(String key, boolean value) {
        Batch.User.editor().setAttribute(key, value).save();
    }

    private void setAttribute(String key, Date value) {
        Batch.User.editor().setAttribute(key, value).save();
    }

    /**
     * Each JSON key is copied only when present. The derived attributes are then sent again. The
     * first exception, for example a non-integer "situation", stops every later step. Attributes
     * saved before the exception are kept.
     */
    public void saveUserTags(JSONObject user) {
        try {

            if (user.has("first_name")) {
                setAttribute("user_firstname", user.getString("first_name"));
            }

            if (user.has("last_name")) {
                setAttribute("user_lastname", user.getString("last_name"));
            }

            if (user.has("gender")) {
                setAttribute("user_gender", user.getString("gender"));
            }

            if (user.has("email")) {
                setAttribute("user_email", user.getString("email"));
            }

            if (user.has("zip_code")) {
                setAttribute("user_zipcode", user.getString("zip_code"));
            }

            if (user.has("situation")) {
                // 0 becomes "Celibataire" and 1 becomes "En couple". Any other number gives "",
                // which removes user_title.
                setAttribute("user_title", getTitleBySituation(user.getInt("situation")));
            }

            if (user.has("birthday")) {
                // The same birthday string gives two attributes: the parsed Date and the age
                // computed from it.
                setAttribute("user_birthday", formatJavaUtilDate(user.getString("birthday")));
                setAttribute("user_age", getAgeByBirthDate(user.getString("birthday")));
            }

            if (user.has("created_at")) {
                setAttribute("signup_date", formatJavaUtilDate(user.getString("created_at")));
            }

            sendIsDealUser();

            sendLoyaltyCardsNumber();

            sendCustomUserId();

            sendLanguageAndRegion();

            sendIsFacebookConnected();

            // This path always reports the user as authenticated, while processLaunch works it out
            // from id_user.
            sendIsAuthentified(true);

            sendLoyaltyCardCollection();

            sendScrappingCardCollection();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void sendIsAuthentified(boolean isAuthentified) {
        setAttribute("is_authentified", isAuthentified);
    }

    public void sendIsFacebookConnected() {
        setAttribute("is_facebook_connected", isLoggedByFacebook());
    }

    private void sendIsDealUser() {
        setAttribute("is_deal_user", dataSource.checkIfCustomerHaveOneRefundDeal());
    }

    private void sendLoyaltyCardsNumber() {
        setAttribute("nb_loyaltyCard", dataSource.getNumberOfMyCards(1));
    }

    /**
     * Facebook login is judged only by whether the Facebook SDK currently holds an access token.
     */
    public boolean isLoggedByFacebook() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    /**
     * Normalises a string by parsing it and formatting it again. It returns "" on a parse failure,
     * and setAttribute(String, String) would turn that into a removal.
     */
    private String formatDate(String date) {
        String formatedDate = "";
        try {
            DateFormat dateFormat = new SimpleDateFormat(batchDateFormat);
            formatedDate = dateFormat.format(dateFormat.parse(date));

        } catch (ParseException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return formatedDate;
    }

    /**
     * Returns null when parsing fails. For a valid string such as "1990-05-12", it returns local
     * midnight of that day.
     */
    private Date formatJavaUtilDate(String date) {

        Date formatedDate = null;
        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat(batchDateFormat);
            formatedDate = dateFormat.parse(date);


        } catch (ParseException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return formatedDate;
    }

    /**
     * Starts from the difference in years, then subtracts one if this year's birthday is still
     * ahead. Example: birthday on the 20th of the current month, today the 10th, year difference
     * 34. The day-of-year gap is 10, which is more than 3, so the age is 33. Any exception is
     * recorded and gives 0.
     */
    private int getAgeByBirthDate(String date) {
        try {
            Date birthdate = new SimpleDateFormat(batchDateFormat).parse(date);

            Calendar today = Calendar.getInstance();
            Calendar birthDate = Calendar.getInstance();
            birthDate.setTime(birthdate);
            // A future birth date throws. The catch below turns it into 0, so user_age is removed.
            if (birthDate.after(today)) {
                throw new IllegalArgumentException("You don't exist yet");
            }
            int todayYear = today.get(Calendar.YEAR);
            int birthDateYear = birthDate.get(Calendar.YEAR);
            int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
            int birthDateDayOfYear = birthDate.get(Calendar.DAY_OF_YEAR);
            int todayMonth = today.get(Calendar.MONTH);
            int birthDateMonth = birthDate.get(Calendar.MONTH);
            int todayDayOfMonth = today.get(Calendar.DAY_OF_MONTH);
            int birthDateDayOfMonth = birthDate.get(Calendar.DAY_OF_MONTH);
            int age = todayYear - birthDateYear;

            // If the birthday is more than 3 days later in the year or in a later month, the birthday hasn't come yet
            if ((birthDateDayOfYear - todayDayOfYear > 3) || (birthDateMonth > todayMonth)) {
                age--;

                // If birth date and todays date are of same month and birth day of month is greater than todays day of month then decrement age
            } else if ((birthDateMonth == todayMonth) && (birthDateDayOfMonth > todayDayOfMonth)) {
                age--;
            }
            // A four-digit result, such as a two-digit year "0024" read as year 24, is forced to
            // 0, like a zero age. The non-short-circuit | evaluates both sides.
            if (age == 0 | String.valueOf(age).length() == 4) {
                age = 0;
            }
            return age;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return 0;
    }

    /**
     * If id_user_api is empty, the identifier is not touched, so an identifier set earlier stays
     * on the Batch user.
     */
    public void sendCustomUserId() {
        if (!settings.getString("id_user_api", "").equals("")) {
            Batch.User.editor().setIdentifier(settings.getString("id_user_api", "")).save();
        }
    }

    /**
     * The language comes from the device locale. The region comes from the "locale" preference,
     * which BelralioApplication sets to "fr" or "en"; the default here is "fr".
     */
    public void sendLanguageAndRegion() {
        Batch.User.editor()
                .setLanguage(Locale.getDefault().getLanguage())
                .setRegion(settings.getString("locale", "fr"))
                .save();

    }

    /**
     * A single editor collects every local card's retailer name as a LoyaltyCards tag and saves
     * once. This method has no catch, so an exception from DataSource goes to the caller.
     */
    public void sendLoyaltyCardCollection() {

        List<MyCard> myCards = dataSource.getAllMyCardForDeviceApi();
        BatchUserDataEditor editor = Batch.User.editor();
        for (int i = 0; i < myCards.size(); i++) {
            editor.addTag("LoyaltyCards", myCards.get(i).getEnseignNameMyCard());
        }
        editor.save();
    }

    public void sendScrappingCardCollection() {

        try {
            // id_user defaults to 0 when no user is stored.
            List<MyCard> myCards = dataSource.getAllUserCard(settings.getInt("id_user", 0));
            BatchUserDataEditor editor = Batch.User.editor();
            for (int i = 0; i < myCards.size(); i++) {
                // Only cards with both a non-empty login and a non-empty getPointSold value count.
                // A null in either throws, and the catch below then skips the save.
                if (!myCards.get(i).getLoginCard().equals("") && !myCards.get(i).getPointSold().equals("")) {

                    editor.addTag("scrappingcards", myCards.get(i).getEnseignNameMyCard());
                }
            }
            editor.save();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Re-sends both tag collections and the card count so that Batch reflects the new card.
     */
    public void processAfterCreateCard() {
        sendLoyaltyCardCollection();
        sendScrappingCardCollection();
        sendLoyaltyCardsNumber();
    }

    /**
     * is_facebook_connected is written here as the string "yes" or "no", while
     * sendIsFacebookConnected writes a boolean under the same key. Every User getter used below
     * must be non-null, and empty values remove their attributes.
     */
    public void processConnection(boolean isFacebook, User user) {
        setAttribute("is_facebook_connected", isFacebook ? "yes" : "no");
        setAttribute("last_signin_date", new Date());

        setAttribute("user_email", user.getEmail());
        // The civility is stored as is, like the gender string in saveUserTags.
        setAttribute("user_gender", user.getCivility());
        setAttribute("user_age", getAgeByBirthDate(user.getBirthdate()));
        setAttribute("user_birthday", formatJavaUtilDate(user.getBirthdate()));
        setAttribute("user_firstname", user.getFirstName());
        setAttribute("user_lastname", user.getLastName());


        // Situation is stored as a numeric string. Empty skips the title. A non-numeric value
        // throws NumberFormatException, and nothing here catches it.
        if (!user.getSituation().equals("")) {
            setAttribute("user_title", getTitleBySituation(Integer.parseInt(user.getSituation())));
        }

        sendIsAuthentified(true);
        setAttribute("user_zipcode", cleanZipCode(user.getZipcode()));
        sendCustomUserId();

    }


    /**
     * Any zip code containing an X in either case becomes "", so setAttribute removes
     * user_zipcode.
     */
    private String cleanZipCode(String zipCode) {

        if (zipCode.contains("X") | zipCode.contains("x")) {

            return "";
        }
        return zipCode;
    }

    /**
     * Removes every profile attribute that processConnection sets and marks the user as
     * unauthenticated. The Batch identifier is changed only if id_user_api is still in the
     * preferences.
     */
    public void processDeconnection() {

        removeAttribute("is_facebook_connected");
        removeAttribute("last_signin_date");

        removeAttribute("user_email");
        removeAttribute("user_gender");
        removeAttribute("user_age");
        removeAttribute("user_birthday");
        removeAttribute("user_firstname");
        removeAttribute("user_lastname");
        removeAttribute("user_title");
        removeAttribute("user_zipcode");

        sendIsAuthentified(false);

        sendCustomUserId();

    }

    /**
     * Authentication is inferred from a non-zero id_user preference. 0 is the default when the
     * preference is absent.
     */
    public void processLaunch() {
        setAttribute("last_launch_date", new Date());
        sendIsDealUser();
        sendCustomUserId();
        sendLanguageAndRegion();
        sendIsFacebookConnected();
        sendLoyaltyCardsNumber();
        sendIsAuthentified(settings.getInt("id_user", 0) != 0);
    }

    public void processGetMyCards() {
        sendLoyaltyCardCollection();

        sendScrappingCardCollection();

        sendLoyaltyCardsNumber();
    }

    public void processDeleteCard() {

        sendScrappingCardCollection();

        sendLoyaltyCardCollection();

        sendLoyaltyCardsNumber();
    }

    public void trackEvent(String tabItem) {
        Batch.User.trackEvent("tab_clicked", tabItem);
    }

    public void trackCardEvent(String cardName) {
        Batch.User.trackEvent("card_clicked", cardName);
    }

    /**
     * Each interest name linked to the deal becomes a separate interest_clicked event.
     */
    public void sendAreaOfInterest(int id_deal) {
        List<String> interest = dataSource.getAreaOfInterestByIdDealInApi(id_deal);

        BatchUserDataEditor editor = Batch.User.editor();
        for (int i = 0; i < interest.size(); i++) {
            Batch.User.trackEvent("interest_clicked", interest.get(i));
        }
        editor.save();
    }

    public void sendDealUsed(int id_deal) {
        Batch.User.trackEvent("deal_used", String.valueOf(id_deal));
    }

    public void sendMobileNetworkLaunch() {
        Batch.User.trackEvent("mobile_network_launch", Utils.getConnectionType());
    }

    public void trackDealListViewer(boolean status) {
        setAttribute("is_deal_list_viewer", status);
    }

    public void trackDealViewer(boolean status) {
        setAttribute("is_deal_viewer", status);
    }

    public void trackDealView(int dealID) {
        Batch.User.trackEvent("deal_view", String.valueOf(dealID));
    }

    private String getGenderByInt(int i) {
        String civility = "";
        switch (i) {
            case 0:
                civility = "female";
                break;
            case 1:
                civility = "female";
                break;
            case 2:
                civility = "male";
                break;
        }
        return civility;
    }

    private String getTitleBySituation(int i) {
        String situation = "";
        switch (i) {
            case 0:
                situation = "Celibataire";
                break;
            case 1:
                situation = "En couple";
                break;

        }
        return situation;
    }

}
