/*
 * Maps DeletedEvent objects to and from a WCDB table with two columns: a Text id and an Integer
 * created_at, neither declared a primary key. extractObject fills a new instance from a row, and
 * bindField writes one property per call. Both switch on fieldId 1 or 2, so those ids must match
 * the field declarations.
 */
package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.TableBinding as DbBinding
import com.tencent.wcdb.orm.Field as DbField

object DBDeletedEvent : DbBinding<DeletedEvent> {
  private val baseBinding = Binding()

  @JvmField
  val id: DbField<DeletedEvent> = DbField("id", this, 1, false)

  @JvmField
  val createdAt: DbField<DeletedEvent> = DbField("created_at", this, 2, false)

  // Column definitions, registered in field order.
  init {
    // This block stays below the field declarations because Kotlin runs object initializers in
    // text order.
    baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text))

    baseBinding.addColumnDef(ColumnDef(createdAt, ColumnType.Integer))
  }

  override fun baseBinding(): Binding = baseBinding

  override fun bindingType(): Class<DeletedEvent> = DeletedEvent::class.java

  @Suppress("UNCHECKED_CAST")
  @Throws(IllegalAccessException::class, InstantiationException::class)
  override fun <R : DeletedEvent> extractObject(
      fields: Array<DbField<DeletedEvent>>,
      preparedStatement: PreparedStatement,
      cls: Class<R>,
  ): R {
    val deletedEvent = cls.newInstance() as DeletedEvent
    // Columns are read by their position in fields. For fields [createdAt], only column 0 is read,
    // as a Long into createdAt, and id keeps its constructor value. Both columns skip NULL and
    // leave the property as constructed.
    var index = 0
    for (item in fields) {
      when (item.fieldId) {
        1 -> {
          if (preparedStatement.getColumnType(index) != ColumnType.Null) {
            deletedEvent.id = preparedStatement.getText(index)
          }
        }

        2 -> {
          if (preparedStatement.getColumnType(index) != ColumnType.Null) {
            deletedEvent.createdAt = preparedStatement.getLong(index)
          }
        }
      }
      ++index
    }
    return deletedEvent as R
  }

  @JvmStatic
  fun allFields(): Array<DbField<DeletedEvent>> = arrayOf<DbField<DeletedEvent>>(id, createdAt)

  override fun allBindingFields(): Array<DbField<DeletedEvent>> = arrayOf<DbField<DeletedEvent>>(id, createdAt)

  /**
   * Always false, because there is no auto-increment column, so setLastInsertRowId ignores the row
   * id.
   */
  override fun isAutoIncrement(obj: DeletedEvent) = false

  override fun setLastInsertRowId(obj: DeletedEvent, lastInsertRowId: Long): Unit {
  }

  override fun bindField(
      obj: DeletedEvent,
      field: DbField<DeletedEvent>,
      index: Int,
      preparedStatement: PreparedStatement,
  ): Unit {
    // Both properties bind NULL when unset, and a fieldId other than 1 or 2 binds nothing.
    when (field.fieldId) {
      1 -> {
        if (obj.id != null) {
          preparedStatement.bindText(obj.id, index)
        } else {
          preparedStatement.bindNull(index)
        }
      }

      2 -> {
        if (obj.createdAt != null) {
          preparedStatement.bindInteger(obj.createdAt, index)
        } else {
          preparedStatement.bindNull(index)
        }
      }
    }
  }

}
