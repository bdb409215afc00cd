// Stand-in for Android's EGLContext, whose EGL is native: this EGL offers one config and answers every
// call with success.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

public abstract class EGLContext {
    public static EGL getEGL() {
        return (EGL) Proxy.newProxyInstance(EGL.class.getClassLoader(), new Class<?>[] {EGL10.class}, (egl, method, args) -> {
            if (method.getName().equals("eglChooseConfig")) ((int[]) args[4])[0] = 1;
            return method.getReturnType() == boolean.class ? true : null;
        });
    }
}
