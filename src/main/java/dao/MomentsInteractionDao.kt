package dao

import com.belvivia.moss.sdk.model.schema.MomentsInteraction

/**
 * The callbacks registered for the moments_interaction table; passes every change on to all of
 * them.
 */
class MomentsInteractionDao : BaseDao<MomentsInteraction, MomentsInteractionListener>(), MomentsInteractionListener
