package unnamed;

import android.os.Parcel;

/**
 * Server side of RewardItem. Codes 1 and 2 must match the ones RewardItemProxy sends.
 */
public abstract class RewardItemStub extends BaseBinderStub
    implements RewardItem
{

    public RewardItemStub()
    {
        super("com.google.android.gms.ads.internal.reward.client.IRewardItem");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel1, int j)
    {
        switch (i)
        {
            case 1:
            {
                String s = getType();
                // The no-exception header goes before the value, because the reader checks it
                // first.
                parcel1.writeNoException();
                parcel1.writeString(s);
                break;
            }
            case 2:
            {
                int k = getAmount();
                parcel1.writeNoException();
                parcel1.writeInt(k);
                break;
            }
            default:
                // Unknown codes report the call as not handled.
                return false;
        }
        return true;
    }
}
