package com.belvivia.moss.base.manager

/**
 * A step of a task chain, run without arguments.
 */
typealias Action = () -> Any?

/**
 * A callback handed one result: a list of fetched events, a success flag or an error, depending
 * on the caller.
 */
typealias CheckAction = (Any?) -> Any?
