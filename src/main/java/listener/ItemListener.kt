/*
 * Receives a tapped row's item, which may be of any type.
 */
package listener

interface ItemListener {
    fun onItemClick(item: Any?)
}
