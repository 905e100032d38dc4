/*
 * Class implementing the item differ callback interface without overriding any member.
 */
package app.contact.select

import com.drake.brv.listener.ItemDifferCallback

class ContactItemListener : ItemDifferCallback
