/*
 * Binder contract for a rewarded ad: loading with a wrapped request, showing, pause and resume,
 * settings, and registration of listeners and callbacks. Most methods declare RemoteException
 * because they may cross a process boundary; isLoaded, getAdUnitId and getAdInfo do not.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of a rewarded ad.
 */
public interface RewardedAdService extends IInterface
{
    /**
     * @return <code>true</code> if the ad is loaded, otherwise <code>false</code>.
     */
    public boolean isLoaded();
    public void loadAd(RemoteObject adRequest) throws RemoteException;
    public void show() throws RemoteException;
    public void prepare() throws RemoteException;
    public void pause() throws RemoteException;
    public void resume() throws RemoteException;
    public void setImmersiveMode(boolean flag) throws RemoteException;
    public String getAdUnitId();
    public void setUserId(String userId) throws RemoteException;
    /**
     * Unlike the plain pause and resume, these variants take a RemoteObject wrapper argument.
     */
    public void pauseWith(RemoteObject wrapper) throws RemoteException;
    public void resumeWith(RemoteObject wrapper) throws RemoteException;
    public Bundle getAdInfo();
    public void setSkuListener(RewardedSkuListener rewardedAdSkuListener) throws RemoteException;
    public void setVideoListener(RewardedVideoListener listener) throws RemoteException;
    public void setAdCallback(RewardedAdCallback callback) throws RemoteException;
    public void applySettings(RewardSettings settings) throws RemoteException;
}
