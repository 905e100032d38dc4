// Stand-in for BRV's ItemPosition (BRV is not served): a model told its index in the models.
package com.drake.brv.item

interface ItemPosition {
    var itemPosition: Int
}
