/*
 * Declares an empty final class implementing the pixel-buffer provider interface nested in the
 * imported FrameOutput type.
 */
package app.video;

import com.banuba.sdk.output.FrameOutput;

public final class BanubaFrameOutput implements FrameOutput.IFramePixelBufferProvider {
}
