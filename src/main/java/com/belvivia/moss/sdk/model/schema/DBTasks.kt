/*
 * Maps the Tasks class to a WCDB table. The six Field objects name the columns, and baseBinding
 * declares their SQL types, with id as an auto-incremented integer primary key. extractObject and
 * bindField move values between a statement and Tasks properties by switching on each field's
 * numeric id, so ids 1 to 6 must stay in step with their when branches. isAutoIncrement and
 * setLastInsertRowId cover rows whose id is still zero.
 */
package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnConstraint
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.winq.ColumnType.Null
import com.tencent.wcdb.orm.TableBinding as DbBinding
import com.tencent.wcdb.orm.Field as DbField
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object DBTasks : DbBinding<Tasks> {

    @JvmField
    val id = DbField<Tasks>("id", this, 1, true)

    @JvmField
    val uuid = DbField<Tasks>("uuid", this, 2, false)

    @JvmField
    val type = DbField<Tasks>("type", this, 3, false)

    @JvmField
    val params = DbField<Tasks>("params", this, 4, false)

    @JvmField
    val status = DbField<Tasks>("status", this, 5, false)

    @JvmField
    val createdAt = DbField<Tasks>("created_at", this, 6, false)

    /**
     * Built once when the object is initialised and returned unchanged by baseBinding(). No column
     * has a NOT NULL constraint, so uuid and params may be stored as NULL.
     */
    private val baseBinding = Binding().apply {
        ColumnDef(id, ColumnType.Integer).also {
            it.constraint(ColumnConstraint().apply {
                primaryKey()
                autoIncrement()
            })
            addColumnDef(it)
        }
        ColumnDef(uuid, ColumnType.Text).also {
            addColumnDef(it)
        }
        ColumnDef(type, ColumnType.Integer).also {
            addColumnDef(it)
        }
        ColumnDef(params, ColumnType.Text).also {
            addColumnDef(it)
        }
        ColumnDef(status, ColumnType.Integer).also {
            addColumnDef(it)
        }
        ColumnDef(createdAt, ColumnType.Integer).also {
            addColumnDef(it)
        }
    }

    override fun baseBinding(): Binding = baseBinding

    override fun bindingType() = Tasks::class.java

    /**
     * Columns are read by position: index counts through fields in array order, not by fieldId, so
     * fields[i] must describe result column i. For example, with fields = [status, id], column 0
     * goes to status and column 1 to id. An unknown field id still uses up one column.
     */
    override fun <R : Tasks> extractObject(
        fields: Array<DbField<Tasks>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        val tasks = cls.newInstance()

        var index = 0

        fields.forEach {
            when (it.fieldId) {
                1 -> tasks.id = preparedStatement.getInt(index)
                // A NULL text column is skipped, leaving uuid at the value the new instance was
                // constructed with.
                2 -> if (preparedStatement.getColumnType(index) != Null) {
                    tasks.uuid = preparedStatement.getText(index)
                }

                3 -> tasks.type = preparedStatement.getInt(index)
                4 -> if (preparedStatement.getColumnType(index) != Null) {
                    tasks.params = preparedStatement.getText(index)
                }

                5 -> tasks.status = preparedStatement.getInt(index)
                6 -> tasks.createdAt = preparedStatement.getLong(index)
                else -> {

                }
            }
            index++
        }

        return tasks
    }


    /**
     * Binds one parameter at the caller's slot. Nullable text binds SQL NULL when unset, and the
     * integer properties are bound directly.
     */
    override fun bindField(
        tasks: Tasks,
        field: DbField<Tasks>,
        index: Int,
        preparedStatement: PreparedStatement
    ) {
        field.run {
            preparedStatement.run {
                when (field.fieldId) {
                    1 -> bindInteger(tasks.id, index)
                    2 -> {
                        if (tasks.uuid != null) {
                            bindText(tasks.uuid, index)
                        } else {
                            bindNull(index)
                        }
                    }

                    3 -> bindInteger(tasks.type, index)
                    4 -> {
                        if (tasks.params != null) {
                            bindText(tasks.params, index)
                        } else {
                            bindNull(index)
                        }
                    }

                    5 -> bindInteger(tasks.status, index)
                    6 -> bindInteger(tasks.createdAt, index)
                }
            }
        }
    }

    /**
     * A zero id marks a task not yet stored, so its key is left to the database.
     */
    override fun isAutoIncrement(tasks: Tasks) = tasks.id == 0
    override fun setLastInsertRowId(tasks: Tasks, lastInsertRowId: Long) {
        // toInt keeps only the low 32 bits, so a row id above 2147483647 wraps to a negative
        // value.
        tasks.id = lastInsertRowId.toInt()
    }

    @JvmStatic
    fun allFields(): Array<DbField<Tasks>> {
        // Returned in fieldId order 1 to 6, with a new array on each call.
        return arrayOf(id, uuid, type, params, status, createdAt)
    }

    override fun allBindingFields() = allFields()

}
