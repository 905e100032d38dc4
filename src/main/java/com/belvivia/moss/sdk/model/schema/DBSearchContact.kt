/*
 * Maps SearchContact objects to a full-text search table. init makes the table an FTS5 virtual
 * table with the wcdb_verbatim tokenizer and marks id, group_id and type unindexed. Text matching
 * therefore covers name, alias and group_alias, while the other three columns are only stored and
 * returned. Reads and writes go through extractObject and bindField, which switch on fieldIds 1 to
 * 6.
 */
package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnConstraint
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbTable

object DBSearchContact: DbTable<SearchContact> {
    private val baseBinding = Binding()
    @JvmField
    val id = DbField("id", this, 1, false)
    @JvmField
    val name = DbField("name", this, 2, false)
    @JvmField
    val alias = DbField("alias", this, 3, false)
    @JvmField
    val groupAlias = DbField("group_alias", this, 4, false)
    @JvmField
    val groupId = DbField("group_id", this, 5, false)
    /**
     * type is the only integer column; it is read with getInt and bound with bindInteger.
     */
    @JvmField
    val type = DbField("type", this, 6, false)
    override fun baseBinding(): com.tencent.wcdb.orm.Binding {
        return baseBinding
    }

    override fun bindingType(): Class<SearchContact> {
        return SearchContact::class.java
    }

    /**
     * Builds one SearchContact from the current row, matching each column index to the Field at
     * that position in fields. For fields = [id, name], column 0 fills id and column 1 fills name.
     * NULL text columns leave the property as constructed.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <R : SearchContact> extractObject(
        fields: Array<DbField<SearchContact>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        val obj = cls.newInstance()
        fields.forEachIndexed { index, field ->
            when (field.fieldId) {
                1 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.id = preparedStatement.getText(index)
                    }
                }
                2 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.name = preparedStatement.getText(index)
                    }
                }
                3 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.alias = preparedStatement.getText(index)
                    }
                }
                4 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.groupAlias = preparedStatement.getText(index)
                    }
                }
                5 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.groupId = preparedStatement.getText(index)
                    }
                }
                6 -> {
                    // No NULL check: a NULL type reads as 0.
                    obj.type = preparedStatement.getInt(index)
                }
            }
        }
        return obj;
    }

    /**
     * Empty: the rowid of an inserted row is not stored on the object.
     */
    override fun setLastInsertRowId(
        obj: SearchContact,
        lastInsertRowId: Long
    ) {
    }

    /**
     * Binds the property picked by field.fieldId to parameter index; null text binds SQL NULL, and
     * type always binds its integer value.
     */
    override fun bindField(
        obj: SearchContact,
        field: DbField<SearchContact>,
        index: Int,
        preparedStatement: PreparedStatement
    ) {
        when (field.fieldId) {
            1 -> {
                if (obj.id != null) {
                    preparedStatement.bindText(obj.id, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            2 -> {
                if (obj.name != null) {
                    preparedStatement.bindText(obj.name, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            3 -> {
                if (obj.alias != null) {
                    preparedStatement.bindText(obj.alias, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            4 -> {
                if (obj.groupAlias != null) {
                    preparedStatement.bindText(obj.groupAlias, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            5 -> {
                if (obj.groupId != null) {
                    preparedStatement.bindText(obj.groupId, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            6 -> {
                preparedStatement.bindInteger(obj.type, index)
            }
        }
    }

    override fun isAutoIncrement(obj: SearchContact): Boolean {
        return false
    }

    @JvmStatic
    fun allFields(): Array<DbField<SearchContact>>{
        // allBindingFields returns this list, so all six columns are read and written in fieldId
        // order.
        return arrayOf(id, name, alias, groupAlias, groupId, type)
    }

    override fun allBindingFields(): Array<DbField<SearchContact>> {
        return allFields()
    }

    init {
        // unIndex marks the column UNINDEXED in FTS5. Its value is stored and can be selected, but
        // a full-text MATCH does not search it; group_id and type below work the same way.
        baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text).constraint(ColumnConstraint().unIndex()))
        baseBinding.addColumnDef(ColumnDef(name, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(alias, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(groupAlias, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(groupId, ColumnType.Text).constraint(ColumnConstraint().unIndex()))
        baseBinding.addColumnDef(ColumnDef(type, ColumnType.Integer).constraint(ColumnConstraint().unIndex()))
        // Makes the table an FTS5 virtual table instead of an ordinary one. The tokenize argument
        // on the next line selects WCDB's verbatim tokenizer, and changing it changes how name,
        // alias and group_alias are split into searchable terms.
        baseBinding.configVirtualModule("fts5");
        baseBinding.configVirtualModuleArgument("tokenize = wcdb_verbatim")
    }
}
