/*
 * Wraps a processor and a task type in a Runnable; when run, it passes the processor to one of two
 * static actions, chosen by the type.
 */
package app.video;

import co.torvavel.internal.camera.BanubaVideoProcessor;
import co.torvavel.internal.camera.BanubaVideoProcessor$3;

public final class VideoProcessorTask implements Runnable {
    public final int taskType;
    public final BanubaVideoProcessor processor;

    /**
     * Construction has no side effects; the processor is acted on only when run is called, on
     * whatever thread executes the task.
     */
    public VideoProcessorTask(BanubaVideoProcessor banubaVideoProcessor, int taskType) {
        this.taskType = taskType;
        this.processor = banubaVideoProcessor;
    }

    @Override
    public final void run() {
        // taskType 0 runs the processor's own action, any other value the inner callback's
        switch (this.taskType) {
            case 0:
                BanubaVideoProcessor.a(this.processor);
                return;
            // Every non-zero type, negative values included, reaches this branch.
            default:
                BanubaVideoProcessor$3.a(this.processor);
                return;
        }
    }
}
