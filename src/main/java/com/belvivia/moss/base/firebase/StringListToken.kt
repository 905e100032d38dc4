/*
 * TypeToken subclass that fixes its type argument to List<String>, so the full generic type can be
 * read at runtime.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.sdk.util.TypeToken

class StringListToken : TypeToken<List<String>>()
