/*
 * Contract for registering and removing listeners that receive the changed items list.
 */
package app.textsize

interface ChangeNotifier {
    interface OnChangeListener { fun onChanged(items: List<*>) }
    fun addOnChangeListener(l: OnChangeListener)
    fun removeOnChangeListener(l: OnChangeListener)
}
