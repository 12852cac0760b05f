package unnamed;

import android.os.IInterface;

/**
 * A reward item exposed over Binder.
 */
public interface RewardItem extends IInterface
{
    /**
     * @return A string value that represents the type of the reward
     */
    public String getType();

    /**
     * @return An integer value that represents the amount of the reward.
     */
    public int getAmount();
}
