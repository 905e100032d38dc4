package functions

/** A callback handed one result (a flag, a value or an error, depending on the caller). */
interface CheckAction : (Any?) -> Any?
