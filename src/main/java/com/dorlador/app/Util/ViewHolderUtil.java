package com.dorlador.app.Util;

import android.util.SparseArray;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

/**
 * Finds the child views of a list row, typed by the caller's variable.
 */
public class ViewHolderUtil {

    /** The row's child with this id, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }

    /** Like {@link #find}, but keeps the children found in the row's tag so a recycled row looks each up once
     * (unless the row's tag is already used for something else). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder;
        if (view.getTag() instanceof SparseArray) {
            holder = (SparseArray<View>) view.getTag();
        } else if (view.getTag() == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        } else {
            // The row's tag holds something else: look the child up without keeping it.
            return (T) view.findViewById(id);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }

    /** Shows the text in a row's field and puts the watcher in place of the one bound before, so a
     * recycled row writes only into the model it now shows. */
    public static void bindText(EditText edit, String text, TextWatcher watcher) {
        Object old = edit.getTag(edit.getId());
        if (old instanceof TextWatcher) {
            edit.removeTextChangedListener((TextWatcher) old);
        }
        edit.setText(text);
        edit.addTextChangedListener(watcher);
        edit.setTag(edit.getId(), watcher);
    }

    /** The list's row at this position: its view on screen, or for a row off screen, a view that
     * the adapter binds from the row's model. */
    public static View row(ListView list, int position) {
        int child = position - list.getFirstVisiblePosition();
        if (child >= 0 && child < list.getChildCount()) {
            return list.getChildAt(child);
        }
        return list.getAdapter().getView(position, null, list);
    }
}
