package melsator

import co.torvavel.model.AvailableDevices
import co.torvavel.model.CallState
import co.torvavel.model.MediaStreamTrack
import co.torvavel.model.Participant
import co.torvavel.model.ParticipantId
import remotevideo.RemoteVideoChooser

/**
 * 聚合的 Call 状态快照。
 * 该结构为不可变快照，更新时生成新快照。
 */
data class DailyState(
    val status: CallState,
    val inputs: StreamsState,
    val publishing: StreamsState,
    val localParticipantTrack: MediaStreamTrack?,
    /** 当前显示的远端参与者（可为 null）。 */
    val displayedRemoteParticipant: RemoteVideoChooser.DisplayedParticipant?,
    val remoteVideoChooser: RemoteVideoChooser,
    /** 所有参与者 map。 */
    val allParticipants: Map<ParticipantId, Participant>,
    val availableDevices: AvailableDevices,
    /** 当前使用的音频设备（可为 null）。*/
    val activeAudioDevice: String?,
    /** 屏幕共享是否激活 */
    val screenShareActive: Boolean = false
) {
    /**
     * 以当前快照为基础，替换给定字段后生成新快照。
     */
    fun update(
        newStatus: CallState = status,
        newInputs: StreamsState = inputs,
        newPublishing: StreamsState = publishing,
        newLocalParticipantTrack: MediaStreamTrack? = localParticipantTrack,
        newDisplayedRemoteParticipant: RemoteVideoChooser.DisplayedParticipant? = displayedRemoteParticipant,
        newRemoteVideoChooser: RemoteVideoChooser = remoteVideoChooser,
        newAllParticipants: Map<ParticipantId, Participant> = allParticipants,
        newAvailableDevices: AvailableDevices = availableDevices,
        newActiveAudioDevice: String? = activeAudioDevice
    ): DailyState = DailyState(
        newStatus,
        newInputs,
        newPublishing,
        newLocalParticipantTrack,
        newDisplayedRemoteParticipant,
        newRemoteVideoChooser,
        newAllParticipants,
        newAvailableDevices,
        newActiveAudioDevice,
        screenShareActive
    )

    /**
     * Empty nested class with no members. The update above takes no screenShareActive, so every
     * snapshot it returns keeps that flag as it was. Unchanged StreamsState instances are
     * shared between old and new snapshots.
     */
    class StateHelper

    /**
     * 表示 inputs/publishing 的流开关。
     */
    data class StreamsState(
        var cameraEnabled: Boolean,
        var micEnabled: Boolean,
        val screenVideoEnabled: Boolean
    )
}
