/*
 * Maps the four edit actions to ids 0 through 3 in declaration order. order copies id at
 * construction, so cut, for example, has id 2 and order 2.
 */
package app.menu

/**
 * The items of the text edit menu: [id] is the menu item id and [order] its place in the menu
 * (the same number, so the items keep this order).
 */
enum class EditMenuItem(val id: Int) {
    copy(0),
    paste(1),
    cut(2),
    selectAll(3),
    ;

    val order: Int = id
}
