package app.startup;

import annotation.Keep;

@Keep
public final class StartupMarker {
}
