/*
 * Empty class with no members or state; its instances carry nothing.
 */
package app.annotation3

class StabilityTag {
}
