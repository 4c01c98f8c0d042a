/*
 * Static helpers that show an alert dialog with a Retry button and a toast built from a custom
 * layout.
 */
package com.telbevex.app.Extras;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.app.R;

import org.jetbrains.annotations.NotNull;

public class UiUtils {

    /**
     * Retry is always added. Cancel is added only when onCancelClick is non-null, and
     * isCancellable controls whether back or an outside touch closes the dialog.
     */
    public static void displayAlert(Context context, String title, String message, @NotNull DialogInterface.OnClickListener onRetryClick, DialogInterface.OnClickListener onCancelClick, boolean isCancellable) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setCancelable(isCancellable);
        alert.setMessage(message);
        alert.setPositiveButton("Retry", onRetryClick);
        if (onCancelClick != null) {
            alert.setNegativeButton("Cancel", onCancelClick);
        }
        alert.show();
    }

    public static void displayAlert(Context context, String title, String message, @NotNull DialogInterface.OnClickListener onRetryClick) {
        // This short form passes no Cancel listener and makes the dialog non-cancellable, so Retry
        // is the only way to close it.
        displayAlert(context, title, message, onRetryClick, null, false);
    }

    public static void showToast(Context context, String message) {
        // The context must be an Activity, or the cast throws ClassCastException. The root view
        // group is looked up in that activity's current layout.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast1, (ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);
        // The toast is built on the application context and placed 150 pixels above the bottom
        // edge.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

}
