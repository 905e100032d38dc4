/*
 * Its bindTo leaves the statement untouched, so any placeholders stay unbound.
 */
package app.database

class SimpleSQLiteQuery(private val query: String) : SQLiteQuery {
    override val sql: String
        get() = query

    override fun bindTo(statement: SQLiteProgram) {
    }
    companion object
}
