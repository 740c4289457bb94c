/*
 * Stand-in for com.k.analyticstag.KAnalyticsTag (analytics tag SDK, not served by any registry
 * here): only the type name is used (a field that stays null), so the class is empty.
 */
package com.k.analyticstag;

public class KAnalyticsTag {
}
