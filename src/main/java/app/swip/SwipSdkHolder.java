/*
 * Domain update listener that holds a SwipSdk reference and adds no methods of its own.
 */
package app.swip;

import com.dortevo.swipsdk.SwipSdk;

import domain.DomainUpdateListener;

public final class SwipSdkHolder implements DomainUpdateListener {
    public final SwipSdk sdk;

    public SwipSdkHolder(SwipSdk sdk) {
        this.sdk = sdk;
    }
}
