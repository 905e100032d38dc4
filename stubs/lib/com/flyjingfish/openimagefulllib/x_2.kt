// Stand-in for OpenImage's full library (not served): the holder that d(url) of the video player
// returns, under the name the app calls it by: [f] the player, [i] whether it plays full screen,
// and a() leaves full screen.
package com.flyjingfish.openimagefulllib

class x_2(player: StandardOpenImageVideoPlayer2) {
    @JvmField
    val f: Holder? = Holder(player)

    @JvmField
    var i: Boolean = false

    fun a() {
        i = false
    }

    class Holder(private val player: StandardOpenImageVideoPlayer2) {
        fun setVideoAllCallBack(callback: Any?) {
            player.videoAllCallBack = callback
        }
    }
}
