/*
 * Caches, process-wide, whether two signals match: the result of AdBanner.isAppInstalled for one
 * package, and a case-sensitive "VELCOM" in the network operator name.
 */
package com.obbevel.common.ads;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class VelcomDetector {

	public static Boolean cachedResult = null;
	
	// when set, either the package or the operator is enough; otherwise both are needed
	public static boolean acceptEither = false;
	
	public static void detect(Context context) {
		boolean hasPackage = AdBanner.isAppInstalled(context, "com.velcom.recommends");
		boolean operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().contains("VELCOM");
		
		cachedResult = acceptEither ? (hasPackage||operator) : (hasPackage&&operator);
	}

	public static boolean isVelcomDetected() {
		// Until detect has run the cache is null, and this reports false.
		return cachedResult == null ? false : cachedResult;
	}
}
