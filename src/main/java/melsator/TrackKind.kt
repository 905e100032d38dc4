/*
 * Groups three track kinds: two singleton objects and CustomTrack, whose instances all compare
 * equal and print identical text.
 */
package melsator

interface TrackKind {
    object UnknownTrack : TrackKind
    class CustomTrack : TrackKind {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomTrack) return false

            return true
        }

        override fun hashCode(): Int {
            // 所有实例相等：总是返回相同的哈希值
            return 0
        }

        override fun toString(): String {
            return "CustomTrack(name=null)"
        }
    }
    object NullTrack : TrackKind
}
