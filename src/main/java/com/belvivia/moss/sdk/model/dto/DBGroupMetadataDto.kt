/*
 * Maps GroupMetadataDto objects to and from rows of an eighteen-column WCDB table whose primary
 * key is the id text. Each column is a Field numbered 1 to 18. extractObject reads a statement row
 * by switching on those numbers, and bindField writes one property into a statement placeholder
 * the same way. String properties use Text columns; count, the Long properties and the Boolean
 * flags all use Integer columns. init fills baseBinding with these definitions, and allFields
 * returns the fields in number order for allBindingFields.
 */
package com.belvivia.moss.sdk.model.dto

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnConstraint
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field as DbField
import com.tencent.wcdb.orm.TableBinding as DbMapper
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object DBGroupMetadataDto: DbMapper<GroupMetadataDto> {
    /**
     * Holds only column definitions; it is filled once in init and returned unchanged by
     * baseBinding().
     */
    private val baseBinding = Binding()

    // columns
    @JvmField
    val count = DbField("count", this, 1, false)

    @JvmField
    val id = DbField("id", this, 2, false)

    @JvmField
    val name = DbField("name", this, 3, false)

    @JvmField
    val notice = DbField("notice", this, 4, false)

    @JvmField
    val remark = DbField("remark", this, 5, false)

    @JvmField
    val owner = DbField("owner", this, 6, false)

    @JvmField
    val seed = DbField("seed", this, 7, false)

    @JvmField
    val createdAt =
        DbField("created_at", this, 8, false)

    @JvmField
    val saveToContacts =
        DbField("save_to_contacts", this, 9, false)

    /**
     * save_to_contacts, on_screen_names, requires_review and disbanded hold Boolean properties in
     * Integer columns, written with bindBool and read back with getBool.
     */
    @JvmField
    val onScreenNames =DbField("on_screen_names", this, 10, false)

    @JvmField
    val requiresReview =DbField("requires_review", this, 11, false)

    @JvmField
    val picture =
        DbField("picture", this, 12, false)

    @JvmField
    val adminSig =
        DbField("admin_sig", this, 13, false)

    @JvmField
    val requestTime = DbField("request_time", this, 14, false)

    @JvmField
    val noticeTime = DbField("notice_time", this, 15, false)

    @JvmField
    val  mentionTime= DbField("mention_time", this, 16, false)

    @JvmField
    val  disbanded= DbField("disbanded", this, 17, false)

    @JvmField
    val  adminKey= DbField("admin_key", this, 18, false)


    /**
     * Declared after all the fields, so each one exists before its ColumnDef is made; columns are
     * added in field-number order.
     */
    init {
        baseBinding.addColumnDef(ColumnDef(count,ColumnType.Integer))
        // the id column carries an extra column constraint
        val idDef = ColumnDef(id,ColumnType.Text)
        // Only id gets a constraint, PRIMARY KEY, so the table cannot hold two rows with the same
        // id text.
        val idConstraint = ColumnConstraint()
        idConstraint.primaryKey()
        idDef.constraint(idConstraint)
        baseBinding.addColumnDef(idDef)
        baseBinding.addColumnDef(ColumnDef(name,ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(notice,ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(remark,ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(owner,ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(seed,ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(createdAt,ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(saveToContacts,ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(onScreenNames,ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(requiresReview,ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(picture,ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(adminSig,ColumnType.Text))
        baseBinding.addColumnDef(ColumnDef(requestTime,ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(noticeTime,ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(mentionTime,ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(disbanded,ColumnType.Integer))
        baseBinding.addColumnDef(ColumnDef(adminKey,ColumnType.Text))
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <R : GroupMetadataDto> extractObject(
        fields: Array<DbField<GroupMetadataDto>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // Reflection needs an accessible no-argument constructor on R; failures surface as the
        // declared exceptions.
        val obj = cls.newInstance()
        // idx counts positions in fields, not field numbers: for fields [id, createdAt], column 0
        // is read as text into id and column 1 as a long into createdAt, so the statement must
        // select columns in the same order as fields.
        var idx = 0
        fields.forEach {
            when (it.fieldId) {
                1 -> {
                    // Numeric and Boolean columns are read without a NULL check, so the getter's
                    // result is always assigned; only text columns keep the instance's own value
                    // when NULL.
                    obj.count = preparedStatement.getInt(idx)
                }
                2 -> {
                    // A text column stored as NULL is skipped rather than assigned.
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null) {
                        obj.id = preparedStatement.getText(idx)
                    }
                }
                3 -> {
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null) {
                        obj.name = preparedStatement.getText(idx)
                    }
                }
                4 -> {
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null) {
                        obj.notice = preparedStatement.getText(idx)
                    }
                }
                5 -> {
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null) {
                        obj.remark = preparedStatement.getText(idx)
                    }
                }
                6 -> {
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null) {
                        obj.owner = preparedStatement.getText(idx)
                    }
                }
                7 -> {
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null) {
                        obj.seed = preparedStatement.getText(idx)
                    }
                }
                8 -> {
                    obj.createdAt = preparedStatement.getLong(idx)
                }
                9 -> {
                    obj.saveToContacts = preparedStatement.getBool(idx)
                }
                10 -> {
                    obj.onScreenNames = preparedStatement.getBool(idx)
                }
                11 -> {
                    obj.requiresReview = preparedStatement.getBool(idx)
                }
                12 -> {
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null) {
                        obj.picture = preparedStatement.getText(idx)
                    }
                }
                13 -> {
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null) {
                        obj.adminSig = preparedStatement.getText(idx)
                    }
                }
                14 ->{
                    obj.requestTime = preparedStatement.getLong(idx)
                }
                15 ->{
                    obj.noticeTime = preparedStatement.getLong(idx)
                }
                16 ->{
                    obj.mentionTime = preparedStatement.getLong(idx)
                }
                17 ->{
                    obj.disbanded = preparedStatement.getBool(idx)
                }
                18 ->{
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null) {
                        obj.adminKey = preparedStatement.getText(idx)
                    }
                }
            }
            // Advanced even for a field number with no case, so an unknown field still consumes
            // its column and the fields after it stay aligned.
            idx++
        }
        return obj

    }

    /**
     * Returns false for every object; no column here is auto-increment, and the key is the id
     * text.
     */
    override fun isAutoIncrement(`object`: GroupMetadataDto): Boolean = false

    /**
     * Left empty, so the row id passed in is not stored on the object.
     */
    override fun setLastInsertRowId(
        `object`: GroupMetadataDto,
        lastInsertRowId: Long
    ) {
    }

    override fun bindField(
        `object`: GroupMetadataDto,
        field: DbField<GroupMetadataDto>,
        index: Int,
        preparedStatement: PreparedStatement
    ) {
        // index is the placeholder number chosen by the caller. Null string properties bind SQL
        // NULL, while numbers and Booleans are bound directly; an unknown field number binds
        // nothing.
        when (field.fieldId) {
            1 -> {
                preparedStatement.bindInteger(`object`.count, index)
            }
            2 -> {
                if (`object`.id != null) {
                    preparedStatement.bindText(`object`.id, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            3 -> {
                if (`object`.name != null) {
                    preparedStatement.bindText(`object`.name, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            4 -> {
                if (`object`.notice != null) {
                    preparedStatement.bindText(`object`.notice, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            5 -> {
                if (`object`.remark != null) {
                    preparedStatement.bindText(`object`.remark, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            6 -> {
                if (`object`.owner != null) {
                    preparedStatement.bindText(`object`.owner, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            7 -> {
                if (`object`.seed != null) {
                    preparedStatement.bindText(`object`.seed, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            8 -> {
                preparedStatement.bindInteger(`object`.createdAt, index)
            }
            9 -> {
                preparedStatement.bindBool(`object`.saveToContacts, index)
            }
            10 -> {
                preparedStatement.bindBool(`object`.onScreenNames, index)
            }
            11 -> {
                preparedStatement.bindBool(`object`.requiresReview, index)
            }
            12 -> {
                if (`object`.picture != null) {
                    preparedStatement.bindText(`object`.picture, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            13 -> {
                if (`object`.adminSig != null) {
                    preparedStatement.bindText(`object`.adminSig, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            14 ->{
                preparedStatement.bindInteger(`object`.requestTime, index)
            }
            15 ->{
                preparedStatement.bindInteger(`object`.noticeTime, index)
            }
            16 ->{
                preparedStatement.bindInteger(`object`.mentionTime, index)
            }
            17 ->{
                preparedStatement.bindBool(`object`.disbanded, index)
            }
            18 ->{
                if (`object`.adminKey != null) {
                    preparedStatement.bindText(`object`.adminKey, index)
                } else {
                    preparedStatement.bindNull(index)
                }
            }
            else -> {}
        }
    }

    @JvmStatic
    fun allFields(): Array<DbField<GroupMetadataDto>> {
        // Lists the fields in number order 1 to 18; extractObject relies on the statement's
        // columns following whichever field array it receives.
        return arrayOf(count,id, name,notice,remark,owner,seed,createdAt,saveToContacts,onScreenNames,requiresReview,picture,adminSig,requestTime,noticeTime,mentionTime,disbanded,adminKey)
    }

    override fun allBindingFields(): Array<DbField<GroupMetadataDto>> {
        return allFields()
    }

    override fun baseBinding(): Binding {
        return baseBinding
    }

    override fun bindingType(): Class<GroupMetadataDto> {
        return GroupMetadataDto::class.java
    }

}
