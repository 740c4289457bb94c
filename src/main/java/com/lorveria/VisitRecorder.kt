/*
 * Turns a platform Location into a visit tagged as home or work and hands it to the geodata
 * handler of the shared ProximityManager instance. Both public entry points go through one private
 * helper and differ only in the filter value.
 */
package com.lorveria

import android.content.Context
import android.location.Location
import com.lorveria.geodata.model.GeoData
import com.lorveria.geodata.model.SPTVisit

object VisitRecorder {

    @JvmStatic
    fun recordHomeVisit(context: Context, location: Location) {
        recordVisit(context, location, SPTVisit.SPTVisitFilter.Home)
    }

    @JvmStatic
    fun recordWorkVisit(context: Context, location: Location) {
        recordVisit(context, location, SPTVisit.SPTVisitFilter.Work)
    }

    private fun recordVisit(
        context: Context,
        location: Location,
        visitType: SPTVisit.SPTVisitFilter
    ) {
        val instance = ProximityManager.getInstance(context)
        // Only longitude and latitude are copied; accuracy, time and other Location fields are
        // dropped.
        val geoData = GeoData()
        geoData.longitude = location.longitude
        geoData.latitude = location.latitude
        instance.geoDataManager.getGeoDataHandler()
            .handleGeoData(context, visitType, geoData)
    }
}
