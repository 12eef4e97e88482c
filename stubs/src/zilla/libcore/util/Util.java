// Replacement for the unserved zilla library: only the members this app calls.
package zilla.libcore.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import zilla.libcore.file.SharedPreferenceService;

/**
 * Toasts shown with the application Context given to SharedPreferenceService.init.
 */
public final class Util {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Util() {
    }

    public static void toastMsg(final String msg) {
        final Context context = SharedPreferenceService.getInstance().getContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void toastMsg(int resId) {
        toastMsg(SharedPreferenceService.getInstance().getContext().getString(resId));
    }
}
