/*
 * Drives a consent management platform (CMP) screen, from fetching its configuration to storing
 * what the user chose. requestCmpApi posts the stored CMP data to the server, and the callback
 * from createCmpCallback either applies the reply and tries an atLaunch display, or reports
 * completion without showing anything. startCmp runs the ordered checks in canDisplayCmp, then
 * opens the view through showCmpView, whose listener saves consents and hands an upload to the
 * rate limiter. config, cmpData, forceConsent and pendingOnDemand are shared across these steps.
 * An onDemand request made before any config exists is queued in pendingOnDemand and replayed on
 * the next startCmp call.
 */
package com.lorveria.cmp;

import android.app.Activity;
import android.content.Context;

import com.lorveria.LorveRia;
import com.lorveria.cmp.model.CmpConfig;
import com.lorveria.cmp.model.CmpData;
import com.lorveria.cmp.view.CmpViewManager;
import com.lorveria.consents.ConsentsManager;
import com.lorveria.device.DeviceDataManager;
import com.lorveria.device.SdkConfigState;
import com.lorveria.helper.ConsentsMerger;
import com.lorveria.helper.LogManager;
import com.lorveria.metadata.ApiError;
import com.lorveria.network.ApiManager;
import com.lorveria.network.RateLimiter;
import com.lorveria.network.callbacks.ApiCallback;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CmpManager {

    private static final String CLASS_NAME = "CmpManager";

    public final ConsentsManager consentsManager;
    /**
     * May be null until a server config has been received, which is why most methods check it
     * before use; replaced or updated in place by updateServerConsentConfig.
     */
    public CmpConfig config;
    public final CmpData cmpData;
    /**
     * Set by each scheduleSendCmpData call and read only when the scheduled upload runs, so a
     * later call before that upload overrides an earlier value.
     */
    private boolean forceConsent = false;
    private final RateLimiter scheduler;
    private final ApiManager networkClient;
    private final CmpCallbacks completionListener;
    /**
     * True while an onDemand display waits for the first server config; cleared when startCmp
     * consumes it or when the config request fails.
     */
    private boolean pendingOnDemand = false;

    // CMP manager related listener
    public LorveRia.CMPEventsHandler cmpEventsHandler;

    /**
     * Restores the persisted config and CMP data, so a config saved in an earlier session makes
     * onDemand displays possible before any network reply arrives.
     */
    public CmpManager(Context context, ConsentsManager consentsManager, ApiManager apiClient, CmpCallbacks completionListener) {
        LogManager.log(CLASS_NAME, "CmpManager init", LogManager.Level.DEBUG);
        this.scheduler = new RateLimiter(5 * 1000);
        this.consentsManager = consentsManager;

        this.config = CmpConfig.retrieved(context);
        this.cmpData = CmpData.load(context);
        this.networkClient = apiClient;
        this.completionListener = completionListener;
    }

    /**
     * Builds the upload from the current consents and cmpData. A null payload returns early
     * without touching the synced flag; otherwise success marks the data as synced and both
     * failure paths mark it unsynced.
     */
    private void sendCmpDataToServer(final Context context) {
        JSONObject params = CmpRequestBuilder.buildParams(
                        context,
                        consentsManager.getConsents(),
                        cmpData);

        if (params == null) {
            LogManager.log(CLASS_NAME, "Couldn't properly create JSON to store cmp data on the server", LogManager.Level.DEBUG);
            return;
        }

        // The current consent page id is the only URL parameter of the upload.
        String[] urlParams = { config.getConsentPageId() };

        networkClient.sendCmpData(context, params, urlParams, forceConsent, new ApiCallback() {
            @Override
            public void onSuccess(Context context, JSONObject parsedResponse) {
                cmpData.setServerSynced(context, true);
            }

            @Override
            public void onFailure(Context context) {
                cmpData.setServerSynced(context, false);
            }

            @Override
            public void onError(Context context, ApiError error) {
                cmpData.setServerSynced(context, false);
            }
        });
    }

    /**
     * Success routes the reply to onCmpConfigReceived, and onFailure forwards to onError with a
     * null error, so both failure kinds take the same path.
     */
    private ApiCallback createCmpCallback() {
        return new ApiCallback() {
            @Override
            public void onSuccess(Context context, JSONObject parsedResponse) {
                onCmpConfigReceived(context, parsedResponse);
            }

            @Override
            public void onFailure(Context context) {
                onError(context, null);
            }

            @Override
            public void onError(Context context, ApiError error) {
                // Records the failed attempt time in the consent store before signalling the app.
                CmpConsentStore.INSTANCE.setLastAttemptDate(context, new Date().getTime());

                // Signal that the CMP configuration could not be received
                if (cmpEventsHandler != null) {
                    cmpEventsHandler.onCMPCompletion(
                            false,
                            new Error("[LorveRia] Cannot receive Cmp Configuration")
                    );

                }

                // Followup after signaling CMP Unable to load
                completionListener.onCompletion(context);

                // No config came back, so a queued onDemand request is dropped rather than
                // replayed later.
                pendingOnDemand = false;
            }
        };
    }

    /**
     * Both keys are optional. A missing key leaves its value null, and if parsing the consent list
     * throws, an IAB string that was already read is kept while the list stays null.
     */
    private void updateConsentsFromResponse(Context context, JSONObject parsedResponse) {
        String iabConsentStringRaw = null;
        String consentListRaw = null;

        try {
            if (parsedResponse.has("iab_consent_string")) {
                iabConsentStringRaw = parsedResponse.getString("iab_consent_string");
            }
            if (parsedResponse.has("consents_list")) {
                consentListRaw = parsedResponse.getJSONObject("consents_list").toString();
            }
        } catch (JSONException e) {
            LogManager.log(CLASS_NAME, "Could not updateConsentsFromGetCmpResponse: " + e, LogManager.Level.ERROR);
        }

        // The list is stored even when null, which overwrites any previously saved list.
        cmpData.consentsList = consentListRaw;
        cmpData.save(context);

        // A locked consent string keeps its current value; without a config the server value is
        // always applied.
        if (config == null || !config.getConsentStringLocked()) {
            consentsManager.setIabConsentString(iabConsentStringRaw, context);
        }

        CmpConsentStore.storeCmpConsents(context, consentListRaw, consentsManager);
    }


    /**
     * Returns silently on a null context, when the CMP is not ready, or when CmpUtils reports no
     * fetch is due. The request carries the stored CMP data and the current page id, which is null
     * before any config exists.
     */
    public void requestCmpApi(Context context, ApiManager apiClient) {
        if (context == null) {
            return;
        }

        if (!SdkConfigState.isCmpReady(context)) {
            return;
        }

        if (! CmpUtils.INSTANCE.shouldGetCmp(context)) {
            return;
        }

        LogManager.log(CLASS_NAME, "getCmpApi", LogManager.Level.DEBUG);

        String currentPageId = null;
        if (config != null) {
            currentPageId = config.getConsentPageId();
        }

        JSONObject params = cmpData.toJson();

        JSONObject jsonObject = CmpRequestBuilder.buildParams(
                context, consentsManager.getConsents(), currentPageId, params
        );

        // Uses the apiClient argument, not the networkClient field, for this request.
        apiClient.requestCmp(context, jsonObject, this.createCmpCallback());
    }


    /**
     * A payload that does not parse into a config leaves the current config untouched. The first
     * valid config is adopted as-is, later ones update the existing object from the same payload,
     * and the result is persisted.
     */
    private void updateServerConsentConfig(Context context, JSONObject payload) {
        LogManager.log(CLASS_NAME, " *************** Update Server Consent Config ***************** : ", LogManager.Level.DEBUG);

        CmpConfig serverConsentConfiguration = CmpConfig.fromJSON(payload);
        LogManager.log(CLASS_NAME, "    - serverConsentConfiguration != null : " + (serverConsentConfiguration != null ), LogManager.Level.DEBUG);

        if (serverConsentConfiguration == null) {
            return;
        }

        if (config == null) {
            config = serverConsentConfiguration;
        } else {
            config.updateFromJSON(payload);
        }

        config.save(context);
    }

    /**
     * The upload is not sent here; it is handed to the rate limiter, which was created with a 5 *
     * 1000 value and is reset here with setDelay(5).
     */
    public void scheduleSendCmpData(final Context context, boolean forceConsent) {
        this.forceConsent = forceConsent;

        scheduler.setDelay(5);
        scheduler.schedule(() -> sendCmpDataToServer(context));
    }

    /**
     * Only data marked as saved is reset, so calling this before any consent is stored does
     * nothing.
     */
    public void resetConsents(Context context) {
        if (cmpData.consentsSaved) {
            cmpData.reset(context);
        }
    }

    /**
     * Checks run in order and the first failing one decides. Consent that has never been given
     * returns true before any page id, retry or content check, and settings always displays once
     * consent exists.
     */
    private boolean canDisplayCmp(Activity activity, CmpDisplayType displayType) {
        LogManager.log(CLASS_NAME, " -> For display type  : " + displayType.stringRepresentation(), LogManager.Level.DEBUG);
        boolean consentGiven = consentsManager.consentDates.isConsentGiven();

        if (! DeviceDataManager.isActive(activity)) {
            LogManager.log(CLASS_NAME, "    - NOT SDK enabled => FALSE", LogManager.Level.DEBUG);
            return false;
        }

        if (! SdkConfigState.isCmpReady(activity)) {
            LogManager.log(CLASS_NAME, "    - NOT Is CMP => FALSE", LogManager.Level.DEBUG);
            return false;
        }

        if (activity == null) {
            LogManager.log(CLASS_NAME, "    - Activity == null => FALSE", LogManager.Level.DEBUG);
            return false;
        }

        if (config == null ) {
            LogManager.log(CLASS_NAME, "    - CMP conf == null => FALSE", LogManager.Level.DEBUG);
            return false;
        }

        if (CmpViewManager.getInstance().isDisplaying()) {
            LogManager.log(CLASS_NAME, "    - CMP already displaying => FALSE", LogManager.Level.DEBUG);
            return false;
        }

        // if display type is onDemand but we're not in onDemand => error
        if (displayType == CmpDisplayType.onDemand && (SdkConfigState.getCmpMode(activity) != LorveRia.CmpMode.onDemand || consentGiven && ! config.getShouldAskConsent())) {
            LogManager.log(CLASS_NAME, "    - Demand CMP but not mode onDemand => FALSE", LogManager.Level.DEBUG);
            return false;
        }

        if (displayType == CmpDisplayType.atLaunch) {
            // atLaunch is refused only when the mode is not atLaunch and no consent exists yet.
            // With consent already given, it goes on to the retry checks in any mode.
            if (SdkConfigState.getCmpMode(activity) != LorveRia.CmpMode.atLaunch && !consentGiven) {
                LogManager.log(CLASS_NAME, "    - at launch but not mode atLaunch && no retry since no consents yet => FALSE", LogManager.Level.DEBUG);
                return false;
            }
        }

        if (consentGiven == false) {
            LogManager.log(CLASS_NAME, "    - Consent not set => TRUE ", LogManager.Level.DEBUG);
            return true;
        }

        // If the app is opened from the user settings menu.
        // The consent manager should be displayed.
        if (displayType == CmpDisplayType.settings) {
            LogManager.log(CLASS_NAME, "    - settings => TRUE", LogManager.Level.DEBUG);
            return true;
        }

        // The CMP should not be displayed if the consentPageId is the same.
        if (CmpUtils.hasConsentPageIdChanged(config, cmpData) == false) {
            LogManager.log(CLASS_NAME, "    - The ConsentPageId did not change => FALSE ", LogManager.Level.DEBUG);
            return false;
        }

        // Check if the CMP SDK should be opened according to the Retry CMP options.
        if (this.cmpData.consentsSaved && shouldRetryCmp() == false) {
            LogManager.log(CLASS_NAME, "    - Consent already asked && Retry CMP not fulfilled => FALSE ", LogManager.Level.DEBUG);
            return false;
        }

        if (config.checkConsentConfigContentOk() == false) {
            LogManager.log(CLASS_NAME, "    - isConsentConfigContent not OK => FALSE ", LogManager.Level.DEBUG);
            return false;
        }

        if (config.getShouldAskConsent() == false) {
            LogManager.log(CLASS_NAME, "    - NOT shouldAskConsent => FALSE ", LogManager.Level.DEBUG);
            return false;
        }

        return true;
    }

    /**
     * Runs only when no consent list is stored (null or empty). If either legacy object is
     * present, they are merged into one list, the consents manager is cleared, and the merged list
     * becomes the stored CMP list. With both null, nothing changes.
     */
    public void migrateCmp(Context context, JSONObject vendorsConsent, JSONObject purposeConsent) {
        String consents = cmpData.consentsList;

        LogManager.log("CMP Migration", "********* Migrate Cmp *************", LogManager.Level.INFO);
        LogManager.log("CMP Migration", " - Consent list existing -> return", LogManager.Level.INFO);

        if (consents != null && !consents.isEmpty()) {
            return;
        }

        LogManager.log("CMP Migration", consents, LogManager.Level.VERBOSE);

        LogManager.log("CMP Migration", "Previous purpose", LogManager.Level.INFO);
        LogManager.log("CMP Migration", (purposeConsent != null) ? purposeConsent.toString() : " -- No --", LogManager.Level.INFO);

        LogManager.log("CMP Migration", "Previous vendors", LogManager.Level.INFO);
        LogManager.log("CMP Migration", (vendorsConsent != null) ? vendorsConsent.toString() : " -- No --", LogManager.Level.INFO);

        if ((vendorsConsent != null) || (purposeConsent != null)) {
            JSONObject consentList = ConsentsMerger.merge(vendorsConsent, purposeConsent);

            consentsManager.clear(context);
            this.cmpData.consentsList = consentList.toString();
            this.cmpData.save(context);
        }
    }

    //region : Handle CMP Lifecycle

    public boolean startCmp(final Activity activity, CmpDisplayType displayType) {
        // An onDemand request with no config is queued instead of refused. For example, an
        // onDemand call at startup sets the flag, and the atLaunch call from onCmpConfigReceived
        // is then turned into onDemand.
        if (config == null && displayType == CmpDisplayType.onDemand) {
            LogManager.log(CLASS_NAME, "StartCmp wa called but we're waiting for Server consent config", LogManager.Level.DEBUG);
            pendingOnDemand = true;
            return false;
        }

        if (pendingOnDemand) {
            displayType = CmpDisplayType.onDemand;
            pendingOnDemand = false;
        }

        boolean isCmpDisplayable = canDisplayCmp(activity, displayType);

        if (isCmpDisplayable) {
            showCmpView(activity, displayType);
            return true;
        } else {
            // A refused settings display ends quietly; other types tell the handler nothing was
            // shown (false, null) and let the completion listener continue the app flow.
            if (displayType != CmpDisplayType.settings) {
                // If the app doesn't have to open the CMP view.
                // Signal the app that it can keep on going.
                if (this.cmpEventsHandler != null) {
                    this.cmpEventsHandler.onCMPCompletion(false, null);
                }

                this.completionListener.onCompletion(activity);
            }

            return false;
        }
    }

    private void onCmpConfigReceived(Context context, JSONObject parsedResponse) {
        // The success date is recorded even when the reply is empty.
        CmpConsentStore.INSTANCE.setLastSuccessDate(context, new Date().getTime());

        if (parsedResponse.length() > 0) {
            // The config is updated before the consents because updateConsentsFromResponse reads
            // the lock flag from config.
            updateServerConsentConfig(context, parsedResponse);
            updateConsentsFromResponse(context, parsedResponse);

            // update consent manager with the locally stored consents
            consentsManager.update(context, ConsentsManager.getStoredConsents(context));
        }

        // A display is attempted only when the callback context is an Activity; otherwise no
        // completion signal is sent from here.
        if (context instanceof Activity) {
            startCmp((Activity) context, CmpDisplayType.atLaunch);
        }
    }

    /**
     * Determine if the CMP should be displayed again, according to the retry options configured in the
     * consent page.
     * 1. Minimum number of days
     * 2. Minimum number of launches
     *
     * @return boolean
     */
    private boolean shouldRetryCmp() {
        LogManager.log(CLASS_NAME, "    - Check Retry CMP Conditions ",  LogManager.Level.DEBUG);

        long numberDayspassed = 0L;
        if (consentsManager.consentDates.getLastAskTime() != null) {
            // Elapsed time is in milliseconds. Without a recorded ask time it stays 0, and since
            // the check is strict (0 > minDays is never true for minDays ≥ 0), only the launch
            // count can trigger a retry.
            numberDayspassed = new Date().getTime() - consentsManager.consentDates.getLastAskTime();
        }

        long minDays = 0;
        if (config != null) {
            minDays = TimeUnit.DAYS.toMillis(config.getMinDays());
        }

        boolean isOverDaysThreshold = (numberDayspassed > minDays);
        // config is non-null here because canDisplayCmp returns false before this call when it is
        // null. For example, with minDays 7, a last ask 3 days ago, and 5 launches against
        // minLaunches 5, the launch threshold alone returns true.
        boolean isOverLaunchesThreshold = (cmpData.getLaunchCount() >= config.getMinLaunches());

        LogManager.log(CLASS_NAME, "        - isOverLaunchesThreshold   : "
                + isOverLaunchesThreshold
                + " ("
                + cmpData.getLaunchCount() + " / " + config.getMinLaunches() + ")" , LogManager.Level.DEBUG
        );

        LogManager.log(CLASS_NAME, "        - isOverDaysThreshold       : "
                + isOverDaysThreshold
                + " ("
                + numberDayspassed / (60 * 60 * 1000) + "h" + " / " + minDays / (60 * 60 * 1000) + "h" + ")", LogManager.Level.DEBUG
        );

        return isOverLaunchesThreshold || isOverDaysThreshold;
    }

    /**
     * Displays the CMP form to the user
     */
    private void showCmpView(final Context context, CmpDisplayType displayType) {
        boolean isSettingsMode = (displayType == CmpDisplayType.settings);

        // Each display counts as a launch; the count is reset to 0 when consents are saved.
        cmpData.incrementLaunches(context);

        CmpViewManager.getInstance().show(
                context,
                isSettingsMode,
                cmpData.consentsList,
                config,
                cmpEventsHandler
        );

        // The listener is replaced on every display. onConsentsSaved receives no context, so it
        // uses the context that was passed to showCmpView.
        CmpViewManager.getInstance().setListener(new CmpViewManager.CmpViewListener() {
            @Override
            public void onSettingsSaved(
                    Context context,
                    String consentList,
                    String consentString,
                    boolean stayFromSettingsMenu) {
                saveConsentsFromSettings(
                        context, consentList, consentString, stayFromSettingsMenu
                );
            }

            @Override
            public void onConsentsSaved(
                    String consentList,
                    String iabString,
                    String purposes,
                    String vendors,
                    boolean stayFromSettingsMenu) {
                onCmpConsentsSaved(
                        context, consentList, iabString, purposes, vendors, stayFromSettingsMenu
                );
            }
        });
    }

    /**
     * Notifies the completion listener first, then stores the choice. One timestamp goes into both
     * the CMP consent date and the last ask time that shouldRetryCmp measures from, and the launch
     * count returns to 0 so both retry thresholds restart.
     */
    private void onCmpConsentsSaved(
            Context context,
            String consentList,
            String iabConsentString,
            String purposesString,
            String vendorsString,
            boolean stayFromSettingsMenu) {

        // Notify the listener that the consents were updated
        this.completionListener.onConsentsUpdated(context, stayFromSettingsMenu);

        long currentTimeMillis = new Date().getTime();

        // Update last consent date and launch count
        // locally
        cmpData.setPurposesString(purposesString);
        cmpData.setVendorsString(vendorsString);
        cmpData.consentsList = consentList;
        cmpData.consentsSaved = true;
        cmpData.setConsentDate(Long.valueOf(currentTimeMillis));
        consentsManager.consentDates.setLastAskTime(Long.valueOf(currentTimeMillis));
        consentsManager.consentDates.save(context);
        cmpData.setLaunchCount(0);

        // The page id is recorded only when the user is not staying in the settings menu, so a
        // settings-only save does not count as answering the current page.
        if (stayFromSettingsMenu == false) {
            cmpData.setConsentPageId(config.getConsentPageId());
        }

        cmpData.save(context);

        if (config == null || !config.getConsentStringLocked()) {
            consentsManager.setIabConsentString(iabConsentString, context);
        }

        CmpConsentStore.storeCmpConsents(context, consentList, consentsManager);

        // Notify the event handler that the consents changed
        if (cmpEventsHandler != null) {
            cmpEventsHandler.onCMPConsentsChanged();
        }

        // stayFromSettingsMenu becomes the forceConsent flag for the upload.
        scheduleSendCmpData(context, stayFromSettingsMenu);
    }

    /**
     * Settings saves store the list, date and page id and schedule an upload. They do not update
     * the last ask time, the saved flag, the IAB string on the consents manager, or the event
     * handler.
     */
    private void saveConsentsFromSettings(
            Context context,
            String consentList,
            String iabConsentString,
            boolean stayFromSettingsMenu) {
        long currentTimeMillis = System.currentTimeMillis();
        cmpData.setConsentDate(Long.valueOf(currentTimeMillis));
        cmpData.setLaunchCount(0);
        cmpData.consentsList = consentList;
        cmpData.setVendorsString(iabConsentString);

        if (stayFromSettingsMenu == false) {
            cmpData.setConsentPageId(config.getConsentPageId());
        }

        cmpData.save(context);

        CmpConsentStore.storeCmpConsents(context, consentList, consentsManager);

        scheduleSendCmpData(context, stayFromSettingsMenu);
    }

    /**
     * Tells canDisplayCmp and startCmp how the display was triggered.
     */
    public enum CmpDisplayType {
        atLaunch,       // lors du lancement de l'application
        onDemand,       // on demand
        settings;       // on demand from settings

        public String stringRepresentation() {
            switch (this) {
                case atLaunch:  return "atLaunch";
                case onDemand:  return "onDemand";
                case settings:  return "settings";
                // The default branch is needed so the method returns a value on every path.
                default:        return "!valid CmpDisplayType";
            }
        }
    }
}
