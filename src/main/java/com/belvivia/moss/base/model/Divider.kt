/*
 * Wraps a start value and defines three divider type constants.
 */
package com.belvivia.moss.base.model

class Divider(val start:Int){

    companion object{

        // 联系人
        const val DIVIDER_CONTACT = 1

        const val DIVIDER = 2

        const val DIVIDER_HOME_STICKY = 3
    }

}
