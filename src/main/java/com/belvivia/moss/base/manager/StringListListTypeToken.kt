/*
 * Concrete TypeToken subclass that fixes List<List<String>> as its type argument.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.util.TypeToken

class StringListListTypeToken : TypeToken<List<List<String>>>()
