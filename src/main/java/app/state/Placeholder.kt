/*
 * Class with no members, state or behavior.
 */
package app.state

class Placeholder {
}
