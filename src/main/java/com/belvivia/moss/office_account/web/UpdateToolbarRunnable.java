/*
 * Applies a toolbar update requested through RaldeNixBridge to the bridge's RaldeNixActivity, then
 * reports {"updateToolbar": true} to the callback as a BridgeResult.Success. All arguments are
 * captured at construction, so the runnable can run later on whatever thread executes it. Any
 * failure, including a checked JSONException from put, is rethrown unchecked, and on that path the
 * callback is not invoked.
 */
package com.belvivia.moss.office_account.web;

import androidx.navigation.fragment.o_2;

import com.belvivia.moss.office_account.RaldeNixActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpdateToolbarRunnable implements Runnable {

    public final RaldeNixBridge handler;
    public final boolean visible;
    public final String title;
    public final boolean showBack;
    public final String subtitle;
    public final JSONArray menus;
    public final o_2 callback;


    public UpdateToolbarRunnable(RaldeNixBridge raldeNixBridge, boolean z, String str, boolean z2, String str2, JSONArray jSONArray, o_2 callback) {
        this.handler = raldeNixBridge;
        visible = z;
        this.title = str;
        this.showBack = z2;
        this.subtitle = str2;
        this.menus = jSONArray;
        this.callback = callback;
    }



    @Override
    public final void run() {
        try {
            RaldeNixActivity raldeNixActivity = this.handler.activity;
            // The value is boxed because showToolbar takes a reference type in this position, and
            // WebToolbarRunnable passes null there.
            Boolean bool = showBack;
            raldeNixActivity.showToolbar(visible, title, bool, subtitle, menus);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("updateToolbar", true);
            RaldeNixBridge.BridgeResult bridgeResult = new RaldeNixBridge.BridgeResult.Success(jSONObject);
            this.callback.invoke(bridgeResult);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
