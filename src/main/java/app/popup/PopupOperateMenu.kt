/*
 * Shows a message's action menu in a PopupWindow placed next to the message view. The constructor
 * inflates the layout and builds a wrap-content window. showMenu, called directly or through
 * showIfNotEmpty, then sizes the menu from the item count, sets a grid layout and works out screen
 * coordinates above or below the anchor. Menus with more than maxColumns items are centered on the
 * screen, and smaller ones are centered on the bubble and clamped to the screen edges. The status
 * bar height is cached in SelectTextUtils and shared across menus.
 */
package app.popup

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import menu.DismissCallback
import com.app.android.R
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.toolkit.text.selecttext.OnSelectListener
import com.belvivia.moss.toolkit.text.selecttext.SelectMenuAdapter
import com.belvivia.moss.toolkit.text.selecttext.SelectTextUtils

class PopupOperateMenu(context: Context, msgView: View, items: ArrayList<Any>) {

    val anchorView: View = msgView              // 锚点视图
    var dismissCallback: DismissCallback? = null   // 菜单关闭回调接口
    val items: ArrayList<Any> = items          // 菜单项数据
    /**
     * Gets the same list object that the items field holds.
     */
    val listAdapter: SelectMenuAdapter = SelectMenuAdapter(context, items)    // 适配器
    /**
     * If the inflated layout has no rv_content, the safe calls in showMenu skip the adapter and
     * the layout manager.
     */
    val contentView: RecyclerView?                  // 菜单内容视图
    val popupWindow: PopupWindow                   // 弹出窗口
    /**
     * Item counts above this value pick the screen-centered layout and cap the grid span count,
     * while the size rule uses its own threshold of 5.
     */
    val maxColumns = 4                            // 最大列数
    var popupWidth = 0                             // 弹出菜单宽度（px）
    var popupHeight = 0                            // 弹出菜单高度（px）
    var selectListener: OnSelectListener? = null               // 点击选择监听器

    init {
        listAdapter.onItemClickListener = PopupItemClickHandler(this)
        val view = LayoutInflater.from(context).inflate(R.layout.pop_operate, null)
        contentView = view.findViewById(R.id.rv_content)
        // The false argument makes the window non-focusable; isOutsideTouchable lets touches
        // outside it dismiss the window.
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
            isOutsideTouchable = true
        }
    }

    // 关闭弹出窗口
    fun dismissPopup() {
        popupWindow.dismiss()
    }

    // 如果菜单项不为空则显示
    fun showIfNotEmpty() {
        // An empty list returns without showing anything, because showMenu itself has no such
        // check.
        if (items.size <= 0) return
        showMenu()
    }

    // 显示弹出菜单 根据屏幕位置和锚点决定菜单方向
    fun showMenu() {
        contentView?.adapter = listAdapter
        listAdapter.notifyDataSetChanged()
        val items = items.size
        val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
        val screenHeight: Int = Resources.getSystem().displayMetrics.heightPixels
        // 状态栏高度只查询一次并缓存
        var statusBarHeight = SelectTextUtils.statusBarHeight
        // Zero means no height has been cached yet. A missing system resource falls back to -1,
        // which is not cached, so the lookup runs again on the next show.
        if (statusBarHeight == 0) {
            val resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = Resources.getSystem().getDimensionPixelSize(resourceId)
                SelectTextUtils.statusBarHeight = statusBarHeight
            } else {
                statusBarHeight = -1
            }
        }
        //获取消息的位置
        val anchorLocation = IntArray(2)
        anchorView.getLocationOnScreen(anchorLocation)
        val anchorWidth = anchorView.width
        val anchorHeight = anchorView.height
        //获取消息气泡的中点坐标
        val bubbleCenterX = anchorLocation[0] + anchorWidth / 2
        //菜单弹窗方向的垂直偏移量
        var verticalOffset: Int
        //菜单弹窗的水平偏移量
        var horizontalOffset: Int
        //根据菜单项数量和样式调整弹出菜单大小
        if (items > 5) {
            // More than five items get a fixed 308x145 dp box, and up to five items get 52 dp each
            // plus 16 dp; for example, 3 items give a box 172 dp wide and 84 dp tall.
            popupWidth = DimenUtils.dpToPx(308)
            popupHeight = DimenUtils.dpToPx(145)
        } else {
            popupWidth = DimenUtils.dpToPx(items * 52 + 16)
            popupHeight = DimenUtils.dpToPx(52 + 16 + 16)
        }
        //是否显示消息上方
        val showAbove = anchorLocation[1] > popupHeight + statusBarHeight
        // Exactly five items take this branch but keep the computed size of 5*52+16 = 276 dp.
        if (items > maxColumns) {//菜单项较多，菜单在屏幕水平居中显示
            //设置菜单内容的布局管理器为网格布局
            contentView?.layoutManager = GridLayoutManager(anchorView.context, maxColumns, RecyclerView.HORIZONTAL, false)
            // A 1080 px screen with a 924 px popup gives x = 78.
            horizontalOffset = (screenWidth - popupWidth) / 2
            verticalOffset = if (showAbove) {
                anchorLocation[1] - popupHeight
            } else {
                anchorLocation[1] + anchorHeight + DimenUtils.dpToPx(8)
            }
            // 在消息下方，底部会超出屏幕
            if (!showAbove && anchorLocation[1] + anchorView.height > screenHeight - DimenUtils.dpToPx(52 + 48 + 64)) {
                verticalOffset = screenHeight * 3 / 4
            }
            // 显示弹出窗口
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, horizontalOffset, verticalOffset)
            horizontalOffset += DimenUtils.dpToPx(16)
        } else {
            //菜单项数量较少时，菜单水平居中于消息气泡
            //设置菜单内容的布局管理器为网格布局
            contentView?.layoutManager = GridLayoutManager(anchorView.context, items, RecyclerView.HORIZONTAL, false)
            //调整水平偏移量确保菜单不超出屏幕
            val halfPopupWidth: Int = popupWidth / 2
            // With a bubble center of 100 and a 516 px popup the offset is -158, so it is clamped
            // to 0; a center of 1000 on a 1080 px screen gives a right edge of 1258, so x becomes
            // 564.
            horizontalOffset = bubbleCenterX - halfPopupWidth
            val menuRight = bubbleCenterX + halfPopupWidth
            if (horizontalOffset < 0) {
                horizontalOffset = 0
            } else if (menuRight > screenWidth) {
                horizontalOffset = screenWidth - popupWidth
            }
            // 确定位置: 气泡上方或下方的弹出窗口
            verticalOffset = if (showAbove) {
                anchorLocation[1] - popupHeight
            } else {
                anchorLocation[1] + anchorHeight + DimenUtils.dpToPx(8)
            }
            // 如果在气泡下方显示弹出窗口且消息框下方空间不足
            if (!showAbove && anchorLocation[1] + anchorView.height > screenHeight - DimenUtils.dpToPx(52 + 48 + 64)) {
                verticalOffset = screenHeight * 3 / 4
            }
            // A window that is already showing ignores showAtLocation, so it is closed first to
            // let the new position take effect.
            if (popupWindow.isShowing){
                popupWindow.dismiss()
            }
            // 更新弹出窗口的位置
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, horizontalOffset, verticalOffset)
            horizontalOffset += DimenUtils.dpToPx(16)
        }
        //设置弹出菜单的关闭监听
        popupWindow.setOnDismissListener(DismissListener( this))
    }


    /**
     * 菜单关闭监听接口
     */
    interface OnMenuDismissListener

    /**
     * 菜单项选择监听接口
     */
    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

}
