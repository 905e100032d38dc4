// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.support

/**
 * How an injector writes a field: Default keeps the field when the value reads back null,
 * Override always writes the value read.
 */
enum class AttrAutoWireMode {
    Default,
    Override,
}
