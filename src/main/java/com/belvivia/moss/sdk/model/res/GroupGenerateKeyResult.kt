/*
 * Wraps a nullable list of session key sets, one set per group.
 */
package com.belvivia.moss.sdk.model.res

class GroupGenerateKeyResult(val sessionKeysList: List<GroupGenerate>?){
}
