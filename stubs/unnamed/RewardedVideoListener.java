// Stand-in for the ads SDK's rewarded video listener; the ad service is not rebuilt.
package unnamed;

import android.os.IInterface;

public interface RewardedVideoListener extends IInterface {
}
