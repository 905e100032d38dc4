/*
 * Unchecked exception that the startup code uses to wrap discovery and creation failures,
 * optionally with a message.
 */
package app.startup;

import androidx.annotation.Keep;

@Keep
public final class StartupException extends RuntimeException {
    public StartupException(String message) {
        super(message);
    }

    public StartupException(Throwable cause) {
        super(cause);
    }
}
