/*
 * Client-side proxy that forwards onRewardItem as transaction 1. It writes the reward item as a
 * Binder interface through ParcelHelper and then the SKU string, so the receiving side must read
 * them in that order. transactVoid is used because the call returns no value.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RewardedSkuListenerProxy extends BaseBinderProxy
    implements RewardedSkuListener
{

    RewardedSkuListenerProxy(IBinder ibinder)
    {
        super(ibinder, "com.google.android.gms.ads.internal.reward.client.IRewardedAdSkuListener");
    }

    @Override
    public final void onRewardItem(RewardItem rewardItem, String skuString)
        throws RemoteException
    {
        Parcel parcel = obtainData();
        ParcelHelper.writeInterface(parcel, rewardItem);
        parcel.writeString(skuString);
        transactVoid(1, parcel);
    }
}
