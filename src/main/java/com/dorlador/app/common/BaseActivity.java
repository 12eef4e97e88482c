/*
 * Each screen is registered with AppManager when it is created and removed again when it is
 * destroyed. Teardown reverses the setup: it dismisses the dialogs, then resets the injected
 * views, then unregisters. The nested LifeCircle finds annotated fields by reflection, and
 * BaseFragment reuses it for tab pages.
 */
package com.dorlador.app.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import java.lang.reflect.Field;

import butterknife.ButterKnife;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.lifecircle.exit.AppManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * Base of the app's screens: sets the {@link InjectLayout} layout, injects the views, creates the
 * {@link LifeCircleInject} loading dialogs, then calls {@link #initViews()} and {@link #initDatas()}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        InjectLayout layout = getClass().getAnnotation(InjectLayout.class);
        if (layout != null) {
            setContentView(layout.value());
        }
        // Injection comes after setContentView because it looks the bound views up in the content
        // hierarchy that call creates.
        ButterKnife.inject(this);
        LifeCircle.create(this, this);
        initViews();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before the views are reset and before super.onDestroy runs, so
        // none stays showing on a finished window.
        LifeCircle.dismiss(this);
        ButterKnife.reset(this);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected abstract void initViews();

    protected abstract void initDatas();

    protected boolean isEmpty(EditText editText) {
        // Because of trim, text made only of whitespace counts as empty.
        return editText.getText().toString().trim().isEmpty();
    }

    /**
     * Creates and dismisses the {@link LifeCircleInject} fields of a screen.
     */
    static class LifeCircle {

        static void create(Object target, android.content.Context context) {
            for (Field field : fields(target)) {
                try {
                    // Each annotated field gets a new dialog. A field whose type cannot hold a
                    // LoadingDialog makes Field.set throw IllegalArgumentException.
                    field.set(target, new LoadingDialog(context));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        static void dismiss(Object target) {
            for (Field field : fields(target)) {
                try {
                    Object dialog = field.get(target);
                    // Null fields are skipped.
                    if (dialog != null) {
                        ((LoadingDialog) dialog).dismiss();
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        private static java.util.List<Field> fields(Object target) {
            java.util.List<Field> found = new java.util.ArrayList<>();
            // The walk runs from the runtime class up through each superclass and stops before
            // Object, so annotated fields declared in base classes are found too. setAccessible
            // lets private fields be read and written.
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(LifeCircleInject.class)) {
                        field.setAccessible(true);
                        found.add(field);
                    }
                }
            }
            return found;
        }
    }
}
