// Replacement for the unserved zilla library: only the members this app calls,
// plus init(Context), which the app's Application calls once.
package zilla.libcore.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key/value settings kept in the app's default SharedPreferences. It also holds the application
 * Context that zilla's Util uses for toasts.
 */
public class SharedPreferenceService {

    private static SharedPreferenceService instance;

    private final Context context;
    private final SharedPreferences prefs;

    private SharedPreferenceService(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Must be called once from Application.onCreate before any other zilla call. */
    public static synchronized void init(Context context) {
        instance = new SharedPreferenceService(context.getApplicationContext());
    }

    public static synchronized SharedPreferenceService getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SharedPreferenceService.init(Context) has not been called");
        }
        return instance;
    }

    /** The application Context given to init. */
    public Context getContext() {
        return context;
    }

    /**
     * The stored value of key, or def when nothing is stored or the stored value has another type
     * than def.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        Object value = prefs.getAll().get(key);
        if (value == null) {
            return def;
        }
        if (def != null && !def.getClass().isInstance(value)) {
            return def;
        }
        return (T) value;
    }

    /** Stores a String, Boolean, Integer, Long or Float; null removes the key. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            throw new IllegalArgumentException("Unsupported value type: " + value.getClass().getName());
        }
        editor.apply();
    }
}
