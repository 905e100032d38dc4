/*
 * ConstraintLayout holding a RecyclerListBinding that is assigned after construction; reading
 * binding before that throws UninitializedPropertyAccessException.
 */
package home.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.RecyclerListBinding

class RecyclerHolder : ConstraintLayout {
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
    }

    lateinit var binding: RecyclerListBinding
}
