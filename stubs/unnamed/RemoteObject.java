// Stand-in for the ads SDK's wrapper of an object handed over Binder; the ad service is not rebuilt.
package unnamed;

import android.os.IInterface;

public interface RemoteObject extends IInterface {
}
