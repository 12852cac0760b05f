// Stand-in for the ad service's interstitial, which is not rebuilt: nothing is fetched or shown.
// It counts as loaded once loadAd was called, and show() closes it at once.
package unnamed;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private FullScreenAdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // Google Mobile Ads' interstitial counts as loaded only once its fetch succeeds.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(FullScreenAdListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
