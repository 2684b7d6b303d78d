// Stand-in for the ads SDK's listener (ad services are not rebuilt): callbacks that do nothing
// unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
