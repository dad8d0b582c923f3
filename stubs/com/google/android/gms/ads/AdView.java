// Stand-in for the Google Mobile Ads SDK: a banner view that never gets an ad, as there is no ad
// network here. Each load reports "no fill" to the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	/** The error code an ad network gives when it has no ad to show. */
	private static final int ERROR_CODE_NO_FILL = 3;

	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Posted, so a listener set right after this call still hears of the failure. */
	public void loadAd(AdRequest request) {
		// Never asks a network and always fails with no fill, unlike the SDK, which fetches an ad
		// and can call onAdLoaded.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
				}
			}
		});
	}
}
