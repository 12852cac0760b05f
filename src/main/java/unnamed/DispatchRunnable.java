package unnamed;

/**
 * Wraps the task in an {@link AdTaskResult} with all other fields empty and
 * passes it to {@link AdEventHandler#handleResult(AdTaskResult)}.
 */
final class DispatchRunnable implements Runnable {
    private final AdEventHandler target;
    private final AdTask task;

    DispatchRunnable(AdEventHandler target, AdTask task) {
        this.target = target;
        this.task = task;
    }

    /**
     * Each run creates a new result. It runs on whatever thread executes this runnable.
     */
    @Override
    public final void run() {
        this.target.handleResult(new AdTaskResult(task, null, null, null, null, null, null,
            null));
    }
}
