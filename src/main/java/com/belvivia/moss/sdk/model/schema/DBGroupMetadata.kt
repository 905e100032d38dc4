/*
 * Maps GroupMetadata objects to and from rows of a WCDB table with seventeen columns keyed by a
 * text id. Each Field pairs a column name with a numeric field id. The init block turns the fields
 * into column definitions on the shared Binding, and allFields lists them. extractObject and
 * bindField switch on the same ids to copy a result row into a new object, or a property into a
 * statement parameter. A new column needs a Field, a case in both switches, an entry in allFields
 * and a column definition in init.
 */
package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnConstraint
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbTable

object DBGroupMetadata: DbTable<GroupMetadata> {
    /**
     * Filled by init and handed to the library through baseBinding(), which is how the library
     * sees the column definitions and the primary key.
     */
    private val baseBinding = Binding()
    @JvmField
    val id = DbField("id", this, 1, false)
    @JvmField
    val name = DbField("name", this, 2, false)
    @JvmField
    val notice = DbField("notice", this, 3, false)
    @JvmField
    val remark = DbField("remark", this, 4, false)
    @JvmField
    val owner = DbField("owner", this, 5, false)
    @JvmField
    val seed = DbField("seed", this, 6, false)
    @JvmField
    val createdAt = DbField("created_at", this, 7, false)
    @JvmField
    val saveToContacts = DbField("save_to_contacts", this, 8, false)
    @JvmField
    val onScreenNames = DbField("on_screen_names", this, 9, false)
    @JvmField
    val requiresReview = DbField("requires_review", this, 10, false)
    @JvmField
    val picture = DbField("picture", this, 11, false)
    @JvmField
    val adminSig = DbField("admin_sig", this, 12, false)
    @JvmField
    val requestTime = DbField("request_time", this, 13, false)
    @JvmField
    val noticeTime = DbField("notice_time", this, 14, false)
    @JvmField
    val mentionTime = DbField("mention_time", this, 15, false)
    @JvmField
    val disbanded = DbField("disbanded", this, 16, false)
    @JvmField
    val adminKey = DbField("admin_key", this, 17, false)
    override fun baseBinding(): com.tencent.wcdb.orm.Binding {
        return baseBinding
    }

    override fun bindingType(): Class<GroupMetadata> {
        return GroupMetadata::class.java
    }

    /**
     * Builds one GroupMetadata from the current result row; cls.newInstance needs a no-argument
     * constructor and throws the declared exceptions otherwise. A Field's position in fields is
     * its column index in the row, and its fieldId picks the property, so any subset in any order
     * works: with fields = [name, id], column 0 goes to name and column 1 to id. A fieldId with no
     * case is skipped.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <R : GroupMetadata> extractObject(
        fields: Array<DbField<GroupMetadata>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        val obj = cls.newInstance()
        fields.forEachIndexed { index, field ->
            when (field.fieldId) {
                1 -> {
                    // Text properties are set only when the column is not NULL, so a NULL leaves
                    // whatever value the constructor gave.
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
                        obj.notice = preparedStatement.getText(index)
                    }
                }
                4 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.remark = preparedStatement.getText(index)
                    }
                }
                5 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.owner = preparedStatement.getText(index)
                    }
                }
                6 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.seed = preparedStatement.getText(index)
                    }
                }
                7 -> {
                    // Integer columns are read with no NULL check; SQLite converts NULL to 0 for
                    // an integer read, so a NULL created_at arrives as 0 rather than being
                    // skipped.
                    obj.createdAt = preparedStatement.getLong(index)
                }
                8 -> {
                    // Booleans live in Integer columns (see init) and come back through getBool.
                    obj.saveToContacts = preparedStatement.getBool(index)
                }
                9 -> {
                    obj.onScreenNames = preparedStatement.getBool(index)
                }
                10 -> {
                    obj.requiresReview = preparedStatement.getBool(index)
                }
                11 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.picture = preparedStatement.getText(index)
                    }
                }
                12 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.adminSig = preparedStatement.getText(index)
                    }
                }
                13 -> {
                    obj.requestTime = preparedStatement.getLong(index)
                }
                14 -> {
                    obj.noticeTime = preparedStatement.getLong(index)
                }
                15 -> {
                    obj.mentionTime = preparedStatement.getLong(index)
                }
                16 -> {
                    obj.disbanded = preparedStatement.getBool(index)
                }
                17 -> {
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.adminKey = preparedStatement.getText(index)
                    }
                }
            }
        }
        return obj;
    }

    /**
     * Left empty: no property holds a rowid, so the rowid of an insert is not copied back into the
     * object.
     */
    override fun setLastInsertRowId(
        obj: GroupMetadata,
        lastInsertRowId: Long
    ) {
    }

    /**
     * Writes the property picked by field.fieldId into parameter index of the statement. Text
     * properties bind SQL NULL when null, while the time and boolean properties always bind their
     * current value.
     */
    override fun bindField(
        obj: GroupMetadata,
        field: DbField<GroupMetadata>,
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
                if (obj.notice != null) {
                    preparedStatement.bindText(obj.notice, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            4 -> {
                if (obj.remark != null) {
                    preparedStatement.bindText(obj.remark, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            5 -> {
                if (obj.owner != null) {
                    preparedStatement.bindText(obj.owner, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            6 -> {
                if (obj.seed != null) {
                    preparedStatement.bindText(obj.seed, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            7 -> {
                // createdAt and the three later time fields are bound as integers, matching the
                // getLong reads in extractObject.
                preparedStatement.bindInteger(obj.createdAt, index)
            }
            8 -> {
                preparedStatement.bindBool(obj.saveToContacts, index)
            }
            9 -> {
                preparedStatement.bindBool(obj.onScreenNames, index)
            }
            10 -> {
                preparedStatement.bindBool(obj.requiresReview, index)
            }
            11 -> {
                if (obj.picture != null) {
                    preparedStatement.bindText(obj.picture, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            12 -> {
                if (obj.adminSig != null) {
                    preparedStatement.bindText(obj.adminSig, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            13 -> {
                preparedStatement.bindInteger(obj.requestTime, index)
            }
            14 -> {
                preparedStatement.bindInteger(obj.noticeTime, index)
            }
            15 -> {
                preparedStatement.bindInteger(obj.mentionTime, index)
            }
            16 -> {
                preparedStatement.bindBool(obj.disbanded, index)
            }
            17 -> {
                if (obj.adminKey != null) {
                    preparedStatement.bindText(obj.adminKey, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
        }
    }

    /**
     * No column is auto-incremented, so every insert takes its key from obj.id.
     */
    override fun isAutoIncrement(obj: GroupMetadata): Boolean {
        return false
    }

    @JvmStatic
    fun allFields(): Array<DbField<GroupMetadata>>{
        // Lists every Field in fieldId order. allBindingFields returns this array, so a Field left
        // out here is missing wherever all binding fields are asked for.
        return arrayOf(id, name, notice, remark, owner, seed, createdAt, saveToContacts, onScreenNames, requiresReview, picture, adminSig, requestTime, noticeTime, mentionTime, disbanded, adminKey)
    }

    override fun allBindingFields(): Array<DbField<GroupMetadata>> {
        return allFields()
    }

    /**
     * Runs on first use of the object, after the Field properties above, because Kotlin runs
     * initialisers in declaration order. The only constraint is the TEXT primary key on id, so two
     * rows cannot share a non-null id. Booleans and times use Integer columns, which fits the
     * getBool and getLong reads.
     */
    init {
        baseBinding.addColumnDef(ColumnDef(id, ColumnType.Text).constraint(ColumnConstraint().primaryKey()))
        baseBinding.addColumnDef(ColumnDef(name, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(notice, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(remark, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(owner, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(seed, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(createdAt, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(saveToContacts, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(onScreenNames, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(requiresReview, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(picture, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(adminSig, ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(requestTime, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(noticeTime, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(mentionTime, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(disbanded, ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(adminKey, ColumnType.Text))
    }
}
