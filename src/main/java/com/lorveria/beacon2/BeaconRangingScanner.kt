/*
 * Ranges Bluetooth beacons in one fixed region through the AltBeacon BeaconManager and passes each
 * ranging result to a RangingCallback. The constructor keeps the application context and builds
 * the region from the companion's UUID. startRanging sets the scan timing, adds a parser,
 * registers this object as the range notifier and starts ranging. stopRanging stops ranging and
 * unregisters the notifier. Exceptions thrown by the callback are caught and reported, so they do
 * not leave the notifier.
 */
package com.lorveria.beacon2

import android.content.Context
import android.os.Build
import com.lorveria.metadata.ApiError
import com.lorveria.metadata.ErrorReporter
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region

class BeaconRangingScanner(context: Context, private var callback: RangingCallback) : RangeNotifier {

    private val context: Context
    private val beaconManager: BeaconManager
    private val region: Region
    private val identifier: Identifier

    init {
        // Only the application context is kept, so the scanner holds no reference to a passed
        // Activity.
        this.context = context.applicationContext
        beaconManager = BeaconManager.getInstanceForApplication(this.context)
        identifier = Identifier.parse(uuid)
        // The null second and third identifiers act as wildcards, so the region matches any beacon
        // whose first identifier equals the UUID.
        region = Region("SptJcdRegion", identifier, null, null)
    }

    interface RangingCallback {
        fun onBeaconsRanged(beacons: Collection<Beacon?>?)
    }

    private fun configureAndStart() {

        // Scheduled scan jobs are used from Android 8.0 on
        val useScheduledJobs: Boolean = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            true
        }else{
            false
        }
        beaconManager.setEnableScheduledScanJobs(useScheduledJobs)

        // Background scans last 2 s, with 11 s between them
        beaconManager.setBackgroundScanPeriod(2000L)
        beaconManager.setBackgroundBetweenScanPeriod(11000L)

        // setDebug is static, so it turns on library logging for every BeaconManager user in the
        // process.
        BeaconManager.setDebug(true)
        // Without a parser matching the advertisement layout, no Beacon objects would be produced
        // for this region.
        beaconManager.beaconParsers
                .add(BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"))
        // The notifier is registered before ranging starts, so the first ranging result reaches
        // didRangeBeaconsInRegion.
        beaconManager.addRangeNotifier(this)
        beaconManager.startRangingBeacons(region)
    }

    fun stopRanging() {
        beaconManager.stopRangingBeacons(region)
        // After this call, no further results are delivered to this scanner's callback.
        beaconManager.removeRangeNotifier(this)
    }

    fun startRanging() {
        configureAndStart()
    }

    // Forwards ranged beacons to the callback
    override fun didRangeBeaconsInRegion(beacons: Collection<Beacon?>?, region: Region?) {

        // A null collection is dropped, but an empty collection still reaches the callback.
        if (beacons == null) return
        try {
            callback.onBeaconsRanged(beacons)
        } catch (e: Exception) {
            // The exception's text goes into an ApiError and is reported instead of being
            // rethrown.
            ErrorReporter(context).report(context, ApiError("Android RangingScanner, $e"))
        }
    }

    companion object {
        /**
         * The getter returns the same literal on each access, and init parses it once.
         */
        private val uuid: String
            get() = "5774acf9-a70b-4a4c-b706-7091acb4011e"
    }
}
