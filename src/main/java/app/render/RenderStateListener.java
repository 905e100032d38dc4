/*
 * Declares a single callback that takes a render object and a boolean flag.
 */
package app.render;

public interface RenderStateListener {
    void onRenderChanged(com.shuyu.gsyvideoplayer.render.glrender.c_2 render, boolean pipApp);
}
