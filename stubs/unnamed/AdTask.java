// Stand-in for the ads SDK's task, which is not bundled here: the ad service is not rebuilt.
package unnamed;

public class AdTask {
}
