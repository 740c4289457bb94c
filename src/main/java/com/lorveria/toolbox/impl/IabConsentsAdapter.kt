/*
 * Answers IAB consent and GDPR queries by forwarding each call, with its context and id unchanged,
 * to the matching ProximityKitCore function and returning that result as is. The adapter has no
 * fields, so calls need no particular order.
 */
package com.lorveria.toolbox.impl

import android.content.Context
import com.lorveria.ProximityKitCore
import com.lorveria.toolbox.contracts.IabConsents

class IabConsentsAdapter : IabConsents {
    override fun isConsentGivenForIABVendor(context: Context, vendorId: Int): Boolean =
        ProximityKitCore.isConsentGivenForIABVendor(context, vendorId)

    override fun isConsentGivenForIABPurpose(context: Context, purposeId: Int): Boolean =
        ProximityKitCore.isConsentGivenForIABPurpose(context, purposeId)

    /**
     * The string getters call ProximityKitCore functions named without the get prefix, so their
     * format and empty-state content come from there.
     */
    override fun getIABParsedPurposeConsents(context: Context): String =
        ProximityKitCore.iabParsedPurposeConsents(context)

    override fun getIABParsedVendorConsents(context: Context): String =
        ProximityKitCore.iabParsedVendorConsents(context)

    override fun isSubjectToGDPR(context: Context): Boolean =
        ProximityKitCore.isSubjectToGDPR(context)

    override fun getIABConsentString(context: Context): String =
        ProximityKitCore.iabConsentString(context)

    /**
     * Legitimate interest is queried separately from consent, following the TCF split between
     * those two legal bases.
     */
    override fun isLegitimateInterestGivenForIABVendor(context: Context, vendorId: Int): Boolean =
        ProximityKitCore.isLegitimateInterestGivenForIABVendor(context, vendorId)

    override fun isLegitimateInterestGivenForIABPurpose(context: Context, purposeId: Int): Boolean =
        ProximityKitCore.isLegitimateInterestGivenForIABPurpose(context, purposeId)

    override fun isConsentGivenForIABStack(context: Context, stackId: Int): Boolean =
        ProximityKitCore.isConsentGivenForIABStack(context, stackId)

    /**
     * featureId is passed through without any range check here.
     */
    override fun isIABSpecialFeatureOptedIn(context: Context, featureId: Int): Boolean =
        ProximityKitCore.isIABSpecialFeatureOptedIn(context, featureId)
}
