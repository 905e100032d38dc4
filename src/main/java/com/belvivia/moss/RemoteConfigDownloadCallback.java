/*
 * Implements Countly's remote-config download callback; the body only reads
 * MainActivity.DEFAULT_SOURCE and does nothing with the download result.
 */
package com.belvivia.moss;

import java.util.Map;

import ly.count.android.sdk.RCDownloadCallback;
import ly.count.android.sdk.RequestResult;

public final class RemoteConfigDownloadCallback implements RCDownloadCallback {
    @Override
    public final void callback(RequestResult requestResult, String error, boolean fullValueUpdate, Map downloadedValues) {
        int source = MainActivity.DEFAULT_SOURCE;
    }
}
