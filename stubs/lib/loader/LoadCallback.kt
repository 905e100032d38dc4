// Stand-in for OpenImage (not served): the callback that a preview page leaves for a picture
// request, told when the request has finished.
package loader

interface LoadCallback {
    fun onFinish()
}
