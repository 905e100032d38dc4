package com.belvivia.moss.sdk.repo

import com.belvivia.moss.sdk.util.TypeToken

/**
 * The type of py_dic.json: a list of one-entry maps, each from a pinyin reading to the characters
 * that share it.
 */
class PyDicTypeToken : TypeToken<List<Map<String, String>>>()
