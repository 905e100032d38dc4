/*
 * Single no-argument action to run, returning nothing.
 */
package app.player;

public interface Callback2 {
    void run();
}
