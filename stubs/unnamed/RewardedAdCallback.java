// Stand-in for the ads SDK's rewarded ad callback; the ad service is not rebuilt.
package unnamed;

import android.os.IInterface;

public interface RewardedAdCallback extends IInterface {
}
