/*
 * Uploads the first path in `files` through the activity's `GroupInfoVM`. Any other paths are
 * ignored, and an empty list throws.
 */
package com.belvivia.moss.contact.group

import com.belvivia.moss.contact.group.vm.GroupInfoVM
import java.io.File

internal fun GroupInfoFileLoader(
    activity: GroupInfoActivity,
    files: ArrayList<String>
) {
    (activity.viewModel as GroupInfoVM).uploadFile(File(files[0]))
}
