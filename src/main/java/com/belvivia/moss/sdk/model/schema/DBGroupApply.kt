/*
 * Maps GroupApply objects to and from a WCDB table with Text id and pubkey columns and an Integer
 * created_at, none declared a primary key. The fields name each column and carry a fieldId, and
 * init registers the column types. extractObject fills a new instance from a row by column
 * position, and bindField writes one property per call. The ids 1 to 3 tie these parts together.
 */
package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.TableBinding as DbBinding
import com.tencent.wcdb.orm.Field as DbField

object DBGroupApply : DbBinding<GroupApply> {
  private val baseBinding = Binding()

  @JvmField
  val id: DbField<GroupApply> = DbField("id", this, 1, false)

  @JvmField
  val pubkey: DbField<GroupApply> = DbField("pubkey", this, 2, false)

  @JvmField
  val createdAt: DbField<GroupApply> = DbField("created_at", this, 3, false)

  // Column definitions, registered in field order.
  init {
    baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text))

    baseBinding.addColumnDef(ColumnDef(pubkey, ColumnType.Text))

    baseBinding.addColumnDef(ColumnDef(createdAt, ColumnType.Integer))
  }

  override fun baseBinding(): Binding = baseBinding

  override fun bindingType(): Class<GroupApply> = GroupApply::class.java

  @Suppress("UNCHECKED_CAST")
  @Throws(IllegalAccessException::class, InstantiationException::class)
  override fun <R : GroupApply> extractObject(
      fields: Array<DbField<GroupApply>>,
      preparedStatement: PreparedStatement,
      cls: Class<R>,
  ): R {
    val groupApply = cls.newInstance() as GroupApply
    // index is the column position and follows the order of fields, not the fieldId.
    var index = 0
    for (item in fields) {
      when (item.fieldId) {
        1 -> {
          if (preparedStatement.getColumnType(index) != ColumnType.Null) {
            groupApply.id = preparedStatement.getText(index)
          }
        }

        2 -> {
          if (preparedStatement.getColumnType(index) != ColumnType.Null) {
            groupApply.pubkey = preparedStatement.getText(index)
          }
        }

        3 -> {
          // created_at is read with no NULL check, unlike id and pubkey, so a NULL column still
          // assigns whatever getLong returns for it.
          groupApply.createdAt = preparedStatement.getLong(index)
        }
      }
      ++index
    }
    return groupApply as R
  }

  @JvmStatic
  fun allFields(): Array<DbField<GroupApply>> = arrayOf<DbField<GroupApply>>(id, pubkey, createdAt)

  override fun allBindingFields(): Array<DbField<GroupApply>> = arrayOf<DbField<GroupApply>>(id, pubkey, createdAt)

  /**
   * Always false, so setLastInsertRowId below does nothing.
   */
  override fun isAutoIncrement(obj: GroupApply) = false

  override fun setLastInsertRowId(obj: GroupApply, lastInsertRowId: Long): Unit {
  }

  override fun bindField(
      obj: GroupApply,
      field: DbField<GroupApply>,
      index: Int,
      preparedStatement: PreparedStatement,
  ): Unit {
    when (field.fieldId) {
      1 -> {
        if (obj.id != null) {
          preparedStatement.bindText(obj.id, index)
        } else {
          preparedStatement.bindNull(index)
        }
      }

      2 -> {
        if (obj.pubkey != null) {
          preparedStatement.bindText(obj.pubkey, index)
        } else {
          preparedStatement.bindNull(index)
        }
      }

      3 -> {
        // created_at is bound directly with no NULL branch, whereas id and pubkey bind NULL when
        // unset. A fieldId outside 1 to 3 binds nothing.
        preparedStatement.bindInteger(obj.createdAt, index)
      }
    }
  }

}
