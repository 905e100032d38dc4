/*
 * Declares four availability levels, in ordinal order ALWAYS, UNKNOWN, MAYBE, NEVER.
 */
package app.annotations;

public enum Availability {
    ALWAYS,
    UNKNOWN,
    MAYBE,
    NEVER
}
