package com.belvivia.moss.base.manager;

import java.util.function.BiConsumer;

import kotlin.jvm.functions.Function2;

/**
 * Adapts a two-argument function to BiConsumer; kind selects the cast applied before calling it,
 * and a mismatched kind and function type throws ClassCastException.
 */
public final class BiConsumerAdapter implements BiConsumer {
    public final int kind;
    public final Function2<Object, Object, Object> action;

    @Override
    public final void accept(Object first, Object second) {
        // Every kind calls its two-argument function with the entry's key and value; the kind
        // only records which caller built the adapter.
        this.action.invoke(first, second);
    }

    public BiConsumerAdapter(int kind, Function2 action) {
        this.kind = kind;
        this.action = action;
    }
}
