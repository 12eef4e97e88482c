// Replacement for the unserved zilla library: only the members this app calls.
package zilla.libzilla.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning "loading" dialog. show() is skipped while its activity is finishing, and dismiss()
 * may be called at any time, also when it is not showing or its activity is gone.
 */
public class LoadingDialog extends ProgressDialog {

    private static final String DEFAULT_MESSAGE = "加载中...";

    private final Context owner;

    public LoadingDialog(Context context) {
        super(context);
        this.owner = context;
        setMessage(DEFAULT_MESSAGE);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        show(DEFAULT_MESSAGE);
    }

    public void show(String message) {
        if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
            return;
        }
        setMessage(message);
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // The activity's window is already gone.
        }
    }
}
