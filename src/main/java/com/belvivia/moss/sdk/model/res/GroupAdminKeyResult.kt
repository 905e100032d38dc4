/*
 * Wraps a nullable list of admin key sets, one set per group.
 */
package com.belvivia.moss.sdk.model.res

class GroupAdminKeyResult(val adminKeysList: List<GroupAdmin>?){
}
