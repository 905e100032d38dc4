/*
 * Collects the packet-detail view model's paged state into a collector that shares the page
 * counter.
 */
package com.belvivia.moss.wallet.red_packet

import app.wallet.list.TransactionHeaderBinder

import kotlin.jvm.internal.Ref

internal suspend fun collectPacketDetailState(
    activity: PacketDetailActivity,
    binding: TransactionHeaderBinder,
    page: Ref.IntRef
) {
    activity.viewModel.state.collect(PacketDetailStateCollector(activity, binding, page))
}
