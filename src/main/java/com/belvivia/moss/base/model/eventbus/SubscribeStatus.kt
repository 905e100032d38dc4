/*
 * Three-state status enum with pending, success and failed values.
 */
package com.belvivia.moss.base.model.eventbus

enum class SubscribeStatus { 
    PENDING, SUCCESS, FAILED 
}
