package lib.base.core.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground off the main thread, then onPostExecute on the main looper, which hands the
 * outcome to the callback.
 */
public class BaseTask {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    protected final boolean success = true;
    protected final boolean failed = false;
    protected Context context;
    protected int type;
    protected String message;
    private ItemLoadCallback callback;
    private Object data;

    public BaseTask() {
    }

    public BaseTask(ItemLoadCallback callback, int type, Context context) {
        this.callback = callback;
        this.type = type;
        this.context = context;
    }

    public ItemLoadCallback getCallback() {
        return callback;
    }

    public void setCallback(ItemLoadCallback callback) {
        this.callback = callback;
    }

    public void setData(Object data) {
        this.data = data;
    }

    protected Boolean doInBackground(TaskParams... params) {
        return failed;
    }

    protected void onPostExecute(Boolean result) {
        if (callback == null) {
            return;
        }
        if (result) {
            callback.onSuccess(type, data, message);
        } else {
            callback.onFail(type, message);
        }
    }

    public void execute(TaskParams... params) {
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            Boolean result = doInBackground(params);
            handler.post(() -> onPostExecute(result));
        });
    }
}
