/*
 * Logging contract with formatted info and debug, error, flush and close.
 */
package app.player;

public interface Logger2 {
    void close();

    void debug(String message, Object... args);

    void error(Object... args);

    void flush();

    void info(String message, Object... args);
}
