// Stand-in backend: the routes of the moments part (moments/data/ApiService). Posts, likes and
// comments are kept for real in backend.store (under "moments/..."): a post is visible to its
// author and to the users who follow the author (privacy relations), unless the author blocks
// them. Pages are newest first, PAGE_SIZE posts each, the cursor being the last post id shown.
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object MomentsRoutes : RouteSet {
    private const val PAGE_SIZE = 20

    /** A stored post; likes and replies keep their deletedAt once deleted. */
    class Post(
        val postId: String,
        val authorPubkey: String,
        val content: String?,
        val mediaList: List<Any?>?,
        val createdAt: Long,
        var deletedAt: Long? = null,
        val likes: MutableList<MutableMap<String, Any?>> = CopyOnWriteArrayList(),
        val replies: MutableList<MutableMap<String, Any?>> = CopyOnWriteArrayList(),
    )

    @Suppress("UNCHECKED_CAST")
    private fun posts(backend: Backend): MutableList<Post> =
        backend.store.getOrPut("moments/posts") { CopyOnWriteArrayList<Post>() } as MutableList<Post>

    @Suppress("UNCHECKED_CAST")
    private fun set(backend: Backend, key: String): MutableSet<String> =
        backend.store.getOrPut(key) { ConcurrentHashMap.newKeySet<String>() } as MutableSet<String>

    /** Whose posts [user] sees (the uids of the relations sent). */
    fun following(backend: Backend, user: String): MutableSet<String> = set(backend, "moments/following/$user")

    /** Who may not see [user]'s posts (the relationIds sent). */
    fun blocked(backend: Backend, user: String): MutableSet<String> = set(backend, "moments/blocked/$user")

    /** The posts of [author] kept here, deleted ones too (deletedAt set). */
    fun postsOf(backend: Backend, author: String): List<Post> = posts(backend).filter { it.authorPubkey == author }

    private fun me(request: BackendRequest): String =
        request.header("Pubkey") ?: throw BackendError(401, "pubkey missing")

    private fun now(): Long = System.currentTimeMillis() / 1000

    private fun canSee(backend: Backend, viewer: String, author: String): Boolean =
        viewer == author || (author in following(backend, viewer) && viewer !in blocked(backend, author))

    private fun json(post: Post): Map<String, Any?> {
        val likes = post.likes.map { HashMap(it) }
        val replies = post.replies.map { HashMap(it) }
        return mapOf(
            "postId" to post.postId,
            "authorPubkey" to post.authorPubkey,
            "content" to post.content,
            "mediaList" to post.mediaList,
            "createdAt" to post.createdAt,
            "likes" to likes,
            "likesCount" to likes.count { it["deletedAt"] == null },
            "replies" to replies,
            "repliesCount" to replies.count { it["deletedAt"] == null },
        )
    }

    /** The signed event of a request body {"event": {...}}. */
    private fun event(request: BackendRequest): Map<*, *> =
        request.json()["event"] as? Map<*, *> ?: throw BackendError(400, "event missing")

    private fun findPost(backend: Backend, postId: String): Post =
        posts(backend).firstOrNull { it.postId == postId && it.deletedAt == null } ?: throw BackendError(5404, "post not found")

    /** A page of [list] (newest first) after the post [cursor]. */
    private fun page(list: List<Post>, cursor: String?): List<Post> {
        val sorted = list.sortedByDescending { it.createdAt }
        val start = if (cursor == null) 0 else sorted.indexOfFirst { it.postId == cursor } + 1
        return sorted.drop(start).take(PAGE_SIZE)
    }

    private fun squarePage(backend: Backend, owner: String, posts: List<Post>, cursor: String?): Map<String, Any?> {
        val page = page(posts, cursor)
        return mapOf(
            "momentsUserSetting" to mapOf(
                "pubkey" to owner,
                "momentsBackgroundUrl" to (backend.store["moments/cover/$owner"] as? String ?: ""),
            ),
            "postList" to page.map { json(it) },
            "nextCursor" to if (page.size == PAGE_SIZE) page.last().postId else null,
        )
    }

    override fun register(backend: Backend) {
        // Body MomentsRelationReq {uids, relationIds, method}: upsert adds, delete removes.
        backend.post("/v1/moments/privacy/relations") { request ->
            val user = me(request)
            val body = request.json()
            val upsert = body["method"] != "delete"
            fun apply(key: String, target: MutableSet<String>) {
                (body[key] as? List<*>).orEmpty().mapNotNull { (it as? Map<*, *>)?.get("pubkey") as? String }.forEach {
                    if (upsert) target.add(it) else target.remove(it)
                }
            }
            apply("uids", following(backend, user))
            apply("relationIds", blocked(backend, user))
            true
        }

        // Body {"backgroundUrl": url}: the cover of the user's square.
        backend.post("/v1/moments/privacy/settings") { request ->
            backend.store["moments/cover/${me(request)}"] = request.json()["backgroundUrl"] as? String ?: ""
            true
        }

        // Body CreateMomentsReq: a signed kind 3001 event whose content is {content, mediaList}.
        // An empty post (no text, no media) is refused.
        backend.post("/v1/moments/posts") { request ->
            val event = event(request)
            val author = event["pubkey"] as? String ?: throw BackendError(400, "pubkey missing")
            if (author != me(request)) throw BackendError(403, "not the author")
            if ((event["kind"] as? Number)?.toInt() != 3001) throw BackendError(400, "not a moments post")
            val content = try {
                Backend.moshi.adapter(Map::class.java).fromJson(event["content"] as? String ?: "") ?: emptyMap<Any, Any>()
            } catch (e: Exception) {
                throw BackendError(400, "content is not a post")
            }
            val text = (content["content"] as? String)?.takeIf { it.isNotBlank() }
            val media = (content["mediaList"] as? List<*>)?.takeIf { it.isNotEmpty() }
            if (text == null && media == null) throw BackendError(4001, "empty post")
            val id = event["id"] as? String ?: throw BackendError(400, "id missing")
            val post = posts(backend).firstOrNull { it.postId == id }
                ?: Post(id, author, text, media, (event["created_at"] as? Number)?.toLong() ?: now()).also { posts(backend).add(it) }
            json(post)
        }

        backend.delete("/v1/moments/posts/{postId}") { request ->
            val post = findPost(backend, request.path.substringAfterLast('/'))
            if (post.authorPubkey != me(request)) throw BackendError(403, "not the author")
            post.deletedAt = now()
            true
        }

        backend.get("/v1/moments/posts/{postId}") { request ->
            val post = findPost(backend, request.path.substringAfterLast('/'))
            if (!canSee(backend, me(request), post.authorPubkey)) throw BackendError(5404, "post not found")
            json(post)
        }

        // The comments of a post.
        backend.get("/v1/moments/posts/interactions/{postId}") { request ->
            val post = findPost(backend, request.path.substringAfterLast('/'))
            mapOf("replies" to post.replies.filter { it["deletedAt"] == null }, "nextCursor" to null)
        }

        // Body CreateMomentsReq: a signed kind 3003 like (one per user) or kind 3002 comment whose
        // content is {content}; with /{replyId} the comment answers that comment.
        val interact: (BackendRequest) -> Any? = { request ->
            val parts = request.path.removePrefix("/v1/moments/posts/interactions/").split('/')
            val post = findPost(backend, parts[0])
            val user = me(request)
            if (!canSee(backend, user, post.authorPubkey)) throw BackendError(5404, "post not found")
            val event = event(request)
            val id = event["id"] as? String ?: throw BackendError(400, "id missing")
            val createdAt = (event["created_at"] as? Number)?.toLong() ?: now()
            when ((event["kind"] as? Number)?.toInt()) {
                3003 -> {
                    val like = post.likes.firstOrNull { it["authorPubkey"] == user && it["deletedAt"] == null }
                        ?: mutableMapOf<String, Any?>(
                            "likeId" to id, "postId" to post.postId, "authorPubkey" to user, "createdAt" to createdAt, "deletedAt" to null,
                        ).also { post.likes.add(it) }
                    mapOf("postId" to post.postId, "like" to like)
                }

                3002 -> {
                    val text = try {
                        Backend.moshi.adapter(Map::class.java).fromJson(event["content"] as? String ?: "")?.get("content") as? String
                    } catch (e: Exception) {
                        null
                    }
                    if (text.isNullOrBlank()) throw BackendError(4001, "empty comment")
                    val answered = parts.getOrNull(1)?.let { replyId ->
                        post.replies.firstOrNull { it["replyId"] == replyId } ?: throw BackendError(5404, "comment not found")
                    }
                    val reply = mutableMapOf<String, Any?>(
                        "replyId" to id, "postId" to post.postId, "authorPubkey" to user, "content" to text,
                        "replyToPubkey" to answered?.get("authorPubkey"), "createdAt" to createdAt, "deletedAt" to null,
                    )
                    post.replies.add(reply)
                    mapOf("postId" to post.postId, "reply" to reply)
                }

                else -> throw BackendError(400, "not a like or comment")
            }
        }
        backend.post("/v1/moments/posts/interactions/{postId}", interact)
        backend.post("/v1/moments/posts/interactions/{postId}/{replyId}", interact)

        // Deletes one's like or comment (the post's author may delete any comment on it).
        backend.delete("/v1/moments/posts/interactions/{interactionId}") { request ->
            val id = request.path.substringAfterLast('/')
            val user = me(request)
            for (post in posts(backend)) {
                val item = post.likes.firstOrNull { it["likeId"] == id } ?: post.replies.firstOrNull { it["replyId"] == id } ?: continue
                if (item["authorPubkey"] != user && post.authorPubkey != user) throw BackendError(403, "not the author")
                item["deletedAt"] = now()
                return@delete true
            }
            throw BackendError(5404, "interaction not found")
        }

        // The square: the posts of the user and of those the user follows.
        backend.get("/v1/moments/square/feed") { request ->
            val user = me(request)
            val visible = posts(backend).filter { it.deletedAt == null && canSee(backend, user, it.authorPubkey) }
            squarePage(backend, user, visible, request.query["cursor"])
        }

        // The square of one user (query pubkey).
        backend.get("/v1/moments/square/user") { request ->
            val user = me(request)
            val owner = request.query["pubkey"] ?: user
            val visible = if (canSee(backend, user, owner)) {
                posts(backend).filter { it.deletedAt == null && it.authorPubkey == owner }
            } else {
                emptyList()
            }
            squarePage(backend, owner, visible, request.query["cursor"])
        }

        // The latest media of a user's posts (query pubkey), for the profile.
        backend.get("/v1/moments/preview") { request ->
            val user = me(request)
            val owner = request.query["pubkey"] ?: user
            val media = if (canSee(backend, user, owner)) {
                posts(backend).filter { it.deletedAt == null && it.authorPubkey == owner }
                    .sortedByDescending { it.createdAt }.flatMap { it.mediaList.orEmpty() }.take(4)
            } else {
                emptyList()
            }
            mapOf("mediaList" to media)
        }
    }
}
