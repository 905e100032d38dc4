/*
 * Packages a frame byte array, a target object and a task type into a Runnable; when run, it
 * passes the frame to one of two methods on that target, chosen by the type.
 */
package app.video;

import co.torvavel.internal.camera.b_2;

public final class CameraFrameTask implements Runnable {
    public final int taskType;
    public final b_2 camera;
    public final byte[] frameData;

    /**
     * Keeps the array reference as given, so any changes made to the array before run executes are
     * what the target receives.
     */
    public CameraFrameTask(b_2 camera, byte[] frameData, int taskType) {
        this.taskType = taskType;
        this.camera = camera;
        this.frameData = frameData;
    }

    @Override
    public final void run() {
        // taskType 0 hands the frame to b(), any other value to a()
        switch (this.taskType) {
            case 0:
                this.camera.b(this.frameData);
                return;
            default:
                this.camera.a(this.frameData);
                return;
        }
    }
}
