package app.binding.base;

public final class ViewBindings {

    /**
     * Empty holder type with no members; nothing in this file reads or creates it.
     */
    public static final class Placeholder {

    }
}
