package functions

/** A callback handed two values, such as an error and a result. */
interface BinaryFunction : (Any?, Any?) -> Any?
