// Stand-in for the call SDK's transcription model (co.torvavel.model.transcription, renamed
// Daily client SDK, not served).
package co.torvavel.model.transcription

class TranscriptionMessageData(val text: String, val participantId: String?)

class TranscriptionStatus(val language: String?)
