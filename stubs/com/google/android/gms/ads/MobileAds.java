// Stand-in for the Google Mobile Ads SDK: there is no ad network here, so nothing is set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	public static void initialize(Context context, String applicationCode) {
	}
}
