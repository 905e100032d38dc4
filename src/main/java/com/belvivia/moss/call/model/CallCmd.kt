package com.belvivia.moss.call.model

/**
 * Commands sent over the call socket; each goes out as its name, e.g. ["AcceptCall", "{...}"].
 */
enum class CallCmd {
    PING,
    CreateCall,
    AcceptCall,
    RejectCall,
    CancelCall,
    EndCall,
    SyncState,
    CreateGroupCall,
    JoinGroupCall,
    LeaveGroupCall,
}
