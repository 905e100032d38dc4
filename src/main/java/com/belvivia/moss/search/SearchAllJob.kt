/*
 * Starts the contact, group and chat-history searches as three concurrent coroutines on
 * Dispatchers.IO in the given scope and suspends until all three finish. Each job appends to the
 * list it is handed: contacts to results, groups to mutableSessionGroups and conversation rows to
 * tempItems, which the contact job also writes to.
 */
package com.belvivia.moss.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchAllJob(
    private val content:String,
    private val matchType:Boolean,
    private val results:ArrayList<Any> ,
    private val segmentLimit:Int,
    private val tempItems:ArrayList<Any>,
    private val mutableSessionGroups:ArrayList<Any>,
    private val self:SearchViewModel,

) {

 suspend   fun run(scope:CoroutineScope ) {
            // The three launches are independent, so their sections may complete in any order.
            val contactsJob = scope.launch(Dispatchers.IO) {
                // contacts
                ContactsSearchJob( content,  matchType,  results,  segmentLimit,
                    tempItems
                ).run()
            }

            val groupsJob = scope.launch(Dispatchers.IO) {
                GroupsSearchJob( content,
                    mutableSessionGroups,  segmentLimit).run()
            }

            val convJob = scope.launch(Dispatchers.IO) {
                ConversationsSearchJob(self,
                    content, tempItems,
                    segmentLimit ).run()
            }

            // wait all
            contactsJob.join()
            // Joining all three means run returns only once every job has finished, whichever ends
            // first.
            groupsJob.join()
            convJob.join()
        }

}
