/*
 * Requires implementers to expose a single read-only name string.
 */
package ui.label

interface Labeled {
    val name: String;
}
