// Stand-in for the phone: it launches AndroidLauncher, gives libGDX a GPU that draws nothing and a GL
// thread that calls its renderer, and taps the screen.
package com.lanvovio;

import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class Device extends Thread {
    final ActivityController<AndroidLauncher> launcher = Robolectric.buildActivity(AndroidLauncher.class).setup();
    final CoinToss game = (CoinToss) launcher.get().getApplicationListener();
    private final AndroidGraphics graphics = (AndroidGraphics) launcher.get().getGraphics();
    private int framesToDraw;

    public Device() {
        setDaemon(true);
        start();
    }

    @Override
    public void run() {
        // Also the renderer's GL10; it hands out names, compiles shaders and links programs.
        GL20 gl = (GL20) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GL20.class, GL10.class}, (proxy, method, args) -> {
            if (args != null && args[args.length - 1] instanceof IntBuffer) ((IntBuffer) args[args.length - 1]).put(0, 1);
            Class<?> type = method.getReturnType();
            return type == int.class ? 1 : type == boolean.class ? true : type == String.class ? "OpenGL ES 2.0" : null;
        });
        graphics.setGL20(gl);
        graphics.onSurfaceCreated((GL10) gl, null);
        graphics.onSurfaceChanged((GL10) gl, graphics.getWidth(), graphics.getHeight());
        try {
            while (!launcher.get().isDestroyed()) synchronized (this) {
                while (framesToDraw == 0) wait();
                sleep(16);
                graphics.onDrawFrame((GL10) gl);
                framesToDraw--;
                notifyAll();
            }
        } catch (InterruptedException switchedOff) {
        }
    }

    /** Draws n frames, then holds the next; a negative n draws on, as a phone does. */
    public synchronized void frames(int n) throws InterruptedException {
        framesToDraw = n;
        notifyAll();
        while (framesToDraw > 0) wait();
    }

    public void tap() {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            graphics.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, 100, 0));
        }
    }

    /** Finishes the activity once the game runs; libGDX's pause and destroy wait for frames. */
    public void close() throws InterruptedException {
        frames(1);
        launcher.get().finish();
        frames(-1);
        launcher.pause().stop().destroy();
    }
}
