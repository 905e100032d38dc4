package com.belvivia.moss.base.firebase

/**
 * Marker interface with no members.
 */
interface FirebaseMarker
