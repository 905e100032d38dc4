package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnConstraint
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import orm.DbField
import orm.DbTable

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
    @JvmField
    val type = DbField("type", this, 6, false)
    override fun baseBinding(): com.tencent.wcdb.orm.Binding {
        return baseBinding
    }

    override fun bindingType(): Class<SearchContact> {
        return SearchContact::class.java
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <R : SearchContact> extractObject(
        fields: Array<out DbField<SearchContact>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        val obj = cls.newInstance()
        // Values are read by position in fields and matched by columnId, so any subset or order
        // works. An id with no branch is ignored.
        fields.forEachIndexed { index, field ->
            when (field.columnId) {
                1 -> {
                    if (preparedStatement.X(index) != ColumnType.Null) {
                        // For text columns, a NULL cell skips the setter and leaves the property
                        // as constructed.
                        obj.setId(preparedStatement.d0(index))
                    }
                }
                2 -> {
                    if (preparedStatement.X(index) != ColumnType.Null) {
                        obj.setName(preparedStatement.d0(index))
                    }
                }
                3 -> {
                    if (preparedStatement.X(index) != ColumnType.Null) {
                        obj.setAlias(preparedStatement.d0(index))
                    }
                }
                4 -> {
                    if (preparedStatement.X(index) != ColumnType.Null) {
                        obj.setGroupAlias(preparedStatement.d0(index))
                    }
                }
                5 -> {
                    if (preparedStatement.X(index) != ColumnType.Null) {
                        obj.setGroupId(preparedStatement.d0(index))
                    }
                }
                6 -> {
                    // type has no Null check, so setType runs even for a NULL cell.
                    obj.setType(preparedStatement.getInt(index))
                }
            }
        }
        return obj;
    }

    /**
     * This is empty, so no row id is copied back after an insert.
     */
    override fun setLastInsertRowId(
        obj: SearchContact,
        lastInsertRowId: Long
    ) {
    }

    override fun bindField(
        obj: SearchContact,
        field: DbField<SearchContact>,
        index: Int,
        preparedStatement: PreparedStatement
    ) {
        when (field.columnId) {
            1 -> {
                if (obj.getId() != null) {
                    preparedStatement.H(index, obj.getId())
                } else {
                    preparedStatement.q1(index)
                }
            }
            2 -> {
                if (obj.getName() != null) {
                    preparedStatement.H(index, obj.getName())
                } else {
                    preparedStatement.q1(index)
                }
            }
            3 -> {
                if (obj.getAlias() != null) {
                    preparedStatement.H(index, obj.getAlias())
                } else {
                    preparedStatement.q1(index)
                }
            }
            4 -> {
                if (obj.getGroupAlias() != null) {
                    preparedStatement.H(index, obj.getGroupAlias())
                } else {
                    preparedStatement.q1(index)
                }
            }
            5 -> {
                if (obj.getGroupId() != null) {
                    preparedStatement.H(index, obj.getGroupId())
                } else {
                    preparedStatement.q1(index)
                }
            }
            6 -> {
                // Unlike the text columns, type is never bound as NULL.
                preparedStatement.s(obj.getType(), index)
            }
        }
    }

    override fun isAutoIncrement(obj: SearchContact): Boolean {
        return false
    }

    @JvmStatic
    fun allFields(): Array<DbField<SearchContact>>{
        return arrayOf(id, name, alias, groupAlias, groupId, type)
    }

    fun allBindingFields(): Array<DbField<SearchContact>> {
        return allFields()
    }

    init {
        // id, group_id and type share the same constraint, while name, alias and group_alias have
        // none.
        baseBinding.m(ColumnDef(id, ColumnType.Text).o(ColumnConstraint().A()))
        baseBinding.m(ColumnDef(name, ColumnType.Text))
        baseBinding.m(ColumnDef(alias, ColumnType.Text))
        baseBinding.m(ColumnDef(groupAlias, ColumnType.Text))
        baseBinding.m(ColumnDef(groupId, ColumnType.Text).o(ColumnConstraint().A()))
        baseBinding.m(ColumnDef(type, ColumnType.Integer).o(ColumnConstraint().A()))
        // These table settings come after all columns. The tokenize string uses the form SQLite
        // takes to name a full-text tokenizer, here wcdb_verbatim.
        baseBinding.o();
        baseBinding.s("tokenize = wcdb_verbatim")
    }
}
