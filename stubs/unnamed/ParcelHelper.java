// Stand-in for the ads SDK's parcel helper, not bundled.
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelHelper {

    /** Writes the interface's binder, or null for no interface. */
    public static void writeInterface(Parcel parcel, IInterface iface) {
        parcel.writeStrongBinder(iface == null ? null : iface.asBinder());
    }
}
