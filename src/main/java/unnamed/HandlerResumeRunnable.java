/*
 * When run, it calls AdEventHandler.updateState with state 1 for the handler given at
 * construction.
 */
package unnamed;

final class HandlerResumeRunnable implements Runnable
{
    private final AdEventHandler target;

    HandlerResumeRunnable(AdEventHandler handler)
    {
        target = handler;
    }

    @Override
    public final void run()
    {
        AdEventHandler.updateState(target, 1);
    }
}
