/*
 * Stores a friend the way the app keeps an accepted one. It saves an optional profile, a contact
 * row, and an accepted, optionally blocked relationship from me to the friend. The three writes
 * are asynchronous, so the function polls until all of them read back. It then returns the
 * friend's keys.
 */
package parts.contact

import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.ContactRepo
import app.repo.flow.RepoHolder
import app.repo.flow.UserMetadataRepo
import com.belvivia.moss.base.manager.save
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.Contact
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.FriendType
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import org.junit.Assert.assertTrue
import parts.core.waitFor

/**
 * [friend] (new keys unless given), named [name], as a friend of [me] as the app stores an accepted
 * friend: profile (none when [name] is null, as before the friend's profile was fetched), contact
 * row, relationship.
 */
internal fun befriend(me: User, name: String?, blocked: Boolean = false,
                      friend: User = KeyUtils.generateKeys().let { User(it.pubkey, it.privkey) }): User {
    // Skipped when name is null, so the friend has no profile; the wait below then asks for no
    // profile either.
    if (name != null) UserMetadataRepo.INSTANCE.saveAsync(UserMetadata().apply { pubkey = friend.pubkey; this.name = name })
    ContactRepo.instance.saveContactAsync(Contact().apply { pubkey = friend.pubkey; type = FriendType.MOSS.value })
    // The relationship is saved on the repositories' dispatcher, off the test thread, so it is
    // readable only after the wait below.
    RepoHolder.dispatcher.execute {
        ContactRelationshipRepo.save(ContactRelationship().apply {
            sourceKey = me.pubkey; targetKey = friend.pubkey; type = FriendType.MOSS.value
            // stateTime is in seconds: 5500 ms becomes 5, because integer division drops the rest.
            state = RelationShipState.ACCEPT.value; stateTime = System.currentTimeMillis() / 1000
            this.blocked = blocked
        }, me.pubkey)
    }
    // The profile is checked only when a name was given. If waitFor gives up, the assertion fails
    // the test, so a returned friend is always fully stored.
    assertTrue("friend stored", waitFor { ContactRelationshipRepo.findRelationship(me.pubkey, friend.pubkey) != null &&
        ContactRepo.instance.findByPubkey(friend.pubkey) != null && (name == null || UserMetadataRepo.INSTANCE.findByPubkey(friend.pubkey) != null) })
    return friend
}
