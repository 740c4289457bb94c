package h.h.d;

/**
 * Card types (the card's remote_id) that AdInOneClickActivity treats apart, and whether it sends
 * the subscription for the types that have no extra questions. No card of the catalogue has such
 * a type, so the lists hold values that match no card.
 */
public class CardTypes {

    /**
     * Types whose membership goes directly to the shop (text belralio_text_info_supp).
     */
    public static final Integer[] directCardTypes = {};

    /**
     * Type handled by the payment partner (text lemonway_text_info_supp); -1 matches no card.
     */
    public static final int firstPartnerType = -1;

    /**
     * Type handled by the loyalty partner (text koala_text_info_supp); -1 matches no card.
     */
    public static final int secondPartnerType = -1;

    /**
     * When true, accepting the terms for a type without extra questions sends the subscription
     * (logged-in user) or closes the screen with result 200; when false it does nothing.
     */
    public static final boolean sendingEnabled = true;
}
