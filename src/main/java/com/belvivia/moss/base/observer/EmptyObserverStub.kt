/*
 * Declares an empty class with no members or behavior.
 */
package com.belvivia.moss.base.observer

class EmptyObserverStub
