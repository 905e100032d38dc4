/*
 * LinearLayout carrying a group id, a GroupCallTop and a view binding, all null until set;
 * GroupCallActionListener reads the first two on click.
 */
package home.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.binding.ExpandableListBinding
import com.belvivia.moss.home.model.GroupCallTop

class ExpandableListHolder : LinearLayout {
    var groupId: String? = null

    var groupCallTop: GroupCallTop? = null

    var binding: ExpandableListBinding? = null

    constructor(
        context: Context,
        attrs: AttributeSet,
    ) : super(context, attrs) {
    }
}
