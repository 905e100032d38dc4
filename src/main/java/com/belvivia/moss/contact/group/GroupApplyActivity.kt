/*
 * A routed screen for applying to join a group. It reuses GroupInfoActivity and overrides that
 * class's group fields, so the generated GroupApplyActivity_Inject can fill each one from the
 * intent's extras. Apart from the inherited behaviour, onCreate only adds a debug log of groupId.
 */
package com.belvivia.moss.contact.group

import android.os.Bundle
import com.belvivia.moss.sdk.util.L
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno

@RouterAnno(
    host = "group_apply",
    interceptorNames = ["group_info_interceptor"]
)
class GroupApplyActivity : GroupInfoActivity() {

    @AttrValueAutowiredAnno
    override var pubkeys = arrayOf<String>()

    @AttrValueAutowiredAnno
    override var groupId:String? = null

    @AttrValueAutowiredAnno
    override var action: String? = null

    @AttrValueAutowiredAnno
    override var adminPubkey: String? = null

    @AttrValueAutowiredAnno
    override var name: String? = null

    @AttrValueAutowiredAnno
    override var picture: String? = null

    /**
     * createdAt stays 0 when no value is supplied.
     */
    @AttrValueAutowiredAnno
    override var createdAt: Long = 0

    @AttrValueAutowiredAnno
    override var sig: String? = null

    @AttrValueAutowiredAnno
    override var sharedPubkey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        L.d(groupId)
    }
}
