/*
 * Exercises the core SDK end to end under Robolectric. Each test logs in on fresh keys, and the
 * shared tearDown logs out afterwards. Relay tests register a RelayEvents listener on NostrClient,
 * publish or subscribe, then poll with waitFor until the relay's OK, EVENT or EOSE replies appear,
 * and remove the listener in finally. HTTP tests call through OkHttp and then inspect what
 * TestServers.backend recorded: path, headers, signature check and decrypted body. The rest check
 * the per-account database file, the contact search index, a hand-written cache entry served
 * before the network, and Countly remote config and request delivery.
 */
package parts.core

import activitytracker.AppConfig
import com.belvivia.moss.TestServers
import com.belvivia.moss.base.data.BurnApi
import com.belvivia.moss.sdk.model.req.BurnOpen
import com.belvivia.moss.sdk.model.req.BurnOpenReq
import com.belvivia.moss.sdk.net.http.CryptoInterceptor
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.data.subscriber.impl.MossSubscriber
import com.belvivia.moss.sdk.nostr.model.AccountMetadata
import com.belvivia.moss.sdk.nostr.model.Filter
import app.repo.flow.ContactRepo
import app.repo.flow.UserMetadataRepo
import com.belvivia.moss.sdk.model.schema.Contact
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.model.schema.DBContactRelationship
import com.belvivia.moss.sdk.nostr.model.FriendType
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.repo.search.SearchContactsFetcher
import com.belvivia.moss.sdk.repo.search.SearchQuery
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.EncryptUtils
import com.belvivia.moss.sdk.cache.HttpCacheManager
import com.belvivia.moss.sdk.model.HttpCacheType
import com.belvivia.moss.sdk.model.req.MomentsFeedReq
import com.belvivia.moss.sdk.model.res.ResultSource
import repository.MomentsRepository
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import kotlinx.coroutines.flow.toList
import ly.count.android.sdk.Countly
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.UUID

/**
 * The core SDK's jobs: the Nostr client on the relay stand-in, the HTTP stack, the per-account
 * database, contact search, remote config and analytics.
 */
@RunWith(RobolectricTestRunner::class)
class SdkJobsTest {
    /**
     * Runs after every test, passed or failed, so one test's login does not carry into the next.
     */
    @After
    fun tearDown() = logoutAfterTest()

    @Test
    fun publishedEventComesBackThroughSubscription() {
        val user = loginOnNewKeys()
        // The listener goes in before publishing, so the relay's OK cannot arrive before anything
        // records it.
        val seen = RelayEvents()
        NostrClient.addListener(seen)
        try {
            val published = NostrClient.publishProfile(AccountMetadata(name = "Ada"), AppConfig.publishRelays)
            // Publishing is asynchronous; waitFor polls the condition and returns whether it came
            // true in time.
            assertTrue("relay OK", waitFor { published.id in seen.oks })
            // A random id keeps this subscription apart from any the client already holds.
            val subId = UUID.randomUUID().toString()
            NostrClient.subscribe(subId, listOf(Filter.createProfileFilter(listOf(user.pubkey))))
            // Each entry in seen.events pairs a subscription id with an event; both must match, so
            // the profile counts only if it came back under this subscription.
            assertTrue("event back", waitFor { seen.events.any { it.first == subId && it.second.id == published.id } })
            // EOSE for this id means the relay has sent every stored match.
            assertTrue(waitFor { subId in seen.eose })
            assertTrue(NostrClient.getActiveRelays().contains(TestServers.relay.appUrl))
            NostrClient.unsubscribe(listOf(subId))
            // Checked without waiting: unsubscribe must drop the id from allSubscriptions at once.
            assertTrue(NostrClient.allSubscriptions.none { it.subId == subId })
        } finally {
            // The listener is removed even when an assertion fails, so it collects nothing in
            // later tests.
            NostrClient.removeListener(seen)
        }
    }

    /** Two batches under one subscription id, queued before the queue is sent, both reach the relay. */
    @Test
    fun filtersBatchedTwiceUnderOneIdAreAllSubscribed() {
        val user = loginOnNewKeys()
        val seen = RelayEvents()
        NostrClient.addListener(seen)
        try {
            val published = NostrClient.publishProfile(AccountMetadata(name = "Ada"), AppConfig.publishRelays)
            // The profile is confirmed on the relay first, so the second filter has a stored event
            // to match.
            assertTrue("relay OK", waitFor { published.id in seen.oks })
            val subId = UUID.randomUUID().toString()
            val relays = listOf(TestServers.relay.appUrl)
            // First batch: a filter for a newly generated key that has published nothing, so it
            // can never yield the awaited event.
            MossSubscriber.subQueue.batchFilters(setOf(Filter.createProfileFilter(listOf(KeyUtils.generateKeys().pubkey))), relays, subId)
            // Second batch under the same subId and relays; only this filter can match
            // published.id.
            MossSubscriber.subQueue.batchFilters(setOf(Filter.createProfileFilter(listOf(user.pubkey))), relays, subId)
            // Sends the queued batches now instead of waiting for the queue's own trigger.
            MossSubscriber.subQueue.processNow()
            assertTrue("second batch subscribed", waitFor { seen.events.any { it.first == subId && it.second.id == published.id } })
            NostrClient.unsubscribe(listOf(subId))
        } finally {
            NostrClient.removeListener(seen)
        }
    }

    @Test
    fun backendCallGoesThroughInterceptorsAndReturnsData() {
        // Only the HTTP stack is used, so no relay connection is opened.
        loginOnNewKeys(withRelay = false)
        val id = UUID.randomUUID().toString()
        // Burn time in epoch seconds, 600 s after now.
        val burnAt = System.currentTimeMillis() / 1000 + 600
        // burnOpen returns a Flow; toList().single() also asserts that it emits exactly one
        // result.
        val res = runBlocking { BurnApi.burnOpen(BurnOpenReq(listOf(BurnOpen(id, burnAt)))).toList().single() }
        assertEquals(id, res.results.single().id)
        assertEquals(1, res.results.single().status)
        // The latest request to that path is taken, so earlier calls to it do not matter.
        val request = TestServers.backend.requests.last { it.path == "/api/v1/dismsg/open" }
        // The interceptors must have added the account's pubkey header and a signature the backend
        // could verify.
        assertEquals(AppConfig.keys!!.pubkey, request.header("Pubkey"))
        assertEquals(true, request.signatureValid)
    }

    @Test
    fun cryptoHeaderSendsBodyEncryptedAndReadsAnswer() {
        loginOnNewKeys(withRelay = false)
        val body = """{"secret":"s3"}"""
        // The CryptoInterceptor header pair marks this request for that interceptor.
        val request = Request.Builder().url(AppConfig.baseUrl() + "/v1/echo")
            .header(CryptoInterceptor.HEADER_CRYPTO_KEY, CryptoInterceptor.HEADER_CRYPTO_VALUE)
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // use closes the response once the body is read.
        val answer = HttpModule.okHttpClient.newCall(request).execute().use { it.body!!.string() }
        // The echoed answer must report an encrypted arrival and still carry the secret readable.
        assertTrue(answer, answer.contains("\"encrypted\":true") && answer.contains("s3"))
        val arrived = TestServers.backend.requests.last { it.path == "/v1/echo" }
        // The backend recorded the decrypted body equal to what was sent, and that it came in
        // encrypted.
        assertEquals(body, arrived.body)
        assertTrue(arrived.encrypted)
    }

    /** A feed page kept from an earlier encrypted answer comes first, marked as the cache's, then the network's. */
    @Test
    fun cachedFeedComesFirstMarkedAsCache() {
        val user = loginOnNewKeys(withRelay = false)
        // Kept as CryptoInterceptor keeps an encrypted answer: its key, then its text.
        val aesKey = EncryptUtils.genAESKey()
        // The AES key is sealed with NIP-44 v2 between the user's secret key and
        // AppConfig.publicKey().
        val wrappedKey = Nip44v2.encryptWithByteArray(aesKey.encoded, user.secretKey, AppConfig.publicKey()).encodePayload()
        // An empty feed page is enough, because the test checks only where the results come from.
        val answer = """{"code":0,"msg":"success","data":{"momentsUserSetting":null,"postList":[]}}"""
        // The cache key is the full resolved feed URL, so it must equal the URL the repository
        // requests.
        val url = AppConfig.baseUrl().toHttpUrl().resolve("/v1/moments/square/feed")!!.toString()
        // Entry: wrapped key, a newline, then the AES-encrypted answer, with the first 16 bytes of
        // the key as the IV.
        HttpCacheManager.writeCache(url, wrappedKey + "\n" + String(EncryptUtils.aesEncrypt(aesKey, aesKey.encoded.copyOfRange(0, 16), answer)), HttpCacheType.NORMAL.type)
        val sources = runBlocking { MomentsRepository.fetchFeed(MomentsFeedReq(), HttpCacheType.NORMAL.type).toList() }.map { it.source }
        // Order matters: the cached page must come before the network page.
        assertEquals(listOf(ResultSource.CACHE, ResultSource.NETWORK), sources)
    }

    @Test
    fun loginOpensThePerAccountDatabase() {
        val user = loginOnNewKeys(withRelay = false)
        // The file is named after the account's pubkey, so each account gets its own database.
        val file = File(AppConfig.context.filesDir, "${user.pubkey}.db")
        assertTrue(file.exists())
        // DatabaseManager must have opened that same file, not only created it.
        assertEquals(file.absolutePath, DatabaseManager.getDatabase().path)
    }

    @Test
    fun savedProfileIsFoundByContactSearch() {
        val user = loginOnNewKeys(withRelay = false)
        // A freshly generated pubkey, so no other test's data can match it.
        val friend = KeyUtils.generateKeys().pubkey
        // A friend: the relationship row that the friendship events leave.
        DatabaseManager.getDatabase().insertObject(ContactRelationship().apply { sourceKey = user.pubkey; targetKey = friend },
            DBContactRelationship.allFields(), "contact_relation_ship")
        UserMetadataRepo.INSTANCE.saveAsync(UserMetadata().apply { pubkey = friend; name = "Alice Wonder" })
        ContactRepo.instance.saveContactAsync(Contact().apply { pubkey = friend; type = FriendType.MOSS.value })
        // Both saves are asynchronous, so the wait covers both rows.
        assertTrue(waitFor { ContactRepo.instance.findByPubkey(friend) != null && UserMetadataRepo.INSTANCE.findByPubkey(friend) != null })
        // The search index is rebuilt from the contacts, as the app does after the contact sync.
        runBlocking { SearchContactRepo.fixSearchContacts() }
        // "Wond" is part of the saved name "Alice Wonder", so a partial match should find the
        // friend.
        val fetch = SearchContactsFetcher(SearchContactRepo, "Wond", null, false, false)
        assertTrue("found", waitFor {
            // runSafely's result is untyped, hence the cast; null or a list without the friend
            // keeps the wait going.
            @Suppress("UNCHECKED_CAST")
            (SearchQuery.runSafely(fetch) as List<ContactItemDto>?)?.any { it.pubkey == friend } == true
        })
        // Called directly with a name nobody has, the fetcher gives null, not an empty list.
        assertEquals(null, SearchContactsFetcher(SearchContactRepo, "Bob", null, false, false)())
    }

    @Test
    fun remoteConfigAndAnalyticsGoToBackend() {
        // Seeded before login, so the first download already sees team_loop_time 7.
        TestServers.backend.store["countly.rc"] = mapOf("team_config" to mapOf("team_loop_time" to 7))
        loginOnNewKeys(withRelay = false)
        // No callback is passed; the wait below polls for the value instead.
        Countly.sharedInstance().remoteConfig().downloadAllKeys(null)
        assertTrue("downloaded", waitFor { Countly.sharedInstance().remoteConfig().getValue("team_config")?.value != null })
        RemoteConfigUtils.setRefresh()
        assertEquals(7, RemoteConfigUtils.teamConfig.teamLoopTime)
        // A handled exception is reported at once (events wait for Countly's timer).
        CountlyUtils.recordHandledException(IllegalStateException("core_test_crash"))
        assertTrue("analytics", waitFor {
            // Each poll pushes Countly's stored requests to the backend; the stored requests are
            // URL-decoded before searching for the exception message.
            Countly.sharedInstance().requestQueue().attemptToSendStoredRequests()
            @Suppress("UNCHECKED_CAST")
            (TestServers.backend.store["countly/requests"] as List<String>?)?.any { "core_test_crash" in java.net.URLDecoder.decode(it, "UTF-8") } == true
        })
    }
}
