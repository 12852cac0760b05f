// Stand-in for the ads SDK's event handler, which is not bundled here: it takes task results and
// holds a state that the SDK's runnables set.
package unnamed;

abstract class AdEventHandler {
    int state;

    abstract void handleResult(AdTaskResult result);

    static void updateState(AdEventHandler handler, int state) {
        handler.state = state;
    }
}
