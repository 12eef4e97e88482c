/*
 * TextWatcher that rewrites its own EditText after each edit so the text has at most two decimals.
 */
package com.dorlador.app.listen;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field to at most two digits after the point: "12.345" becomes "12.34", and a
 * leading "." becomes "0.".
 */
public class TextChangedListenerForTowNumber implements TextWatcher {

    private final EditText editText;

    public TextChangedListenerForTowNumber(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // setText runs this watcher again, but the rewritten text passes both checks unchanged, so
        // it stops after one more round. For example, ".5" becomes "0.5", and the cursor moves to
        // the end.
        if (text.startsWith(".")) {
            editText.setText("0" + text);
            editText.setSelection(editText.getText().length());
            return;
        }
        int point = text.indexOf('.');
        // For "12.345" the point is at index 2 and three digits follow, so substring(0, 5) keeps
        // "12.34".
        if (point >= 0 && text.length() - point - 1 > 2) {
            editText.setText(text.substring(0, point + 3));
            editText.setSelection(editText.getText().length());
        }
    }
}
