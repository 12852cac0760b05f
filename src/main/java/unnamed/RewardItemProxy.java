/*
 * Client-side Binder proxy for the reward item interface. Each getter sends a transaction with a
 * parcel from obtainData, using code 1 for the type and code 2 for the amount. It then reads one
 * value from the reply parcel and recycles that parcel. The codes and value types must match those
 * in RewardItemStub.dispatchTransaction.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardItemProxy extends BaseBinderProxy
    implements RewardItem
{

    RewardItemProxy(IBinder ibinder)
    {
        super(ibinder, "com.google.android.gms.ads.internal.reward.client.IRewardItem");
    }

    @Override
    public final String getType()
    {
        Parcel parcel = transactForReply(1, obtainData());
        String type = parcel.readString();
        parcel.recycle();
        return type;
    }

    @Override
    public final int getAmount()
    {
        Parcel parcel = transactForReply(2, obtainData());
        int amount = parcel.readInt();
        parcel.recycle();
        return amount;
    }
}
