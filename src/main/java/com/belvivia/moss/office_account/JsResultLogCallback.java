/*
 * Receives a JavaScript evaluation result and only logs it; no callback is invoked.
 */
package com.belvivia.moss.office_account;

import android.webkit.ValueCallback;

import com.belvivia.moss.sdk.util.L;

import unnamed.MessageJoiner;

public final class JsResultLogCallback implements ValueCallback {


    @Override
    public final void onReceiveValue(Object obj) {
        // A value that is not a String fails here with ClassCastException.
        String str = (String) obj;
        int i = RaldeNixActivity.launchFlag;
        L.d(MessageJoiner.concat("[Native->Web] success: ", str));

    }
}
