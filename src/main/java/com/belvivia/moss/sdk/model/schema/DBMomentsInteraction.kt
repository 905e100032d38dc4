package com.belvivia.moss.sdk.model.schema

import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import orm.DbField
import orm.DbTable

/**
 * Column ids 1 to 8 tie together the branches below, the order of allFields and the definitions in
 * init, and they must change together.
 */
object DBMomentsInteraction: DbTable<MomentsInteraction> {
    private val baseBinding = Binding()
    @JvmField
    val id = DbField("id", this, 1, false)
    @JvmField
    val authorPubkey = DbField("author_pubkey", this, 2, false)
    @JvmField
    val postId = DbField("post_id", this, 3, false)
    @JvmField
    val type = DbField("type", this, 4, false)
    @JvmField
    val post = DbField("post", this, 5, false)
    @JvmField
    val likes = DbField("likes", this, 6, false)
    @JvmField
    val reply = DbField("reply", this, 7, false)
    @JvmField
    val insertedAt = DbField("inserted_at", this, 8, false)
    override fun baseBinding(): com.tencent.wcdb.orm.Binding {
        return baseBinding
    }

    override fun bindingType(): Class<MomentsInteraction> {
        return MomentsInteraction::class.java
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <R : MomentsInteraction> extractObject(
        fields: Array<out DbField<MomentsInteraction>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        val obj = cls.newInstance()
        // Values are read by position in fields and matched by columnId, so any subset or order of
        // fields works. Ids with no branch are ignored and leave the property as constructed.
        fields.forEachIndexed { index, field ->
            when (field.columnId) {
                1 -> {
                    // For the text columns 1 to 7, a NULL cell never reaches the setter, so the
                    // property keeps its constructed value.
                    if (preparedStatement.X(index) != ColumnType.Null) {
                        obj.setId(preparedStatement.d0(index))
                    }
                }
                2 -> {
                    if (preparedStatement.X(index) != ColumnType.Null) {
                        obj.setAuthorPubkey(preparedStatement.d0(index))
                    }
                }
                3 -> {
                    if (preparedStatement.X(index) != ColumnType.Null) {
                        obj.setPostId(preparedStatement.d0(index))
                    }
                }
                4 -> {
                    if (preparedStatement.X(index) != ColumnType.Null) {
                        obj.setType(preparedStatement.d0(index))
                    }
                }
                5 -> {
                    if (preparedStatement.X(index) != ColumnType.Null) {
                        obj.setPost(preparedStatement.d0(index))
                    }
                }
                6 -> {
                    if (preparedStatement.X(index) != ColumnType.Null) {
                        obj.setLikes(preparedStatement.d0(index))
                    }
                }
                7 -> {
                    if (preparedStatement.X(index) != ColumnType.Null) {
                        obj.setReply(preparedStatement.d0(index))
                    }
                }
                8 -> {
                    // inserted_at has no Null check, so setInsertedAt always runs.
                    obj.setInsertedAt(preparedStatement.getLong(index))
                }
            }
        }
        return obj;
    }

    /**
     * This is empty, so an insert's row id is never written back to the object.
     */
    override fun setLastInsertRowId(
        obj: MomentsInteraction,
        lastInsertRowId: Long
    ) {
    }

    override fun bindField(
        obj: MomentsInteraction,
        field: DbField<MomentsInteraction>,
        index: Int,
        preparedStatement: PreparedStatement
    ) {
        when (field.columnId) {
            1 -> {
                // A null text property is written through the else branch instead of being passed
                // on. inserted_at is bound unconditionally.
                if (obj.getId() != null) {
                    preparedStatement.H(index, obj.getId())
                } else {
                    preparedStatement.q1(index)
                }
            }
            2 -> {
                if (obj.getAuthorPubkey() != null) {
                    preparedStatement.H(index, obj.getAuthorPubkey())
                } else {
                    preparedStatement.q1(index)
                }
            }
            3 -> {
                if (obj.getPostId() != null) {
                    preparedStatement.H(index, obj.getPostId())
                } else {
                    preparedStatement.q1(index)
                }
            }
            4 -> {
                if (obj.getType() != null) {
                    preparedStatement.H(index, obj.getType())
                } else {
                    preparedStatement.q1(index)
                }
            }
            5 -> {
                if (obj.getPost() != null) {
                    preparedStatement.H(index, obj.getPost())
                } else {
                    preparedStatement.q1(index)
                }
            }
            6 -> {
                if (obj.getLikes() != null) {
                    preparedStatement.H(index, obj.getLikes())
                } else {
                    preparedStatement.q1(index)
                }
            }
            7 -> {
                if (obj.getReply() != null) {
                    preparedStatement.H(index, obj.getReply())
                } else {
                    preparedStatement.q1(index)
                }
            }
            8 -> {
                preparedStatement.u(index, obj.getInsertedAt())
            }
        }
    }

    override fun isAutoIncrement(obj: MomentsInteraction): Boolean {
        return false
    }

    @JvmStatic
    fun allFields(): Array<DbField<MomentsInteraction>>{
        return arrayOf(id, authorPubkey, postId, type, post, likes, reply, insertedAt)
    }

    fun allBindingFields(): Array<DbField<MomentsInteraction>> {
        return allFields()
    }

    /**
     * Unlike the other tables here, no column carries a constraint, not even id.
     */
    init {
        baseBinding.m(ColumnDef(id, ColumnType.Text))
        baseBinding.m(ColumnDef(authorPubkey, ColumnType.Text))
        baseBinding.m(ColumnDef(postId, ColumnType.Text))
        baseBinding.m(ColumnDef(type, ColumnType.Text))
        baseBinding.m(ColumnDef(post, ColumnType.Text))
        baseBinding.m(ColumnDef(likes, ColumnType.Text))
        baseBinding.m(ColumnDef(reply, ColumnType.Text))
        baseBinding.m(ColumnDef(insertedAt, ColumnType.Integer))
    }
}
