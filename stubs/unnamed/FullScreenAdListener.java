// Stand-in for the ad service's listener of a full-screen ad, which is not rebuilt.
package unnamed;

public class FullScreenAdListener {

    public void onAdClosed() {
    }
}
