/*
 * Declares a generic subclass of ArrayList that adds no members.
 */
package collections

class TypedArrayList<T> : ArrayList<T>()
