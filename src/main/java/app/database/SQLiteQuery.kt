package app.database

/**
 * Pairs SQL text with the step that fills its placeholders.
 */
interface SQLiteQuery {
    /**
     * Get the query string.
     *
     * @return the SQL query string.
     */
    val sql: String

    /**
     * Bind given arguments to all of the placeholder arguments in the SQL statement.
     *
     * @param [statement] compiled SQL statement.
     */
    fun bindTo(statement: SQLiteProgram)
}
