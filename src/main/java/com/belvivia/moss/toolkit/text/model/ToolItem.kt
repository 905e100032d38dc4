package com.belvivia.moss.toolkit.text.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One action of the text preview's tool window: its name, its label and its icon above it. */
data class ToolItem(val name: String, @StringRes val title: Int, @DrawableRes val icon: Int)
