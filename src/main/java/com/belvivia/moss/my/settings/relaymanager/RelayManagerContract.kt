package com.belvivia.moss.my.settings.relaymanager

/**
 * The relay manager screen, as the relay rows and their dialogs know it.
 */
interface RelayManagerContract
