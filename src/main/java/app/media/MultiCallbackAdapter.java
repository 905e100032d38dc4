/*
 * Implements many unrelated CameraX, Media3, Compose, Sentry and Guava callback interfaces in one
 * class, with the final int mode, set at construction and the only state, choosing behaviour.
 * apply_2, b, i, m, l and j each map a few mode values to cases and send every other value to a
 * default branch, while the remaining methods ignore mode, so an instance must be built with the
 * mode its caller's method expects.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.internal.e_2;
import androidx.camera.core.o3_2;
import androidx.camera.core.r1_2;
import androidx.camera.core.t2_2;
import androidx.camera.lifecycle.l_2;
import androidx.camera.video.internal.encoder.l0_2;
import androidx.camera.video.internal.encoder.o_2;
import androidx.camera.video.internal.encoder.y_2;
import androidx.camera.video.internal.f_2;
import androidx.compose.animation.core.j0_2;
import androidx.compose.animation.core.r0_2;
import androidx.compose.animation.core.s0_2;
import androidx.compose.animation.core.t0_2;
import androidx.compose.ui.graphics.colorspace.i_2;
import androidx.compose.ui.text.f1_2;
import androidx.compose.ui.text.input.m1_2;
import androidx.compose.ui.text.input.n0_2;
import androidx.compose.ui.text.input.n1_2;
import androidx.core.splashscreen.c_2;
import androidx.media3.common.a0_2;
import androidx.media3.common.g0_2;
import androidx.media3.common.k_2;
import androidx.media3.common.q_2;
import androidx.media3.common.r_2;
import androidx.media3.common.util.t_2;
import androidx.media3.common.util.u_2;
import androidx.media3.datasource.cache.g_2;
import androidx.media3.datasource.s_2;
import androidx.media3.exoplayer.drm.n_2;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.j_2;

import com.google.common.base.w_2;

import io.sentry.g6_2;
import io.sentry.n5_2;
import io.sentry.o0_2;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.UUID;
import java.util.concurrent.Executor;

import mapping.Mapper;

import unnamed.ProviderToken;

public final class MultiCallbackAdapter implements g6_2.d_2, Mapper, t2_2.c_2, o_2, f_2.a_2, r0_2, i_2, f1_2, n1_2, c_2.d_2, k_2, w_2, g_2, t_2.b_2, androidx.media3.exoplayer.drm.i_2.b_2, n_2.g_2, androidx.media3.exoplayer.image.b_2.a_2, j_2.a_2.a_3, androidx.media3.extractor.t_2 {
    // Selects which of the callback behaviours this instance provides
    public final int mode;

    public MultiCallbackAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * The token is ignored and mode is fixed at 6, so apply_2 returns l_2.b and every other
     * switching method takes its default branch.
     */
    public MultiCallbackAdapter(ProviderToken token) {
        this.mode = 6;
    }

    /**
     * Mode 3 returns the input, modes 1 and 2 return null, mode 5 wraps the input in a new
     * processing.k_2, and mode 6 returns a shared static; any other mode casts to a0_2 and builds
     * "a: b" from its fields, throwing ClassCastException on another type.
     */
    @Override
    public final Object apply_2(Object obj) {
        switch (this.mode) {
            case 1:
                return null;
            case 2:
                r1_2.d_2 defaults = r1_2.C;
                return null;
            case 3:
                return obj;
            case 5:
                return new androidx.camera.core.processing.k_2((androidx.camera.core.r0_2) obj);
            case 6:
                return l_2.b;
            default:
                a0_2 entry = (a0_2) obj;
                int value = r_2.N;
                return entry.a + ": " + entry.b;
        }
    }

    /**
     * Gives the request a new Surface backed by a SurfaceTexture sized to the request's b
     * dimensions and detached from any GL context, so a consumer can attach it to its own; both
     * objects also go into e_2.
     */
    @Override
    public final void a(o3_2 request) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(request.b.getWidth(), request.b.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        request.a(surface, androidx.camera.core.impl.utils.executor.b_2.a(), new e_2(0, surface, surfaceTexture));
    }

    /**
     * Mode 25 returns FlacExtractor's (int) constructor only when FlacLibrary.isAvailable()
     * returns TRUE, else null; any other mode returns MidiExtractor's no-arg constructor. Missing
     * classes or methods surface as the declared reflective exceptions.
     */
    @Override
    public final Constructor b() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        int[] order = j_2.e;
        Constructor constructor = null;
        switch (this.mode) {
            case 25:
                // isAvailable is static, hence the null receiver; matching against Boolean.TRUE
                // sends false or null results to the null return.
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke((Object) null, (Object[]) null))) {
                    constructor = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE);
                    break;
                }
                break;
            default:
                constructor = Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
                break;
        }
        return constructor;
    }

    @Override
    public final y_2 c(Executor executor, androidx.camera.video.internal.encoder.n_2 config, int type) throws l0_2 {
        return new y_2(executor, config, type);
    }

    @Override
    public final n5_2 d(n5_2 event, o0_2 hint) {
        return SentryEventFilter.filter(event, hint);
    }

    @Override
    public final void f(Object listener, q_2 flags) {
    }

    /**
     * Any non-null h is returned, even an empty one; only a null h falls back to a.toString().
     */
    @Override
    public final String h(s_2 spec) {
        String str = spec.h;
        return str != null ? str : spec.a.toString();
    }

    /**
     * Modes 27 and 28 give one AMR or FLAC extractor, any other mode one FLV extractor, and each
     * call builds new instances.
     */
    @Override
    public final Extractor[] i() {
        switch (this.mode) {
            case 27:
                return new Extractor[]{new androidx.media3.extractor.amr.AmrExtractor()};
            case 28:
                return new Extractor[]{new androidx.media3.extractor.flac.FlacExtractor()};
            default:
                return new Extractor[]{new androidx.media3.extractor.flv.FlvExtractor()};
        }
    }

    @Override
    public final double m(double d) {
        // Modes 11 and 12 work on |d| and restore the sign with copySign, so m(-x) = -m(x); other
        // modes return d unchanged.
        switch (this.mode) {
            case 11: {
                // sRGB encoding curve
                float[] values = androidx.compose.ui.graphics.colorspace.e_2.a;
                double abs = Math.abs(d);
                // d = 0.5 takes the power branch: (0.5^0.41667 - 0.05213) / 0.94787 ≈ 0.735; d =
                // 0.001 takes the linear one: 0.001 / 0.07740 ≈ 0.0129.
                if (abs >= 0.0031308049535603718d) {
                    abs = (Math.pow(abs, 0.4166666666666667d) - 0.05213270142180095d) / 0.9478672985781991d;
                } else {
                    abs /= 0.07739938080495357d;
                }
                return Math.copySign(abs, d);
            }
            case 12: {
                // sRGB decoding curve
                float[] values = androidx.compose.ui.graphics.colorspace.e_2.a;
                double abs = Math.abs(d);
                // d = 0.5 gives (0.94787 × 0.5 + 0.05213)^2.4 ≈ 0.214; d = 0.04 is linear, 0.04 ×
                // 0.07740 ≈ 0.0031.
                if (abs >= 0.04045d) {
                    abs = Math.pow(0.9478672985781991d * abs + 0.05213270142180095d, 2.4d);
                } else {
                    abs *= 0.07739938080495357d;
                }
                return Math.copySign(abs, d);
            }
            default:
                return d;
        }
    }

    /**
     * Decoding goes through datasource.f_2.a; a g0_2 is rethrown with the array size and requested
     * length in the message, and other IOExceptions are wrapped as they are.
     */
    public final Bitmap decodeImage(int length, byte[] bArr) throws androidx.media3.exoplayer.image.f_2 {
        try {
            return androidx.media3.datasource.f_2.a(bArr, length, null, -1);
        } catch (g0_2 e) {
            throw new androidx.media3.exoplayer.image.f_2("Could not decode image data with BitmapFactory. (data.length = " + bArr.length + ", input length = " + length + ")", e);
        } catch (IOException e5) {
            throw new androidx.media3.exoplayer.image.f_2(e5);
        }
    }

    /**
     * Mode 14 calls first.j(second); other modes reverse roles, passing first.c() to second.a.
     */
    @Override
    public final boolean l(h1.j_2 first, h1.j_2 second) {
        switch (this.mode) {
            case 14:
                return first.j(second);
            default:
                return second.a(first.c());
        }
    }

    @Override
    public final androidx.camera.video.internal.g_2 k(androidx.camera.video.a0_2 source) {
        return new androidx.camera.video.internal.g_2(source);
    }

    @Override
    public final m1_2 g(androidx.compose.ui.text.f_2 text) {
        return new m1_2(text, n0_2.a_2.a);
    }

    @Override
    public final float j(float f) {
        switch (this.mode) {
            case 9: {
                // Bounce easing
                int value = s0_2.a;
                float f2;
                // Mode 9 bounces in four parabolic segments ending near 4/11, 8/11 and 10/11; each
                // reaches 1 at its boundaries, so j(0) = 0 and j(1) = 1. E.g. f = 0.5: t ≈
                // -0.04545, 7.5625·t² = 0.015625, result 0.765625. Other modes return f.
                if (f < 0.36363637f) {
                    f2 = 7.5625f * f * f;
                } else if (f < 0.72727275f) {
                    float t = f - 0.54545456f;
                    f2 = 7.5625f * t * t + 0.75f;
                } else if (f < 0.90909094f) {
                    float t = f - 0.8181818f;
                    f2 = 7.5625f * t * t + 0.9375f;
                } else {
                    float t = f - 0.95454544f;
                    f2 = 7.5625f * t * t + 0.984375f;
                }
                return f2;
            }
            default: {
                j0_2 easing = t0_2.a;
                return f;
            }
        }
    }

    /**
     * Any Exception while building the q_2 for this UUID is logged under the FrameworkMediaDrm tag
     * and replaced by a new l_2 instance, so callers get an object rather than the exception.
     */
    @Override
    public final n_2 n(UUID uuid) {
        try {
            return new androidx.media3.exoplayer.drm.q_2(uuid);
        } catch (Exception e) {
            u_2.d("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
            return new androidx.media3.exoplayer.drm.l_2();
        }
    }

    @Override
    public final void release() {
    }
}
