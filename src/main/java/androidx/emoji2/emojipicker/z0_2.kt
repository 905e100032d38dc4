package androidx.emoji2.emojipicker

// Stub implementation: every call fails.
class z0_2 : y0_2 {
    override fun a(): Any? {
        // Both methods throw NullPointerException unconditionally.
        throw NullPointerException()
    }

    override fun b(emoji: String) {
        throw NullPointerException()
    }
}
