/*
 * Holds one mutable list that every caller in the process reads and writes.
 */
package app.state2

object SharedListHolder {
    val items = java.util.ArrayList<Any>()
}
