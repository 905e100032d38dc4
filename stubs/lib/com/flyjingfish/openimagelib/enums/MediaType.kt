// Stand-in for OpenImage (not served): the kind of a preview item.
package com.flyjingfish.openimagelib.enums

enum class MediaType { NONE, IMAGE, VIDEO }
