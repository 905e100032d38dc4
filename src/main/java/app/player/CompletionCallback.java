/*
 * Pair of no-argument hooks, onComplete and result, for signalling an outcome.
 */
package app.player;

public interface CompletionCallback {
    void onComplete();

    void result();
}
