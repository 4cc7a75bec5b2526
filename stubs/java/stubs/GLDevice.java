/*
 * Stand-in for the GL/EGL device, not a driver: Robolectric gives a GLSurfaceView no surface. Its
 * EGL chooses configs from a small table of those it supports and answers queries for them, its
 * GL answers plain driver values, and run() plays the GL thread's part for a GLSurfaceView.
 */
package stubs;

import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.sybedex.tdmm2v10jnifree.TDMM2V10test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class GLDevice {
    private static final int[] KEYS = { EGL10.EGL_RED_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_BLUE_SIZE,
            EGL10.EGL_ALPHA_SIZE, EGL10.EGL_DEPTH_SIZE, EGL10.EGL_STENCIL_SIZE, EGL10.EGL_SAMPLES };
    /** The configs this device supports, each in the order of KEYS. */
    private static final int[][] CONFIGS = { { 5, 6, 5, 0, 16, 0, 0 }, { 8, 8, 8, 8, 24, 8, 0 }, { 8, 8, 8, 8, 24, 8, 4 } };

    private static final class Config extends EGLConfig {
        final int[] values;

        Config(int[] values) {
            this.values = values;
        }
    }

    private static final EGLDisplay DISPLAY = new EGLDisplay() {};
    private static final EGL10 EGL = new Egl();
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] { GL10.class }, GLDevice::gl);

    /** The config of the current surface. */
    private static Config current = new Config(CONFIGS[0]);

    private static int attrib(Config config, int key) {
        if (key == EGL10.EGL_SAMPLE_BUFFERS)
            return config.values[6] > 0 ? 1 : 0;
        if (key == EGL10.EGL_BUFFER_SIZE)
            return config.values[0] + config.values[1] + config.values[2] + config.values[3];
        if (key == EGL14.EGL_RENDERABLE_TYPE)
            return EGL14.EGL_OPENGL_ES2_BIT;
        for (int i = 0; i < KEYS.length; i++)
            if (KEYS[i] == key)
                return config.values[i];
        return 0;
    }

    /** Implemented as a class: a proxy would initialize EGL10, whose constants need the native EGL. */
    private static final class Egl implements EGL10 {
        /**
         * This stub accepts a config when every wanted value other than EGL_DONT_CARE is at most
         * the config's own, and it keeps table order. A real EGL also sorts the matches by its
         * ranking rules and compares EGL_RENDERABLE_TYPE as a bit mask.
         */
        public boolean eglChooseConfig(EGLDisplay display, int[] wanted, EGLConfig[] configs, int size, int[] count) {
            int found = 0;
            for (int[] values : CONFIGS) {
                Config config = new Config(values);
                boolean matches = true;
                for (int i = 0; wanted[i] != EGL10.EGL_NONE; i += 2)
                    if (wanted[i + 1] != EGL10.EGL_DONT_CARE && attrib(config, wanted[i]) < wanted[i + 1])
                        matches = false;
                if (matches && configs != null && found < size)
                    configs[found] = config;
                if (matches)
                    found++;
            }
            count[0] = configs == null ? found : Math.min(found, size);
            return true;
        }

        /**
         * This stub always returns true and gives 0 for attributes it does not know, where a real
         * EGL returns false with EGL_BAD_ATTRIBUTE.
         */
        public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
            value[0] = attrib((Config) config, attribute);
            return true;
        }

        public String eglQueryString(EGLDisplay display, int name) {
            return name == EGL10.EGL_VENDOR ? "Stand-in EGL" : name == EGL10.EGL_VERSION ? "1.4 stand-in" : "";
        }

        // The rest belongs to the GL thread that Robolectric does not run.
        public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { throw new UnsupportedOperationException(); }
        public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { throw new UnsupportedOperationException(); }
        public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { throw new UnsupportedOperationException(); }
        public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { throw new UnsupportedOperationException(); }
        public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { throw new UnsupportedOperationException(); }
        public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { throw new UnsupportedOperationException(); }
        public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { throw new UnsupportedOperationException(); }
        public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int n, int[] a) { throw new UnsupportedOperationException(); }
        public EGLContext eglGetCurrentContext() { throw new UnsupportedOperationException(); }
        public EGLDisplay eglGetCurrentDisplay() { throw new UnsupportedOperationException(); }
        public EGLSurface eglGetCurrentSurface(int r) { throw new UnsupportedOperationException(); }
        public EGLDisplay eglGetDisplay(Object n) { throw new UnsupportedOperationException(); }
        public int eglGetError() { throw new UnsupportedOperationException(); }
        public boolean eglInitialize(EGLDisplay d, int[] v) { throw new UnsupportedOperationException(); }
        public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { throw new UnsupportedOperationException(); }
        public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { throw new UnsupportedOperationException(); }
        public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { throw new UnsupportedOperationException(); }
        public boolean eglReleaseThread() { throw new UnsupportedOperationException(); }
        public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { throw new UnsupportedOperationException(); }
        public boolean eglTerminate(EGLDisplay d) { throw new UnsupportedOperationException(); }
        public boolean eglWaitGL() { throw new UnsupportedOperationException(); }
        public boolean eglWaitNative(int e, Object b) { throw new UnsupportedOperationException(); }
    }

    private static Object gl(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
        case "glGetString":
            int name = (Integer) args[0];
            return name == GL10.GL_VENDOR ? "Stand-in GL" : name == GL10.GL_VERSION ? "OpenGL ES 2.0 stand-in"
                    : name == GL10.GL_RENDERER ? "Software stand-in"
                    : name == GLES20.GL_SHADING_LANGUAGE_VERSION ? "OpenGL ES GLSL ES 1.00 stand-in" : "";
        case "glGetIntegerv":
            ((int[]) args[1])[(Integer) args[2]] = integer((Integer) args[0]);
            return null;
        default:
            // GL calls other than these two throw in this stub, unlike a device's GL.
            throw new UnsupportedOperationException(method.getName());
        }
    }

    private static int integer(int name) {
        switch (name) {
        case GL10.GL_RED_BITS: return current.values[0];
        case GL10.GL_GREEN_BITS: return current.values[1];
        case GL10.GL_BLUE_BITS: return current.values[2];
        case GL10.GL_ALPHA_BITS: return current.values[3];
        case GL10.GL_DEPTH_BITS: return current.values[4];
        case GL10.GL_STENCIL_BITS: return current.values[5];
        case GL10.GL_SUBPIXEL_BITS: return 4;
        case GL10.GL_MAX_TEXTURE_UNITS: return 8;
        case GL10.GL_MAX_TEXTURE_SIZE: return 2048;
        case GLES20.GL_MAX_VARYING_VECTORS: return 8;
        case GLES20.GL_MAX_FRAGMENT_UNIFORM_VECTORS: return 64;
        case GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS: return 128;
        case GLES20.GL_MAX_VERTEX_ATTRIBS: return 16;
        case GLES20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS: return 4;
        case GLES20.GL_MAX_CUBE_MAP_TEXTURE_SIZE: return 2048;
        case GLES20.GL_MAX_RENDERBUFFER_SIZE: return 2048;
        // Names not in the list give 0 here, while a real glGetIntegerv raises GL_INVALID_ENUM and
        // leaves the array unchanged.
        default: return 0;
        }
    }

    private static Object field(GLSurfaceView view, String name) throws ReflectiveOperationException {
        Field field = GLSurfaceView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    /**
     * The GL thread's part: the view's config chooser, then its renderer's surface creation, the
     * surface size (the view's), and frames until the run has ended.
     */
    public static void run(GLSurfaceView view) throws ReflectiveOperationException {
        GLSurfaceView.EGLConfigChooser chooser = (GLSurfaceView.EGLConfigChooser) field(view, "mEGLConfigChooser");
        GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) field(view, "mRenderer");
        current = (Config) chooser.chooseConfig(EGL, DISPLAY);
        renderer.onSurfaceCreated(GL, current);
        renderer.onSurfaceChanged(GL, view.getWidth(), view.getHeight());
        // Frames stop once the run has finished or after 100000 frames, whereas a real GL thread
        // keeps drawing until the view pauses.
        for (int frame = 0; frame < 100000 && TDMM2V10test.benchmarkTestFinishState == 0; frame++)
            renderer.onDrawFrame(GL);
    }
}
