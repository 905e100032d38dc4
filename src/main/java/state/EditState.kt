/*
 * An enum with a single constant, so every state equals Default.
 */
package state

/** The state of a text field's edit menu; Default until a selection changes it. */
enum class EditState {
    Default,
}
