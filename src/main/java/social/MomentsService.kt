/*
 * Declares four relationship reports, for block, delete, friendship and unblock, each taking a
 * user id and a Long privateKey, plus a Flow of a user's moments preview.
 */
package social

import kotlinx.coroutines.flow.Flow as o_2

interface MomentsService {
    fun reportBlockRelationship(userId: String,privateKey:Long)
    fun reportDeleteRelationship(userId: String,privateKey:Long)
    fun reportFriendShip(userId: String,privateKey:Long)
    fun removeBlockRelationship(userId: String,privateKey:Long)
    fun fetchUserMomentsPreview(userId: String): o_2<*>
}
