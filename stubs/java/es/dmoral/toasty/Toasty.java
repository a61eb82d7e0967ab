/*
 * Stand-in for Toasty (es.dmoral.toasty), written from the app's calls: an "info" toast is a plain
 * text Toast with the message and duration given. The icon flag is kept for the callers but no
 * icon is drawn: text toasts carry no custom view.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class Toasty {

    public static Toast info(@NonNull Context context, @NonNull CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(@NonNull Context context, @StringRes int message, int duration, boolean withIcon) {
        return info(context, context.getString(message), duration, withIcon);
    }
}
