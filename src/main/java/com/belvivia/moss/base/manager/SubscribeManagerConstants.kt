/*
 * An empty class with no members, constructor body or companion.
 */
package com.belvivia.moss.base.manager

class SubscribeManagerConstants
