/*
 * Service-side counterpart of the proxy, leaving getType and getAmount to subclasses.
 * dispatchTransaction maps code 1 to getType and code 2 to getAmount. For each, it writes the
 * no-exception header and then the value, in the order the proxy reads them, and returns true. Any
 * other code gets false and no reply is written.
 */
package unnamed;

import android.os.Parcel;

public abstract class RewardItemStub extends BaseBinderStub
    implements RewardItem
{

    public RewardItemStub()
    {
        super("com.google.android.gms.ads.internal.reward.client.IRewardItem");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
            case 1:
            {
                String type = getType();
                reply.writeNoException();
                reply.writeString(type);
                break;
            }
            case 2:
            {
                int amount = getAmount();
                reply.writeNoException();
                reply.writeInt(amount);
                break;
            }
            default:
                return false;
        }
        return true;
    }
}
