/*
 * Lets WCDB write ContactRelationship to contact_relation_ship and read it back. Its ten DbFields
 * carry fieldIds 1 to 10, which bindField and extractObject switch on. blocked and deleted are
 * Booleans kept in Integer columns, and the time columns are Integer columns read as Long.
 * allFields lists the fields in id order and is also what allBindingFields returns. A new column
 * needs a field, a column def, a branch in both when blocks and an entry in allFields, all with
 * the same id.
 */
package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbBinding

/**
 * Maps ContactRelationship to contact_relation_ship, one row per
 * (source_key, target_key) pair.
 */
object DBContactRelationship : DbBinding<ContactRelationship> {
    /**
     * Holds the ten column definitions added in init; WCDB gets it through baseBinding().
     */
    private val baseBinding = Binding()

    /**
     * fieldId 1 picks sourceKey in both when blocks; ids must stay unique.
     */
    @JvmField
    val sourceKey = DbField<ContactRelationship>("source_key", this, 1, false)

    /**
     * fieldId 2 picks targetKey. Together with sourceKey it names the direction of the relation,
     * so swapping the two values describes the other side.
     */
    @JvmField
    val targetKey = DbField<ContactRelationship>("target_key", this, 2, false)

    @JvmField
    val type = DbField<ContactRelationship>("type", this, 3, false)

    @JvmField
    val state = DbField<ContactRelationship>("state", this, 4, false)

    @JvmField
    val text = DbField<ContactRelationship>("text", this, 5, false)

    @JvmField
    val stateTime = DbField<ContactRelationship>("state_time", this, 6, false)

    @JvmField
    val blocked = DbField<ContactRelationship>("blocked", this, 7, false)

    @JvmField
    val blockedTime = DbField<ContactRelationship>("blocked_time", this, 8, false)

    @JvmField
    val deleted = DbField<ContactRelationship>("deleted", this, 9, false)

    @JvmField
    val deletedTime = DbField<ContactRelationship>("deleted_time", this, 10, false)

    /**
     * None of these columns has a constraint.
     */
    init {
        baseBinding.addColumnDef(ColumnDef(sourceKey, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(targetKey, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(type, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(state, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(text, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(stateTime, ColumnType.Integer))
        // SQLite has no boolean type, so blocked and deleted are declared Integer. bindBool writes
        // them there and getBool reads them back.
        baseBinding.addColumnDef(ColumnDef(blocked, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(blockedTime, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(deleted, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(deletedTime, ColumnType.Integer))
    }

    /**
     * Returns the single Binding that init filled, so every call sees the same column definitions.
     */
    override fun baseBinding(): Binding = baseBinding

    override fun bindingType(): Class<ContactRelationship> = ContactRelationship::class.java

    override fun isAutoIncrement(`object`: ContactRelationship) = false

    /**
     * No field is auto-increment, so the row id WCDB reports after an insert is ignored.
     */
    override fun setLastInsertRowId(`object`: ContactRelationship, lastInsertRowId: Long) {}

    /**
     * index is the statement's parameter slot; field.fieldId picks the property. A null
     * property binds NULL.
     */
    override fun bindField(`object`: ContactRelationship, field: DbField<ContactRelationship>, index: Int, preparedStatement: PreparedStatement) {
        // A fieldId outside 1–10 matches no branch and leaves its parameter slot unbound.
        when (field.fieldId) {
            1 -> preparedStatement.bindText(`object`.sourceKey, index)
            2 -> preparedStatement.bindText(`object`.targetKey, index)
            3 -> preparedStatement.bindText(`object`.type, index)
            4 -> preparedStatement.bindText(`object`.state, index)
            5 -> preparedStatement.bindText(`object`.text, index)
            6 -> preparedStatement.bindInteger(`object`.stateTime, index)
            // The Boolean is bound into the Integer column declared for blocked; deleted is
            // handled the same way.
            7 -> preparedStatement.bindBool(`object`.blocked, index)
            8 -> preparedStatement.bindInteger(`object`.blockedTime, index)
            9 -> preparedStatement.bindBool(`object`.deleted, index)
            10 -> preparedStatement.bindInteger(`object`.deletedTime, index)
        }
    }

    /**
     * Result columns come in the order of fields. A NULL column leaves the property as the
     * no-argument constructor set it.
     */
    override fun <R : ContactRelationship> extractObject(
        fields: Array<DbField<ContactRelationship>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // cls may be a subclass, since ContactRelationship is open. Only the ten mapped properties
        // are filled, and anything a subclass adds keeps its default.
        val obj = cls.getDeclaredConstructor().newInstance()
        // index follows the result columns, which come in the same order as fields.
        var index = 0
        for (field in fields) {
            // With a NULL column the property keeps its default. For example, a NULL blocked
            // column leaves blocked false, and a NULL state leaves state null, which makes
            // isExpired false.
            if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                when (field.fieldId) {
                    1 -> obj.sourceKey = preparedStatement.getText(index)
                    2 -> obj.targetKey = preparedStatement.getText(index)
                    3 -> obj.type = preparedStatement.getText(index)
                    4 -> obj.state = preparedStatement.getText(index)
                    5 -> obj.text = preparedStatement.getText(index)
                    6 -> obj.stateTime = preparedStatement.getLong(index)
                    // getBool turns the stored integer back into a Boolean.
                    7 -> obj.blocked = preparedStatement.getBool(index)
                    8 -> obj.blockedTime = preparedStatement.getLong(index)
                    9 -> obj.deleted = preparedStatement.getBool(index)
                    10 -> obj.deletedTime = preparedStatement.getLong(index)
                }
            }
            // This runs for every field, so NULL columns still advance index. For fields [state,
            // stateTime] with state NULL, column 0 is skipped and column 1 sets stateTime.
            index++
        }
        return obj
    }

    @JvmStatic
    fun allFields(): Array<DbField<ContactRelationship>> = arrayOf(sourceKey, targetKey, type, state, text, stateTime, blocked, blockedTime, deleted, deletedTime)

    override fun allBindingFields(): Array<DbField<ContactRelationship>> = allFields()
}
