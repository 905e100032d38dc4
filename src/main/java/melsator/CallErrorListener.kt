package melsator

import co.torvavel.model.Participant

/**
 * Only handleParticipant is abstract, so a lambda can implement this interface. handleState and
 * onError default to doing nothing.
 */
fun interface CallErrorListener {
    /**
     * 发出 Call 客户端状态更新的信号。
     *
     * @param newState 包含有关当前 Call 状态的所有信息。
     */
    fun handleState(newState: DailyState) {
        // 默认不做处理
    }

    /**
     * 处理远程参与者。
     *
     * @param participant 远程参与者。
     */
    fun handleParticipant(participant: Participant)

    /**
     * 发出 Call 客户端错误通知信号。
     *
     * @param message 包含错误信息。
     */
    fun onError(message: String) {
        // 默认不做处理
    }
}
