package com.belvivia.moss.sdk.model.schema

/**
 * The Int id is the primary key. The uuid is a separate identifier.
 */
class Tasks {
    /**唯一主键*/
    var id: Int = 0

    /**uuid*/
    var uuid: String? = null

    /*** 任务类型
     * NodeCommand.NodeCommandType */
    var type: Int = 0

    /*** 任务参数 */
    var params: String? = null

    /*** 任务状态
     * TaskTypeStatus */
    var status:Int = 0

    /*** 任务创建成功的时间*/
    var createdAt: Long = 0

    companion object {
        const val TABLE_NAME = "tasks"
    }
}
