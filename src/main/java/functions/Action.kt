package functions

/** A callback run without arguments; its result, if any, is ignored by most callers. */
interface Action : () -> Any?
