/*
 * Open, empty subclass of StateViewModel<T> that group view models extend.
 */
package com.belvivia.moss.contact.group.vm

import app.viewmodel.StateViewModel

open class GroupBaseVM<T : Any> :    StateViewModel<T>(){
}
