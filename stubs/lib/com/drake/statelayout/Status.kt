// Stand-in for StateLayout's Status (com.github.liangjingkanji:StateLayout is not served).
package com.drake.statelayout

enum class Status {
    LOADING, EMPTY, ERROR, CONTENT
}
