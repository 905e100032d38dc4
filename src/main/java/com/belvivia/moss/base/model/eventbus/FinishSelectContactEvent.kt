package com.belvivia.moss.base.model.eventbus

/**
 * Posted when a flow that started from contact selection is done, so the selection screens close.
 */
class FinishSelectContactEvent
