// Replacement for the unserved Luban library: only the members this app calls.
package top.zibin.luban;

import java.io.File;

/**
 * Progress of a compression; all three are called on the main thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
