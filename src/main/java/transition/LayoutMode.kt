package transition

/**
 * Arrangement of items within a container.
 */
enum class LayoutMode {
    VERTICAL,        // 纵向布局
    HORIZONTAL,      // 横向布局
    GRID             // 网格布局
}
