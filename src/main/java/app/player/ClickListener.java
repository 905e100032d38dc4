/*
 * Notified with no arguments when a click occurs.
 */
package app.player;

public interface ClickListener {
    void onClick();
}
