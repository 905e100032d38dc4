/*
 * Callback that receives a single Attachment to be attached.
 */
package app.mention;

import attachment.Attachment;

public interface AttachmentListener {
    void attach(Attachment attachment);
}
