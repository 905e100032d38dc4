package app.database

import android.content.ContentValues
import android.database.Cursor
import java.io.Closeable

/**
 * Database access interface.
 */
interface SupportSQLiteDatabase : Closeable {
    /**
     * Creates a [SQLiteStatement] for the given SQL statement.
     *
     * @param sql The SQL statement to be compiled.
     * @return [SQLiteStatement]
     */
    fun compileStatement(sql: String): SQLiteStatement?

    /**
     * Begins a transaction.
     */
    fun beginTransaction()

    /**
     * Ends a transaction.
     */
    fun endTransaction()

    /**
     * Marks the current transaction as successful.
     */
    fun setTransactionSuccessful()

    /**
     * Begins a non-exclusive transaction.
     */
    fun beginTransactionNonExclusive()

    /**
     * Executes the specified sql.
     *
     * @param sql the SQL statement to be executed.
     */
    fun execSQL(sql: String)

    /**
     * Executes with the given bind arguments.
     */
    fun executeBatch(bindArgs: Array<Any?>)

    /**
     * Return true if a transaction is currently active.
     * @return `true` if there is an active transaction.
     */
    fun inTransaction(): Boolean

    /**
     * Returns true if the current thread has a transaction pending.
     *
     * @return `true` if the current thread is in a transaction.
     */
    val isDbLockedByCurrentThread: Boolean

    /**
     * Query the given SQLite database table.
     *
     * @param query The object to compile the query from.
     * @return [Cursor]
     */
    fun query(query: SQLiteQuery): Cursor

    /**
     * Updates rows with the given values.
     *
     * @return the number of rows affected
     */
    fun update(values: ContentValues, whereArgs: Array<Any?>): Int

    /**
     * Returns `true` if the database is opened as read-only.
     *
     * @return `true` if database is opened as read-only.
     */
    val isReadOnly: Boolean

    /**
     * Returns `true` if the database is currently open.
     *
     * @return `true` if the database is currently open (has not been closed), otherwise
     * `false`.
     */
    val isOpen: Boolean

    /**
     * Returns the path to the database file.
     *
     * @return The database path.
     */
    fun getPath(): String?

    /**
     * Gets the maximum size of the database.
     *
     * @return The current maximum size of the database.
     */
    fun getMaximumSize(): Long

    /**
     * Sets the page size for this database.
     *
     * @param numBytes The size to set as the page size.
     */
    fun setPageSize(numBytes: Long)

    /**
     * Gets the database page size.
     *
     * @return The database page size.
     */
    fun getPageSize(): Long

    /**
     * Sets the database version.
     *
     * @param version the new database version.
     */
    fun setVersion(version: Int)

    /**
     * Gets the database version.
     *
     * @return the database version.
     */
    fun getVersion(): Int

    /**
     * Returns `true` if write-ahead logging has been enabled for this database.
     *
     * @return `true` if write-ahead logging has been enabled for this database.
     */
    val isWriteAheadLoggingEnabled: Boolean

    /**
     * Gets a list of pairs of (database name, database file) for all the attached databases.
     *
     * @return [List] of [Pair]s. The first item in the pair is the name of the database.
     * The second is the file for that database.
     */
    val attachedDbs: List<Pair<String, String>?>

    /**
     * Checks the integrity of the database.
     *
     * @return true if the integrity check passed, false otherwise
     */
    val isDatabaseIntegrityOk: Boolean
}
