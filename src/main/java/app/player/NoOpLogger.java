/*
 * Logger2 that discards every message and does nothing on flush or close; info and error are
 * final, the rest overridable.
 */
package app.player;

public class NoOpLogger implements Logger2 {
    @Override
    public final void info(String message, Object... args) {
    }

    @Override
    public void debug(String message, Object... args) {
    }

    @Override
    public final void error(Object... args) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
