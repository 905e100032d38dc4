/*
 * Extends t_2 and nests an empty EmptyBindingHolder class.
 */
package databinding

import androidx.databinding.t_2

interface BindingHolder : t_2 {
    class EmptyBindingHolder
}
