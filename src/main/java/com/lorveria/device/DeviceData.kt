package com.lorveria.device

import com.lorveria.toolbox.SPTExtraIds
import org.json.JSONObject

/**
 * Class representing device identification data.
 *
 * @property uuidV UUID for each vendor.
 * @property gaid Google Advertising ID (AAID/GAID).
 * @property sptid SPT ID.
 * @property extraIds Custom extra IDs.
 */
internal class DeviceData(
    var gaid: String? = null,

    var sptid: String? = null,

    var uuidV: String = UUID_DEFAULT,

    var extraIds: SPTExtraIds? = null
) {
    /**
     * Get extra IDs as a JSONObject.
     *
     * @return JSON representation of extra IDs.
     */
    fun getExtraIdsJson(): JSONObject {
        return DeviceDataUtils.extraIdsToJson(extraIds)
    }

    /**
     * All four fields take part, so a change in any ID, including extraIds through its own equals,
     * makes two instances unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceData) return false

        return gaid == other.gaid &&
                sptid == other.sptid &&
                uuidV == other.uuidV &&
                extraIds == other.extraIds
    }

    /**
     * Uses the same fields as equals, with null fields contributing 0, so equal objects always
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = gaid?.hashCode() ?: 0
        result = 31 * result + (sptid?.hashCode() ?: 0)
        result = 31 * result + uuidV.hashCode()
        result = 31 * result + (extraIds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DeviceData(gaid=$gaid, sptid=$sptid, uuidV=$uuidV, extraIds=$extraIds)"
    }

    companion object {
        private const val UUID_DEFAULT = "00000000-0000-0000-0000-000000000000"
    }
}
