/*
 * Groups ten empty nested marker classes with no fields or methods; any meaning they have comes
 * only from how other code refers to these types.
 */
package com.belvivia.moss;

public final class EmptyMarkers {
    public static final class MarkerA {
    }

    public static final class MarkerB {
    }

    public static final class MarkerC {
    }

    public static final class MarkerD {
    }

    public static final class MarkerE {
    }

    public static final class MarkerF {
    }

    public static final class MarkerG {
    }

    public static final class MarkerH {
    }

    public static final class MarkerI {
    }

    public static final class MarkerJ {
    }
}
