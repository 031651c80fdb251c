/*
 * Shows two kinds of non-cancelable alert dialogs: a one-button notice whose button runs an action
 * callback, and a Yes/No confirmation that reports only the Yes choice to its callback.
 */
package com.renrofen.fancytext.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renrofen.fancytext.R;
import com.renrofen.fancytext.listener.ActionCallback;
import com.renrofen.fancytext.listener.ConfirmCallback;

public class DialogHelper {

    public static void showDialog(final Activity activity, String cancelText, String title, String body, final ActionCallback callback) {
        // When the activity is finishing, no dialog is built and the callback is never invoked;
        // any exception while showing is swallowed with the same result.
        if (activity.isFinishing()) return;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);

            builder.setCancelable(false);
            if (body != null) {
                builder.setMessage(body);
            }

            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The callback runs before dismissal, and because cancel is disabled, this
                    // button is the only way to close the dialog.
                    callback.onAction();
                    dialog.dismiss();
                }
            });

            builder.show();

        } catch (Exception e) {
            // the dialog could not be shown; ignored
        }
    }

    public static void showConfirmDialog(Context context, String title, String message, ConfirmCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);

        builder
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("Yes", (dialog, which) -> {
                // Here which is DialogInterface.BUTTON_POSITIVE, since only this button calls
                // back.
                callback.onConfirm(which);
                dialog.dismiss();
            })
            .setNegativeButton("No", (dialog, which) -> {
                // Choosing No just closes the dialog and the callback is not told about it.
                dialog.dismiss();
            });

        builder.show();
    }
}
