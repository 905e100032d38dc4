/*
 * Singleton object with no members, state or behavior.
 */
package app.state

object CounterHolder
