/*
 * Groups resource-style constant holders under one class. Only HomeStyleableAttrs carries values;
 * the other nested classes declare no members.
 */
package com.belvivia.moss.home;

public final class HomeStyleable {

    public static final class Attr {
    }

    public static final class Color {
    }

    public static final class Dimen {
    }

    public static final class Drawable {
    }

    public static final class Id {
    }

    public static final class Layout {
    }

    public static final class Strings {
    }

    /**
     * Holds two fixed int arrays of attribute ids, with two and seven entries respectively.
     */
    public static final class HomeStyleableAttrs {
        public static final int[] attrIdsFirst = {2130968949, 2130970086};
        public static final int[] attrIdsSecond = {2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648};
    }

    public static final class Xml {
    }
}
