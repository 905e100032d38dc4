// Stand-in for BRV (com.github.liangjingkanji:BRV, not served): ItemDrag, the drag directions of
// one item, which BRV's DefaultItemTouchCallback reads.
package com.drake.brv.item

interface ItemDrag {
    /** ItemTouchHelper direction flags in which this item may be dragged. */
    var itemOrientationDrag: Int
}
