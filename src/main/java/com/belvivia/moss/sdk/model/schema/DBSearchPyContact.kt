/*
 * Describes search_contact_py to WCDB as an FTS5 virtual table and converts SearchPyContact
 * objects to and from its rows. name, alias and group_alias are the searchable columns, tokenized
 * by wcdb_pinyin. id, group_id and type are UNINDEXED, so they come back with each hit but never
 * match a query. Here the field ids follow the table's column order, 1 to 6, and bindField,
 * extractObject and allFields all switch on or list them in that numbering.
 */
package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnConstraint
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbBinding

/**
 * Maps SearchPyContact to the full-text table search_contact_py, whose names are
 * indexed by their pinyin.
 */
object DBSearchPyContact : DbBinding<SearchPyContact> {
    private val baseBinding = Binding()

    @JvmField
    val id = DbField<SearchPyContact>("id", this, 1, false)

    @JvmField
    val name = DbField<SearchPyContact>("name", this, 2, false)

    @JvmField
    val alias = DbField<SearchPyContact>("alias", this, 3, false)

    @JvmField
    val groupAlias = DbField<SearchPyContact>("group_alias", this, 4, false)

    @JvmField
    val groupId = DbField<SearchPyContact>("group_id", this, 5, false)

    @JvmField
    val type = DbField<SearchPyContact>("type", this, 6, false)

    init {
        // id is stored unindexed, so a search term never matches it, but it comes back with every
        // matching row.
        baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text).constraint(ColumnConstraint().unIndex()))
        baseBinding.addColumnDef(ColumnDef(name, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(alias, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(groupAlias, ColumnType.Text))
        // group_id and type are also unindexed, so they can be read from a hit or compared in a
        // plain WHERE clause, but they are not part of the full-text index.
        baseBinding.addColumnDef(ColumnDef(groupId, ColumnType.Text).constraint(ColumnConstraint().unIndex()))
        baseBinding.addColumnDef(ColumnDef(type, ColumnType.Integer).constraint(ColumnConstraint().unIndex()))
        baseBinding.configVirtualModule("fts5")
        // This is passed to fts5 at table creation. It sets the tokenizer for every indexed column
        // at once, so name, alias and group_alias are all split the same way.
        baseBinding.configVirtualModuleArgument("tokenize = wcdb_pinyin")
    }

    override fun baseBinding(): Binding = baseBinding

    override fun bindingType(): Class<SearchPyContact> = SearchPyContact::class.java

    override fun isAutoIncrement(`object`: SearchPyContact) = false

    override fun setLastInsertRowId(`object`: SearchPyContact, lastInsertRowId: Long) {}

    /**
     * index is the statement's parameter slot; field.fieldId picks the property. A null
     * property binds NULL.
     */
    override fun bindField(`object`: SearchPyContact, field: DbField<SearchPyContact>, index: Int, preparedStatement: PreparedStatement) {
        // There is one call per parameter slot, and an unknown field id binds nothing. type is the
        // only integer column.
        when (field.fieldId) {
            1 -> preparedStatement.bindText(`object`.id, index)
            2 -> preparedStatement.bindText(`object`.name, index)
            3 -> preparedStatement.bindText(`object`.alias, index)
            4 -> preparedStatement.bindText(`object`.groupAlias, index)
            5 -> preparedStatement.bindText(`object`.groupId, index)
            6 -> preparedStatement.bindInteger(`object`.type, index)
        }
    }

    /**
     * Result columns come in the order of fields. A NULL column leaves the property as the
     * no-argument constructor set it.
     */
    override fun <R : SearchPyContact> extractObject(
        fields: Array<DbField<SearchPyContact>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        val obj = cls.getDeclaredConstructor().newInstance()
        var index = 0
        for (field in fields) {
            if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                when (field.fieldId) {
                    1 -> obj.id = preparedStatement.getText(index)
                    2 -> obj.name = preparedStatement.getText(index)
                    3 -> obj.alias = preparedStatement.getText(index)
                    4 -> obj.groupAlias = preparedStatement.getText(index)
                    5 -> obj.groupId = preparedStatement.getText(index)
                    // type is read as Int, matching its Integer column, and a NULL type keeps the
                    // constructor's value.
                    6 -> obj.type = preparedStatement.getInt(index)
                }
            }
            index++
        }
        return obj
    }

    @JvmStatic
    fun allFields(): Array<DbField<SearchPyContact>> = arrayOf(id, name, alias, groupAlias, groupId, type)

    override fun allBindingFields(): Array<DbField<SearchPyContact>> = allFields()
}
