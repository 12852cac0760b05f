// Stand-in for the ads SDK's rewarded ad settings; the ad service is not rebuilt.
package unnamed;

public class RewardSettings {
}
