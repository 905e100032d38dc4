package com.belvivia.moss.base.model.eventbus

/**
 * Plain class, not data: two instances with equal status are still unequal.
 */
class HomeTitleStatus(val status: SubscribeStatus) {

}
