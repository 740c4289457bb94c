package com.zalbevo.config;

import com.zalbevo.belralio.AccessCodeParamActivity;
import com.zalbevo.belralio.BatchNotificationsActivity;
import com.zalbevo.belralio.CatalogListActivity;
import com.zalbevo.belralio.CguActivity;
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.belralio.MyAccountActivity;
import com.zalbevo.belralio.MyBankCoordinatesActivity;
import com.zalbevo.belralio.PreferenceActivity;
import com.zalbevo.belralio.PrivacyPolicyActivity;
import com.zalbevo.belralio.ProfileListActivity;
import com.zalbevo.belralio.RefundDealListActivity;
import com.zalbevo.belralio.SharePage;
import com.zalbevo.modele.view.ListItem;
import com.zalbevo.modele.view.leftDrawerItem;
import com.belralio.novactive.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constant {

    /**
     * Placeholder, not a real key.
     */
    public static final String BATCH_API_KEY_LIVE = "YOUR_BATCH_API_KEY_LIVE";

    /**
     * Catalogue card uuids (my_card.reference_card) whose balance block is shown.
     */
    public static final String[] CARDS_WITH_SOLDE = {};

    /**
     * Legacy card ids (card.id_card), comma separated, that take the Marionnaud 8-digit number.
     * Each piece goes through Integer.parseInt, so the string must not be empty; -1 matches no card.
     */
    public static final String marionnaudIds = "-1";

    /**
     * Quoted catalogue card uuids, comma separated, put inside "c.uuid IN (...)".
     */
    public static final String topNineCardIds = "''";

    /**
     * IBAN length per 2-letter country code.
     */
    public static final Map<String, Integer> countryKeys = new HashMap<>();

    /**
     * String resource id of a country ("c" + id_country) or zone ("z" + id_zone) name.
     */
    public static final Map<String, Integer> countryZoneIdRemoteName = new HashMap<>();

    static {
        countryKeys.put("AD", 24);
        countryKeys.put("AE", 23);
        countryKeys.put("AL", 28);
        countryKeys.put("AT", 20);
        countryKeys.put("AZ", 28);
        countryKeys.put("BA", 20);
        countryKeys.put("BE", 16);
        countryKeys.put("BG", 22);
        countryKeys.put("BH", 22);
        countryKeys.put("BR", 29);
        countryKeys.put("BY", 28);
        countryKeys.put("CH", 21);
        countryKeys.put("CR", 22);
        countryKeys.put("CY", 28);
        countryKeys.put("CZ", 24);
        countryKeys.put("DE", 22);
        countryKeys.put("DK", 18);
        countryKeys.put("DO", 28);
        countryKeys.put("EE", 20);
        countryKeys.put("EG", 29);
        countryKeys.put("ES", 24);
        countryKeys.put("FI", 18);
        countryKeys.put("FO", 18);
        countryKeys.put("FR", 27);
        countryKeys.put("GB", 22);
        countryKeys.put("GE", 22);
        countryKeys.put("GI", 23);
        countryKeys.put("GL", 18);
        countryKeys.put("GR", 27);
        countryKeys.put("GT", 28);
        countryKeys.put("HR", 21);
        countryKeys.put("HU", 28);
        countryKeys.put("IE", 22);
        countryKeys.put("IL", 23);
        countryKeys.put("IQ", 23);
        countryKeys.put("IS", 26);
        countryKeys.put("IT", 27);
        countryKeys.put("JO", 30);
        countryKeys.put("KW", 30);
        countryKeys.put("KZ", 20);
        countryKeys.put("LB", 28);
        countryKeys.put("LC", 32);
        countryKeys.put("LI", 21);
        countryKeys.put("LT", 20);
        countryKeys.put("LU", 20);
        countryKeys.put("LV", 21);
        countryKeys.put("MC", 27);
        countryKeys.put("MD", 24);
        countryKeys.put("ME", 22);
        countryKeys.put("MK", 19);
        countryKeys.put("MR", 27);
        countryKeys.put("MT", 31);
        countryKeys.put("MU", 30);
        countryKeys.put("NL", 18);
        countryKeys.put("NO", 15);
        countryKeys.put("PK", 24);
        countryKeys.put("PL", 28);
        countryKeys.put("PS", 29);
        countryKeys.put("PT", 25);
        countryKeys.put("QA", 29);
        countryKeys.put("RO", 24);
        countryKeys.put("RS", 22);
        countryKeys.put("SA", 24);
        countryKeys.put("SC", 31);
        countryKeys.put("SE", 24);
        countryKeys.put("SI", 19);
        countryKeys.put("SK", 24);
        countryKeys.put("SM", 27);
        countryKeys.put("ST", 25);
        countryKeys.put("SV", 28);
        countryKeys.put("TL", 23);
        countryKeys.put("TN", 24);
        countryKeys.put("TR", 26);
        countryKeys.put("UA", 29);
        countryKeys.put("VA", 22);
        countryKeys.put("VG", 24);
        countryKeys.put("XK", 20);

        countryZoneIdRemoteName.put("c3", R.string.country_united_states);
        countryZoneIdRemoteName.put("c4", R.string.country_canada);
        countryZoneIdRemoteName.put("c5", R.string.country_belgium);
        countryZoneIdRemoteName.put("c6", R.string.country_france);
        countryZoneIdRemoteName.put("z1", R.string.zone_europe);
        countryZoneIdRemoteName.put("z2", R.string.zone_north_america);
    }

    /**
     * Left drawer (CustomDrawerAdapter). Big links: HomePageActivity opens the cards page, or the
     * tips page for the item named R.string.tips; contact_us and share_belralio are handled by
     * name, their class is never started. Small links: confidentiality opens PrivacyPolicyActivity, any other CguActivity.
     */
    public static final List<leftDrawerItem> drawer_menu_list = Arrays.asList(
            new leftDrawerItem(true),
            new leftDrawerItem(true, R.string.my_belralio, HomePageActivity.class),
            new leftDrawerItem(true, R.string.tips, HomePageActivity.class),
            new leftDrawerItem(true, R.string.catalog_listing_catalogs_title, CatalogListActivity.class),
            new leftDrawerItem(true, R.string.my_account, ProfileListActivity.class),
            new leftDrawerItem(true, R.string.settings, PreferenceActivity.class),
            new leftDrawerItem(true, R.string.contact_us, SharePage.class),
            new leftDrawerItem(true, R.string.share_belralio, SharePage.class),
            new leftDrawerItem(false, R.string.confidentiality, PrivacyPolicyActivity.class),
            new leftDrawerItem(false, R.string.cgu, CguActivity.class),
            new leftDrawerItem("https://fr-fr.facebook.com/loyaltycards/", "https://twitter.com/loyaltycards")
    );

    /**
     * Settings list (ListItemAdapter). isCmp 1 opens the consent settings instead of the class.
     * ListItemAdapter shows row 4 as the alphabetical-order switch and row 5 as the synchronise row.
     */
    public static final List<ListItem> preferences_list_items = Arrays.asList(
            new ListItem(R.string.preference_latching, AccessCodeParamActivity.class, 0),
            new ListItem(R.string.confidentiality, PrivacyPolicyActivity.class, 0),
            new ListItem(R.string.title_activity_notifications, BatchNotificationsActivity.class, 0),
            new ListItem(R.string.my_account, ProfileListActivity.class, 0),
            new ListItem(R.string.alphabetical_order, "alphabetical_order"),
            new ListItem(R.string.synchronize_my_cards, "synchronize")
    );

    /**
     * Account list (ProfilListItemAdapter).
     */
    public static final List<ListItem> profile_list_items = Arrays.asList(
            new ListItem(R.string.my_account, MyAccountActivity.class, 0),
            new ListItem(R.string.profile_my_bank_details, MyBankCoordinatesActivity.class, 0),
            new ListItem(R.string.refund_deal_list_title, RefundDealListActivity.class, 0)
    );
}
