/*
 * A class with no members and no state, so its instances carry no data.
 */
package com.belvivia.moss.home.adapter

class EmptyMarker
