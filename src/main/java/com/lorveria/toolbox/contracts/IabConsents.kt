/*
 * Declares ten IAB consent queries, each taking a Context and returning a Boolean or a String,
 * with the same names as the IAB statics of ProximityKitCore but as instance methods.
 */
package com.lorveria.toolbox.contracts

import android.content.Context

interface IabConsents {
    /**
     * Ids are plain Ints with no range stated, so an implementation decides how unknown ids
     * answer.
     */
    fun isConsentGivenForIABVendor(context: Context, vendorId: Int): Boolean
    fun isConsentGivenForIABPurpose(context: Context, purposeId: Int): Boolean
    fun getIABParsedPurposeConsents(context: Context): String
    fun getIABParsedVendorConsents(context: Context): String
    fun isSubjectToGDPR(context: Context): Boolean
    fun getIABConsentString(context: Context): String
    fun isLegitimateInterestGivenForIABVendor(context: Context, vendorId: Int): Boolean
    fun isLegitimateInterestGivenForIABPurpose(context: Context, purposeId: Int): Boolean
    fun isConsentGivenForIABStack(context: Context, stackId: Int): Boolean
    fun isIABSpecialFeatureOptedIn(context: Context, featureId: Int): Boolean
}
