/*
 * Holds the fixed strings for the v7 API: the two base URLs, the client credentials, the OAuth
 * endpoints built from the login base, and the relative endpoint paths. Paths carry tokens such as
 * :card_id that callers replace, using the matching REPLACEMENT_KEYWORD constant, before passing
 * the path to BelralioV7ApiClient, which prefixes NEW_API_BASE_URL.
 */
package com.zalbevo.belralio.apiv7.config;

public class ConstantsApiV7 {

    public static final String API_V7_DEVICE_TYPE_KEYWORD = "belralio_android";

    /**
     * Appears verbatim in the device paths, so "/devices/:device_identifier/deals" becomes
     * "/devices/abc/deals" for identifier abc.
     */
    public static final String API_V7_DEVICE_IDENTIFIER_REPLACEMENT_KEYWORD = ":device_identifier";

    public static final String API_V7_CARD_ID_REPLACEMENT_KEYWORD = ":card_id";

    public static final String API_V7_STATUS_FAIL_KEYWORD = "fail";
    public static final String API_V7_STATUS_SUCCESS_KEYWORD = "success";

    /**
     * Read once when the class initializes; setting the system property later has no effect, and
     * without the property the default URL is used.
     */
    public static final String NEW_API_BASE_URL = System.getProperty("belralio.api.url", "https://api.loyalty.example/v7");
    public static final String NEW_LOGIN_BASE_URL = System.getProperty("belralio.login.url", "https://login.loyalty.example");

    /**
     * BelralioV7ApiClient sends this as X-Auth-Token on anonymous calls and on every delete.
     */
    public static final String NEW_API_KEY = "YOUR_API_KEY";
    public static final String NEW_CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String API_V7_REDIRECT_URL = "exampleapp://oauth/callback";

    //AuthFlow
    public static final String API_V7_TOKEN_URI = ConstantsApiV7.NEW_LOGIN_BASE_URL + "/oauth/token";
    public static final String API_V7_AUTHORIZE_URI = ConstantsApiV7.NEW_LOGIN_BASE_URL + "/oauth/authorize";

    //users
    public static final String API_V7_POST_USERS_ENDPOINT = "/users";
    public static final String API_V7_GET_GET_ME_USER_ENDPOINT = "/users/me";
    /**
     * Same path as the GET constant; only the HTTP method chosen by the caller differs.
     */
    public static final String API_V7_PUT_GET_ME_USER_ENDPOINT = "/users/me";
    public static final String API_V7_PUT_RESET_PASSWORD_ENDPOINT = "/users/reset-password";
    public static final String API_V7_PUT_UPDATE_COMMUNICATION_MODE_USER_ENDPOINT = "/users/me/communication-mode";
    public static final String API_V7_PUT_UPDATE_OPTINS_USER_ENDPOINT = "/users/me/optins";
    public static final String API_V7_PUT_UPDATE_PAYMENT_INFORMATION_USER_ENDPOINT = "/users/me/payment-information";

    public static final String API_V7_GET_CARDS_ENDPOINT = "/cards";
    /**
     * Takes two replacements: card 42 on device abc gives "/cards/42/abc".
     */
    public static final String API_V7_GET_CARDS_READ_CARD_ENDPOINT = "/cards/:card_id/:device_identifier";

    //device
    public static final String API_V7_GET_DEALS_ENDPOINT = "/devices/:device_identifier/deals";
    public static final String API_V7_PUT_DEVICE_UPSERT_ENDPOINT = "/devices/:device_identifier";
    public static final String API_V7_PUT_DEVICE_ADDCARD_ENDPOINT = "/devices/:device_identifier/cards/:card_id";
    /**
     * Identical to the add-card path, so only the DELETE method distinguishes removal.
     */
    public static final String API_V7_DELETE_DEVICE_DELETECARD_ENDPOINT = "/devices/:device_identifier/cards/:card_id";
    public static final String API_V7_PUT_DEVICE_ADDCARDS_ENDPOINT = "/devices/:device_identifier/cards/batch";
    public static final String API_V7_PUT_DEVICE_CARD_DETAIL_UPSERT_ENDPOINT = "/devices/:device_identifier/cards/:card_id/device-card-details";
    public static final String API_V7_PUT_DEVICE_CARD_DETAIL_UPSERT_BATCH_ENDPOINT = "/devices/:device_identifier/device-card-details/batch";
    /**
     * Here deletion is expressed by the trailing /delete segment under a PUT, not by the DELETE
     * method.
     */
    public static final String API_V7_PUT_DEVICE_CARD_DETAIL_DELETE_ENDPOINT = "/devices/:device_identifier/cards/:card_id/device-card-details/delete";

    //user-card
    public static final String API_V7_USER_CARD_ID_REPLACEMENT_KEYWORD = ":user_card_id";
    public static final String API_V7_DEAL_ID_REPLACEMENT_KEYWORD= ":deal_id";
    public static final String API_V7_GET_ALL_USERCARD_ENDPOINT = "/users/me/user-cards";
    /**
     * Needs :card_id, unlike the custom-card path below, which creates a card under
     * /users/me/user-cards without one.
     */
    public static final String API_V7_POST_CREATE_USERCARD_ENDPOINT = "/users/me/cards/:card_id/user-cards";
    public static final String API_V7_PUT_UPDATE_USERCARD_ENDPOINT = "/user-cards/:user_card_id";
    public static final String API_V7_DEL_DELETE_USERCARD_ENDPOINT = "/user-cards/:user_card_id";
    public static final String API_V7_POST_CREATE_CUSTOM_USERCARD_ENDPOINT = "/users/me/user-cards";

    //cashback
    public static final String API_V7_CASHBACK_ID_REPLACEMENT_KEYWORD= ":cashback_id";
    public static final String API_V7_POST_CASHBACK_CREATE_ENDPOINT = "/users/me/deals/:deal_id/cashback";
    /**
     * The :cashback_id token is the one named by API_V7_CASHBACK_ID_REPLACEMENT_KEYWORD.
     */
    public static final String API_V7_POST_CASHBACK_SEND_PROOF_ENDPOINT = "/cashback/:cashback_id/cashback-proofs";
    public static final String API_V7_POST_CASHBACK_GET_ALL_ENDPOINT = "/users/me/cashback";

    //images
    public static final String API_V7_IMAGE_URL_REPLACEMENT_KEYWORD= ":image_url";
    /**
     * Unlike the paths above, this is a complete URL with its own fixed host, so its host is not
     * taken from the belralio.api.url property.
     */
    public static final String API_V7_IMAGE = "https://api.loyalty.example/images/cards/:image_url";
}
