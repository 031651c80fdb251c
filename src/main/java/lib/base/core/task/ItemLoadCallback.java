package lib.base.core.task;

/**
 * Receives a task's outcome on the main thread; override the outcomes of interest.
 */
public class ItemLoadCallback {

    public void onSuccess(int type, Object data, String message) {
    }

    public void onFail(int type, String message) {
    }
}
