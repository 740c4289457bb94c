package com.lorveria.network;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorveria.helper.LogManager;
import com.lorveria.helper.PermissionHelper;

/**
 * Connection checker allows us to detect if the network is up and fast enough to be
 * used.
 */
class ConnectionChecker {

	/**
	 * Get active connection
	 *
	 * @return given network status
	 */
	@Nullable
	private static NetworkInfo getActiveNetworkInfo(@NonNull Context context) {
		// Getting the network manager is required to know if we're connected or not and what type of connection we're
		// using (wifi, cellular).
		NetworkInfo networkInfo = null;
		// Without ACCESS_NETWORK_STATE the manager is never queried, so this returns null and
		// callers treat the network as unavailable.
		if (PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				networkInfo = manager.getActiveNetworkInfo();
			}
		}
		LogManager.log("Connectivity", "NetworkInfo : " + (networkInfo != null ? networkInfo : "No networkInfo"), LogManager.Level.VERBOSE);
		return networkInfo;
	}

	/**
	 * Test if the current network is valid or not.
	 * Network must be connected and type must be valid to return true
	 *
	 * @return true if network connection is valid and working
	 */
	static boolean isNetworkAvailableFast(@NonNull Context context) {
		boolean networkValid = false;
		final NetworkInfo networkInfo = getActiveNetworkInfo(context);

		// A null info or a network that is only connecting or disconnected gives false without
		// looking at the type.
		if (networkInfo != null && networkInfo.isConnected()) {
			networkValid = isFastNetworkType(networkInfo.getType(), networkInfo.getSubtype());
		}

		return networkValid;
	}

	/**
	 * Check Network speed
	 *
	 * @param type    - network type
	 * @param subType - network subtype
	 * @return given network speed to be correct or not
	 */
	private static boolean isFastNetworkType(int type, int subType) {
		boolean isFast = false;
		// Wi-Fi is fast whatever its subtype. Types other than Wi-Fi and mobile, such as Ethernet
		// or VPN, count as not fast.
		if (type == ConnectivityManager.TYPE_WIFI) {
			isFast = true;
		}
		else if (type == ConnectivityManager.TYPE_MOBILE) {
			switch (subType) {
				case TelephonyManager.NETWORK_TYPE_LTE: // 4G
				case TelephonyManager.NETWORK_TYPE_HSPAP: // 3G
				case TelephonyManager.NETWORK_TYPE_HSPA: // 3G
				case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
				case TelephonyManager.NETWORK_TYPE_HSDPA: // 3G
				case TelephonyManager.NETWORK_TYPE_HSUPA: // 3G
                case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3G
                case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3G
                case TelephonyManager.NETWORK_TYPE_EVDO_B: // 3G
                case TelephonyManager.NETWORK_TYPE_EHRPD: // 3G
				    isFast = true;
                    break;
				// Any subtype not listed counts as slow, including unknown and newer ones.
				default: // 2G mobiles
				    break;
			}
		}
		return isFast;
	}
}
