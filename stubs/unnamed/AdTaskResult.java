// Stand-in for the ads SDK's task result, which is not bundled here: it holds its task and the
// further values it is given.
package unnamed;

public class AdTaskResult {
    final AdTask task;
    final Object[] values;

    AdTaskResult(AdTask task, Object... values) {
        this.task = task;
        this.values = values;
    }
}
