/*
 * Runs one RemoteConfigLoader request in the background, chosen by the task's type, and turns the
 * resulting ApiResponse into the task's result flag, data and message. doInBackground first checks
 * for a context and for a network, then picks the loader. applyResult then copies the data when
 * the status is 1, and the error message otherwise.
 */
package com.renrofen.fancytext.task;

import android.content.Context;

import com.renrofen.fancytext.api.ApiResponse;
import com.renrofen.fancytext.api.RemoteConfigLoader;

import lib.base.core.network.NetworkUtils;
import lib.base.core.task.ItemLoadCallback;
import lib.base.core.task.TaskParams;

public class RemoteConfigTask extends BaseLoadTask {
    ApiResponse result;

    public RemoteConfigTask() {
    }

    public RemoteConfigTask(ItemLoadCallback callback, int i, Context context) {
        super(callback, i, context);
    }

    @Override
    public RemoteConfigTask clone() {
        RemoteConfigTask copy = new RemoteConfigTask();
        copy.setCallback(getCallback());
        return copy;
    }

    @Override
    protected Boolean doInBackground(TaskParams... params) {
        Context context = this.context;
        if (context == null) {
            return failed;
        }
        if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
            message = "Không có kết nối internet";
            return failed;
        }
        int i = this.type;
        // Type 0 loads the language list, type 2 the ad settings and type 3 the backup list; any
        // other type leaves result unchanged, so applyResult fails if result is still null.
        if (i == 0) {
            this.result = RemoteConfigLoader.loadList(this.context);
        } else if (i == 2) {
            this.result = RemoteConfigLoader.loadAdsSettings(this.context);
        } else if (i == 3) {
            this.result = RemoteConfigLoader.loadBackupList();
        }
        return Boolean.valueOf(applyResult());
    }

    /**
     * Reads only this.result; when result is null it returns failed without setting message.
     */
    public boolean applyResult() {
        ApiResponse response = this.result;
        if (response == null) {
            return failed;
        }
        if (response.getStatus() == 1) {
            setData(this.result.getData());
            return this.success;
        }
        message = this.result.getMessage();
        return failed;
    }

    @Override
    protected void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
    }
}
