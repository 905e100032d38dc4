/*
 * Reports whether an operation succeeded, together with the related File.
 */
package app.player;

import java.io.File;

public interface FileResultCallback {
    void result(boolean success, File file);
}
