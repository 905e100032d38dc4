/*
 * Declares an empty class with no members or behaviour.
 */
package com.belvivia.moss.base.util

class UtilityHolder
