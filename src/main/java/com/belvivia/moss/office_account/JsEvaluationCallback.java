/*
 * Turns the result of a JavaScript evaluation into one call of the BinaryFunction with a value and
 * an error, and logs each of the three possible outcomes.
 */
package com.belvivia.moss.office_account;

import android.webkit.ValueCallback;

import com.belvivia.moss.sdk.util.L;

import functions.BinaryFunction;

import kotlin.text.StringsKt;

public final class JsEvaluationCallback implements ValueCallback<String> {
    public final String script;
    public final BinaryFunction callback;

    public JsEvaluationCallback(String str, BinaryFunction binaryFunction) {
        this.script = str;
        this.callback = binaryFunction;
    }

    @Override
    public final void onReceiveValue(String obj) {
        String str = (String) obj;
        int i = RaldeNixActivity.launchFlag;
        String str2 = this.script;

        // A null result is only a success when the script returns no value.
        if (str == null && !StringsKt.contains(str2, "return", false)) {
            L.d("[Native->Web] success: null");
            this.callback.invoke(null, null);
            return;
        }
        if (str != null) {
            L.d("[Native->Web] success: ".concat(str));
            this.callback.invoke(str, null);
            return;
        }

        Exception exc = new Exception("JavaScript execution failed");
        L.e("[Native->Web] error: " + exc);
        this.callback.invoke(null, exc);

    }
}
