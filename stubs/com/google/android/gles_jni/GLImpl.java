// Stand-in for Android's GLImpl, native code that EGL10's constants create: it holds nothing.
package com.google.android.gles_jni;

public class GLImpl {
}
