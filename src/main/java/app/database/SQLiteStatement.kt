package app.database

/**
 * Pick the execute variant by statement kind; each returns a different result: nothing, row id,
 * affected count or single value.
 */
interface SQLiteStatement : SQLiteProgram {
    /**
     * Executes this SQL statement.
     */
    fun execute()

    /**
     * Executes this SQL statement and returns the ID of the inserted row.
     */
    fun executeInsert(): Long

    /**
     * Executes this SQL statement and returns the number of rows affected.
     */
    fun executeUpdateDelete(): Int

    /**
     * Executes this SQL statement and returns the result as a long.
     */
    fun simpleQueryForLong(): Long

    /**
     * Executes this SQL statement and returns the result as a string.
     */
    fun simpleQueryForString(): String
}
