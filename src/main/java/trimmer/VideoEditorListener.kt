package trimmer

/**
 * The screen that hosts a VideoEditor. The editor reports back through the screen itself
 * (VideoTrimmingFragment), so this only marks the host.
 */
interface VideoEditorListener
