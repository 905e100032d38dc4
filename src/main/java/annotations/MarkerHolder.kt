/*
 * Declares a generic interface with a nested, empty Placeholder class.
 */
package annotations

interface MarkerHolder<T> {
    class Placeholder
}
