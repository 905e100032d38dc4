package transition

/**
 * Animation used when switching between views.
 */
enum class TransitionType {
    ALPHA,           // 渐变过渡
    SCALE,           // 缩放过渡
    SLIDE_BOTTOM,    // 从底部滑入
    SLIDE_LEFT,      // 从左滑入
    SLIDE_RIGHT      // 从右滑入
}
