package forward

import com.belvivia.moss.home.model.ForwardMessage

/**
 * 转发消息临时持有者
 */
object ForwardMessageHolder {
    /**
     * 待转发的消息
     */
    var pendingForward: ForwardMessage? = null
}
