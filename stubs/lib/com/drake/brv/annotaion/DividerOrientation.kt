// Stand-in for BRV's DividerOrientation (see com/drake/brv/BindingAdapter.kt); the package name
// keeps the library's own spelling.
package com.drake.brv.annotaion

enum class DividerOrientation {
    HORIZONTAL, VERTICAL, GRID
}
