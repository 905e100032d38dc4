/*
 * Registers the QR scan activity under the key store scan path. LoginApplication loads this class
 * by name and adds it to ARouter only when the class can be built.
 */
package com.belvivia.moss.login

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.belvivia.moss.toolkit.qr.QRScanActivity

/**
 * The ARouter route of [RouterPath.KeyStore]: scan a key from a QR code.
 */
class KeyStoreRouteGroup : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // The group name "keystore" matches the path's first segment. ARouter looks up a route
        // within the group taken from its path.
        atlas[RouterPath.KeyStore.SCAN] =
            RouteMeta.build(RouteType.ACTIVITY, QRScanActivity::class.java, RouterPath.KeyStore.SCAN, "keystore", null, -1, Int.MIN_VALUE)
    }
}
