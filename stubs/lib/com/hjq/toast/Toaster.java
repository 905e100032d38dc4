// Stand-in for Toaster (com.github.getActivity:Toaster), which Maven Central does not serve.
// Only the members the app calls; toasts are shown through android.widget.Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.IToastStyle;

public final class Toaster {

    private static Application sApplication;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Toaster() {}

    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * This also turns true after any show or string lookup has found the running application
     * through application(), even if init was never called. In the library, only init makes it
     * true.
     */
    public static boolean isInit() {
        return sApplication != null;
    }

    public static void show(int id) {
        show(stringOf(id));
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }

    public static void show(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        show(params);
    }

    public static void showShort(int id) {
        showShort(stringOf(id));
    }

    public static void showShort(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        params.duration = Toast.LENGTH_SHORT;
        show(params);
    }

    public static void showLong(int id) {
        showLong(stringOf(id));
    }

    public static void showLong(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        params.duration = Toast.LENGTH_LONG;
        show(params);
    }

    public static void show(ToastParams params) {
        if (params == null || params.text == null || params.text.length() == 0) {
            return;
        }
        Runnable task = () -> {
            Context context = application();
            if (context == null) {
                return;
            }
            // A text longer than 20 characters stays longer, as the library's default duration does.
            int duration = params.duration >= 0 ? params.duration
                    : (params.text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            Toast toast;
            if (params.style != null) {
                toast = new Toast(context);
                View view = params.style.createView(context);
                View message = view.findViewById(android.R.id.message);
                if (message instanceof TextView) {
                    ((TextView) message).setText(params.text);
                }
                toast.setView(view);
                toast.setDuration(duration);
                toast.setGravity(params.style.getGravity(), params.style.getXOffset(), params.style.getYOffset());
            } else {
                toast = Toast.makeText(context, params.text, duration);
            }
            toast.show();
        };
        if (params.delayMillis > 0) {
            HANDLER.postDelayed(task, params.delayMillis);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    private static CharSequence stringOf(int id) {
        Context context = application();
        if (context == null) {
            return String.valueOf(id);
        }
        try {
            return context.getResources().getText(id);
        } catch (Exception e) {
            return String.valueOf(id);
        }
    }

    /** The application given to init, else the running one (the library requires init first). */
    private static Application application() {
        if (sApplication == null) {
            try {
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
                // no running application
            }
        }
        return sApplication;
    }
}
