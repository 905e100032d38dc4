/*
 * Runs one of three web bridge requests against the bridge's RaldeNixActivity and answers each
 * through the callback with a BridgeResult.Success. Mode 0 returns the app info. Mode 1 shows the
 * toolbar, any other value hides it, and both reply with the resulting hidden state. Checked
 * exceptions from building the JSON are rethrown unchecked, and in that case the callback is not
 * invoked.
 */
package com.belvivia.moss.office_account.web;

import androidx.navigation.fragment.o_2;

import com.belvivia.moss.office_account.RaldeNixActivity;

import org.json.JSONObject;

public final class WebToolbarRunnable implements Runnable {
    public final int which;
    public final RaldeNixBridge bridge;
    public final o_2 callback;

    public WebToolbarRunnable(RaldeNixBridge raldeNixBridge, o_2 callback, int which) {
        this.which = which;
        this.bridge = raldeNixBridge;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            switch (this.which) {
                case 0: {
                    RaldeNixActivity raldeNixActivity = this.bridge.activity;
                    // The same object is first reported under the key "appInfo" and then sent
                    // back, so both receive identical content.
                    JSONObject jSONObject = raldeNixActivity.getAppInfo();
                    raldeNixActivity.reportJson(jSONObject, "appInfo");
                    RaldeNixBridge.BridgeResult bridgeResult = new RaldeNixBridge.BridgeResult.Success(jSONObject);
                    this.callback.invoke(bridgeResult);
                    return;
                }
                case 1: {
                    this.bridge.activity.showToolbar(true, null, null, null, null);
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("toolbarHidden", false);
                    RaldeNixBridge.BridgeResult bridgeResult = new RaldeNixBridge.BridgeResult.Success(jSONObject);
                    this.callback.invoke(bridgeResult);
                    return;
                }
                // Every value other than 0 and 1, for example 2 or -1, ends up here, hides the
                // toolbar and replies {"toolbarHidden": true}.
                default: {
                    this.bridge.activity.showToolbar(false, null, null, null, null);
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("toolbarHidden", true);
                    RaldeNixBridge.BridgeResult bridgeResult = new RaldeNixBridge.BridgeResult.Success(jSONObject);
                    this.callback.invoke(bridgeResult);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
