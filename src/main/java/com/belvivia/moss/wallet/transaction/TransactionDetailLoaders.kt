package com.belvivia.moss.wallet.transaction

import com.belvivia.moss.wallet.model.TransactionDetail

/** Shows a transfer's detail with both sides (GroupTransferDetailLoader). */
internal fun loadGroupTransferDetail(detail: TransactionDetail, activity: TransactionDetailActivity) =
    GroupTransferDetailLoader(detail, activity).load()

/** Shows a red packet order's detail (RedPacketDetailLoader). */
internal fun loadRedPacketDetail(detail: TransactionDetail, activity: TransactionDetailActivity) =
    RedPacketDetailLoader(detail, activity).load()
