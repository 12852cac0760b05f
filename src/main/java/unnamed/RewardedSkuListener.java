package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Listener that receives a rewarded item together with its SKU string.
 */
public interface RewardedSkuListener extends IInterface
{
    /**
     * @param item instance of the {@link RewardItem}.
     * @param skuString
     */
    public void onRewardItem(RewardItem item, String skuString) throws RemoteException;
}
