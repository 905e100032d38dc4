/*
 * Item click listener that PopupOperateMenu installs on its adapter, keeping a reference to that
 * menu.
 */
package app.popup

import com.belvivia.moss.toolkit.text.selecttext.SelectMenuAdapter

class PopupItemClickHandler(val menu: PopupOperateMenu) : SelectMenuAdapter.OnItemClickListener{

}
