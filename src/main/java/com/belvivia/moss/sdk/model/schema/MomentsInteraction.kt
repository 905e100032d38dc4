/*
 * Row model for the moments_interaction table, recording one interaction on a post as string
 * fields plus timestamps; deletedAt starts null, unlike the other timestamp.
 */
package com.belvivia.moss.sdk.model.schema

class MomentsInteraction {

    /*** 唯一主键 */
    var id: String? = null
    /*** 作者pubkey */
    var authorPubkey: String? = null
    /*** postid */
    var postId: String? = null
    /*** 动态 */
    var post: String? = null
    /*** 互动对象 */
    var reply: String? = null
    /*** 交互点赞 */
    var likes: String? = null
    /*** 互动类型1点赞2评论3回复 */
    var type: String? = null
    /*** 创建时间*/
    var insertedAt: Long = 0
    /*** 删除时间*/
    var deletedAt: Long? = null

    companion object {
        const val TABLE_NAME = "moments_interaction"
    }

}
