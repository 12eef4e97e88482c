/*
 * Builds a dialog from a fixed layout with a title, an optional content view from the caller and
 * two buttons. The Builder only collects settings, and create() does all the view work. Setters
 * may be called in any order before create(). Each create() call inflates a new dialog from the
 * same settings. A button whose text was never set is hidden. A button without a listener just
 * dismisses the dialog, while one with a listener leaves dismissal to that listener.
 */
package com.dorlador.app.widget.ImageDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlador.app.R;

/**
 * A dialog with a title, a caller's form view and up to two buttons. The button listeners get the
 * dialog and decide themselves whether to dismiss it (a form can stay open when its input is not
 * accepted).
 */
public class CustomDialogCommon extends Dialog {

    public CustomDialogCommon(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialogCommon create() {
            final CustomDialogCommon dialog = new CustomDialogCommon(context, R.style.my_dialog);
            dialog.setContentView(R.layout.dialog_custom_common);
            TextView titleView = (TextView) dialog.findViewById(R.id.dialog_common_title);
            titleView.setText(title);
            // A null title hides the title view entirely, so the content starts at the top instead
            // of under an empty row.
            titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
            if (contentView != null) {
                // A view can have only one parent, so a content view still attached elsewhere is
                // detached first, otherwise addView would throw. This happens, for example, when
                // the same Builder already ran create().
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                ((FrameLayout) dialog.findViewById(R.id.dialog_common_content)).addView(contentView,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The which argument lets one shared listener tell the two buttons apart.
            bind(dialog, (Button) dialog.findViewById(R.id.dialog_common_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, (Button) dialog.findViewById(R.id.dialog_common_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void bind(final CustomDialogCommon dialog, Button button, String text,
                          final DialogInterface.OnClickListener listener, final int which) {
            // No text means the button is unused: it is hidden and gets no click handler.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, the dialog stays open unless the listener dismisses it, so
                    // a form can reject its input and stay on screen. Without a listener, a tap
                    // just closes the dialog.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
