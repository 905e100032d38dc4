package wallet

import app.wallet.flow.WalletApi
import com.belvivia.moss.wallet.model.WalletServiceAgreementDataRes
import kotlinx.coroutines.flow.FlowCollector

/** Emits the service agreements of [scene] (the flow body of FetchAgreementCoroutine). */
fun serviceAgreementBlock(scene: Int): suspend FlowCollector<WalletServiceAgreementDataRes>.() -> Unit = {
    WalletApi.fetchServiceAgreements(scene).collect { emit(it) }
}

/** Signs the agreements [ids] and emits the answer (the flow body of AgreeCoroutine). */
fun signAgreementsBlock(ids: List<Any>): suspend FlowCollector<Any>.() -> Unit = {
    WalletApi.signAgreements(ids).collect { emit(it) }
}
