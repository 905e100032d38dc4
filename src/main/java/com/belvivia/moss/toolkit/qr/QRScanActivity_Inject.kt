/*
 * Copies the isForResult and hideMyQrImg extras from a bundle into the matching fields of a
 * QRScanActivity. The overload without a bundle falls back to the intent's extras, or to an empty
 * bundle, and delegates. Each key is read only when present. The global attrAutoWireMode decides
 * the result: Override stores the value read, Default keeps the field's current value when the
 * read is null, and any other mode leaves the field alone.
 */
package com.belvivia.moss.toolkit.qr

import android.os.Bundle
import androidx.annotation.Keep
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.support.AttrAutoWireMode
import com.xiaojinzi.component.support.Inject
import com.xiaojinzi.component.support.ParameterSupport

@Keep
@ComponentGeneratedAnno
class QRScanActivity_Inject : Inject<QRScanActivity> {

    override fun injectService(target: QRScanActivity) {
    }

    override fun injectAttrValue(target: QRScanActivity) {
        injectAttrValue(
            target,
            target.intent?.extras ?: Bundle()
        )
    }

    override fun injectAttrValue(target: QRScanActivity, bundle: Bundle) {
        val attrAutoWireMode = Component.requiredConfig().attrAutoWireMode
        if (ParameterSupport.containsKey(bundle, "isForResult")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Override -> {
                    // In Override mode the !! turns a null read into an exception instead of
                    // keeping the old value.
                    target.isForResult = ParameterSupport.getBoolean(bundle, "isForResult")!!
                }

                AttrAutoWireMode.Default -> {
                    target.isForResult = ParameterSupport.getBoolean(
                        bundle,
                        "isForResult"
                    ) ?: target.isForResult
                }

                else -> {}
            }
        }
        if (ParameterSupport.containsKey(bundle, "hideMyQrImg")) {
            when (attrAutoWireMode) {
                AttrAutoWireMode.Override -> {
                    target.hideMyQrImg = ParameterSupport.getBoolean(bundle, "hideMyQrImg")!!
                }

                AttrAutoWireMode.Default -> {
                    target.hideMyQrImg = ParameterSupport.getBoolean(
                        bundle,
                        "hideMyQrImg"
                    ) ?: target.hideMyQrImg
                }

                else -> {}
            }
        }
    }

}
