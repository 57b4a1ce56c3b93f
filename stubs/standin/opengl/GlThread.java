/*
 * Stand-in for the GL thread that Android's GLSurfaceView runs and for the GPU behind it, neither of
 * which Robolectric has. It calls the activity's renderer as Android would: onSurfaceCreated and
 * onSurfaceChanged with the view's size whenever the surface is new (at first, and after every
 * pause), then onDrawFrame once a frame, about 60 a second, letting the UI thread run between
 * frames. While the activity is paused it draws nothing. Its GL10 draws nothing either: it counts
 * the calls it gets, hands out texture ids and answers everything else with zeroes.
 */
package standin.opengl;

import android.app.Activity;
import android.app.Application;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

public class GlThread implements Application.ActivityLifecycleCallbacks {
    public static final long FRAME_NANOS = 1000000000L / 60;

    /** How often each GL10 method was called, by name. */
    public final Map<String, Integer> calls = new TreeMap<String, Integer>();
    public final GL10 gl;
    final View view;
    final GLSurfaceView.Renderer renderer;
    final Runnable uiThread;
    boolean paused, surface;
    int textureIds, frames;

    /** The activity must fill itself with a GLSurfaceView and be its renderer. */
    public GlThread(Activity activity, Runnable uiThread) {
        this.view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.renderer = (GLSurfaceView.Renderer) activity;
        this.uiThread = uiThread;
        activity.registerActivityLifecycleCallbacks(this);
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class)
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                : "GL10 stand-in";
                    calls.merge(method.getName(), 1, Integer::sum);
                    if (method.getName().equals("glGenTextures"))
                        for (int i = 0; i < (Integer) args[0]; i++)
                            ((int[]) args[1])[(Integer) args[2] + i] = ++textureIds;
                    Class<?> type = method.getReturnType();
                    return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
                });
    }

    /** Runs frames for the given seconds, paced like a 60 Hz display. */
    public void run(float seconds) throws InterruptedException {
        long start = System.nanoTime();
        for (long next = start + FRAME_NANOS; next - start <= seconds * 1e9; next += FRAME_NANOS) {
            frame();
            long wait = next - System.nanoTime();
            if (wait > 0)
                Thread.sleep(wait / 1000000, (int) (wait % 1000000));
        }
    }

    /** One frame, drawn at once, then the UI thread's turn. */
    public void frame() {
        if (!paused) {
            if (!surface) {
                renderer.onSurfaceCreated(gl, null);
                renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
                surface = true;
            }
            renderer.onDrawFrame(gl);
            if (++frames % 60 == 0)
                Log.d("GlThread", frames + " frames, GL calls so far: " + calls);
        }
        uiThread.run();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        surface = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
