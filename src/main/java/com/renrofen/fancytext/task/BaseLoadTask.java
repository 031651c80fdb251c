/*
 * A thin BaseTask subclass that passes its constructor arguments unchanged to BaseTask and leaves
 * the background work to subclasses such as RemoteConfigTask.
 */
package com.renrofen.fancytext.task;

import android.content.Context;

import lib.base.core.task.BaseTask;
import lib.base.core.task.ItemLoadCallback;

public class BaseLoadTask extends BaseTask {
    public BaseLoadTask() {
    }

    public BaseLoadTask(ItemLoadCallback callback, int i, Context context) {
        super(callback, i, context);
    }

    // Untyped entry point; subclasses provide the typed doInBackground
    protected Object doInBackground(Object[] params) {
        // Reaching this raises AbstractMethodError, which is an Error and not an Exception, so a
        // catch (Exception) block will not stop it.
        throw new AbstractMethodError();
    }
}
