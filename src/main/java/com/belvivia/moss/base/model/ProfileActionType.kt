package com.belvivia.moss.base.model

/**
 * Tags each ProfileUser entry; declaration order fixes each constant's ordinal value.
 */
enum class ProfileActionType {
    USER,
    ADMIN_ADD,
    MINUS,
    SHARE,
    MEMBER_ADD
}
