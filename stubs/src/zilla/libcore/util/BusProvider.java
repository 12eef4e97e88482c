// Replacement for the unserved zilla library: only the members this app calls.
package zilla.libcore.util;

import com.squareup.otto.Bus;

/**
 * The one event bus of the app (otto; posts and subscribers on the main thread).
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
