/*
 * Maps UserMetadata to a WCDB table of fourteen columns keyed by the text column pubkey. The Field
 * objects carry ids 1 to 14, and baseBinding turns them into column definitions. extractObject and
 * bindField switch on those ids to move values between a statement and the object's properties.
 * The key always comes from the object rather than the database, so nothing is auto-incremented
 * and a returned row id is ignored.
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

object DBUserMetadata : DbBinding<UserMetadata> {

    /**
     * pubkey is the primary key declared in baseBinding, so two rows cannot share a pubkey.
     * Because isAutoIncrement returns false, every insert takes this value from the object.
     */
    @JvmField
    val pubkey = DbField<UserMetadata>("pubkey", this, 1, false)

    @JvmField
    val name = DbField<UserMetadata>("name", this, 2, false)

    @JvmField
    val displayName = DbField<UserMetadata>("display_name", this, 3, false)

    @JvmField
    val picture = DbField<UserMetadata>("picture", this, 4, false)

    @JvmField
    val about = DbField<UserMetadata>("about", this, 5, false)

    @JvmField
    val gender = DbField<UserMetadata>("gender", this, 6, false)

    @JvmField
    val location = DbField<UserMetadata>("location", this, 7, false)

    @JvmField
    val website = DbField<UserMetadata>("website", this, 8, false)

    @JvmField
    val banner = DbField<UserMetadata>("banner", this, 9, false)

    /**
     * Declared as an Integer column but read with getBool and bound with bindBool.
     */
    @JvmField
    val deleted = DbField<UserMetadata>("deleted", this, 10, false)

    /**
     * createdAt and lastFetchAt are Integer columns, read with getLong and bound with bindInteger.
     */
    @JvmField
    val createdAt = DbField<UserMetadata>("created_at", this, 11, false)

    @JvmField
    val alias = DbField<UserMetadata>("alias", this, 12, false)

    @JvmField
    val remark = DbField<UserMetadata>("remark", this, 13, false)

    @JvmField
    val lastFetchAt = DbField<UserMetadata>("last_fetch_at", this, 14, false)

    /**
     * Every column is Text except deleted, createdAt and lastFetchAt, which are Integer. Only
     * pubkey carries a constraint. The binding is built once when the object is initialised.
     */
    private val baseBinding = Binding().apply {
        ColumnDef(pubkey, ColumnType.Text).also {
            it.constraint(ColumnConstraint().apply {
                primaryKey()
            })
            addColumnDef(it)
        }
        ColumnDef(name, ColumnType.Text).also {
            addColumnDef(it)
        }
        ColumnDef(displayName, ColumnType.Text).also {
            addColumnDef(it)
        }
        ColumnDef(picture, ColumnType.Text).also {
            addColumnDef(it)
        }
        ColumnDef(about, ColumnType.Text).also {
            addColumnDef(it)
        }

        ColumnDef(gender, ColumnType.Text).also {
            addColumnDef(it)
        }
        ColumnDef(location, ColumnType.Text).also {
            addColumnDef(it)
        }

        ColumnDef(website, ColumnType.Text).also {
            addColumnDef(it)
        }
        ColumnDef(banner, ColumnType.Text).also {
            addColumnDef(it)
        }

        ColumnDef(deleted, ColumnType.Integer).also {
            addColumnDef(it)
        }

        ColumnDef(createdAt, ColumnType.Integer).also {
            addColumnDef(it)
        }

        ColumnDef(alias, ColumnType.Text).also {
            addColumnDef(it)
        }

        ColumnDef(remark, ColumnType.Text).also {
            addColumnDef(it)
        }

        ColumnDef(lastFetchAt, ColumnType.Integer).also {
            addColumnDef(it)
        }

    }

    override fun baseBinding(): Binding = baseBinding

    override fun bindingType() = UserMetadata::class.java

    /**
     * index advances once per entry of fields, whatever its fieldId, so column i of the result
     * must correspond to fields[i]. For example, selecting [pubkey, deleted, name] reads column 0
     * as text into pubkey, column 1 through getBool into deleted and column 2 into name. A NULL
     * text column is skipped, leaving that property at its constructed value. The three numeric
     * columns are read with no NULL check.
     */
    override fun <R : UserMetadata> extractObject(
        fields: Array<DbField<UserMetadata>>,
        preparedStatement: PreparedStatement,
        cls: Class<R>
    ): R {
        // cls must have an accessible no-argument constructor. R may be a subclass of
        // UserMetadata, which is why the class token is passed in.
        val userMetadata = cls.newInstance()

        var index = 0

        fields.forEach {
            when (it.fieldId) {
                1 -> if (preparedStatement.getColumnType(index) != Null) {
                    userMetadata.pubkey = preparedStatement.getText(index)
                }

                2 -> if (preparedStatement.getColumnType(index) != Null) {
                    userMetadata.name = preparedStatement.getText(index)
                }

                3 -> if (preparedStatement.getColumnType(index) != Null) {
                    userMetadata.displayName = preparedStatement.getText(index)
                }

                4 -> if (preparedStatement.getColumnType(index) != Null) {
                    userMetadata.picture = preparedStatement.getText(index)
                }

                5 -> if (preparedStatement.getColumnType(index) != Null) {
                    userMetadata.about = preparedStatement.getText(index)
                }

                6 -> if (preparedStatement.getColumnType(index) != Null) {
                    userMetadata.gender = preparedStatement.getText(index)
                }

                7 -> if (preparedStatement.getColumnType(index) != Null) {
                    userMetadata.location = preparedStatement.getText(index)
                }

                8 -> if (preparedStatement.getColumnType(index) != Null) {
                    userMetadata.website = preparedStatement.getText(index)
                }

                9 -> if (preparedStatement.getColumnType(index) != Null) {
                    userMetadata.banner = preparedStatement.getText(index)
                }

                10 -> userMetadata.deleted = preparedStatement.getBool(index)

                11 -> userMetadata.createdAt = preparedStatement.getLong(index)

                12 -> if (preparedStatement.getColumnType(index) != Null) {
                    userMetadata.alias = preparedStatement.getText(index)
                }

                13 -> if (preparedStatement.getColumnType(index) != Null) {
                    userMetadata.remark = preparedStatement.getText(index)
                }

                14 -> userMetadata.lastFetchAt = preparedStatement.getLong(index)
                else -> {

                }
            }
            index++
        }

        return userMetadata
    }


    /**
     * Binds a single parameter at the caller's index. Each of the eleven text properties binds SQL
     * NULL when unset, so clearing a value also clears it in the row. deleted, createdAt and
     * lastFetchAt are bound directly. A field id outside 1 to 14 matches no branch and binds
     * nothing.
     */
    override fun bindField(
        userMetadata: UserMetadata,
        field: DbField<UserMetadata>,
        index: Int,
        preparedStatement: PreparedStatement
    ) {
        field.run {
            preparedStatement.run {
                when (field.fieldId) {
                    1 -> if (userMetadata.pubkey != null) {
                        bindText(userMetadata.pubkey, index)
                    } else {
                        bindNull(index)
                    }

                    2 -> if (userMetadata.name != null) {
                        bindText(userMetadata.name, index)
                    } else {
                        bindNull(index)
                    }

                    3 -> if (userMetadata.displayName != null) {
                        bindText(userMetadata.displayName, index)
                    } else {
                        bindNull(index)
                    }

                    4 -> if (userMetadata.picture != null) {
                        bindText(userMetadata.picture, index)
                    } else {
                        bindNull(index)
                    }

                    5 -> if (userMetadata.about != null) {
                        bindText(userMetadata.about, index)
                    } else {
                        bindNull(index)
                    }

                    6 -> if (userMetadata.gender != null) {
                        bindText(userMetadata.gender, index)
                    } else {
                        bindNull(index)
                    }

                    7 -> if (userMetadata.location != null) {
                        bindText(userMetadata.location, index)
                    } else {
                        bindNull(index)
                    }

                    8 -> if (userMetadata.website != null) {
                        bindText(userMetadata.website, index)
                    } else {
                        bindNull(index)
                    }

                    9 -> if (userMetadata.banner != null) {
                        bindText(userMetadata.banner, index)
                    } else {
                        bindNull(index)
                    }

                    10 -> bindBool(userMetadata.deleted, index)
                    11 -> bindInteger(userMetadata.createdAt, index)
                    12 -> if (userMetadata.alias != null) {
                        bindText(userMetadata.alias, index)
                    } else {
                        bindNull(index)
                    }

                    13 -> if (userMetadata.remark != null) {
                        bindText(userMetadata.remark, index)
                    } else {
                        bindNull(index)
                    }

                    14 -> bindInteger(userMetadata.lastFetchAt, index)
                }
            }
        }
    }

    /**
     * Always false, because the key is the caller-supplied pubkey, not a generated integer.
     */
    override fun isAutoIncrement(userMetadata: UserMetadata) = false
    /**
     * Left empty: none of the mapped properties takes the integer row id.
     */
    override fun setLastInsertRowId(userMetadata: UserMetadata, lastInsertRowId: Long) {

    }

    /**
     * The order matches fieldId 1 to 14 and the column order in baseBinding. allBindingFields
     * returns this same list, and each call builds a new array.
     */
    @JvmStatic
    fun allFields(): Array<DbField<UserMetadata>> {
        return arrayOf(
            pubkey,
            name,
            displayName,
            picture,
            about,
            gender,
            location,
            website,
            banner,
            deleted,
            createdAt,
            alias,
            remark,
            lastFetchAt
        )
    }

    override fun allBindingFields() = allFields()

}
