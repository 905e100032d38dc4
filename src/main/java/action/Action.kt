package action

/** A parameterless callback, such as what an edit menu's copy or paste item runs. */
typealias Action = () -> Unit
