// Stands in for the device's OpenGL ES 2.0 driver (GL20, and the GL10 handed to the renderer): draws nothing.
package pl.evvinex.stubs;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import javax.microedition.khronos.opengles.GL10;

/** A GL that hands out ids, reports compiled shaders and linked programs, and keeps the viewport and scissor box. */
public final class StubGL20 {
  public static final String VERSION = "OpenGL ES 2.0";
  /** Viewport and scissor box as last set, in GL pixels (origin bottom left). */
  public static final int[] viewport = new int[4];
  public static final int[] scissor = new int[4];
  public static volatile boolean scissorTest;
  private static int nextId = 1;

  private StubGL20() {}

  public static GL20 gl20() {
    return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
        (proxy, m, args) -> answer(m, args));
  }

  public static GL10 gl10() {
    return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
        (proxy, m, args) -> answer(m, args));
  }

  public static void resetState(int width, int height) {
    set(viewport, 0, 0, width, height);
    set(scissor, 0, 0, width, height);
    scissorTest = false;
  }

  private static synchronized Object answer(Method m, Object[] a) {
    String n = m.getName();
    switch (n) {
      case "glGenTexture": case "glGenBuffer": case "glGenFramebuffer": case "glGenRenderbuffer":
      case "glCreateProgram": case "glCreateShader":
        return nextId++;
      case "glGenTextures": case "glGenBuffers": case "glGenFramebuffers": case "glGenRenderbuffers":
        if (a.length == 2 && a[1] instanceof IntBuffer) {
          IntBuffer b = (IntBuffer) a[1];
          for (int i = 0; i < (Integer) a[0] && b.position() + i < b.limit(); i++) b.put(b.position() + i, nextId++);
        }
        return null;
      case "glGetShaderiv": case "glGetProgramiv":
        // Compile, link and validate status always come back as GL_TRUE and every other shader or
        // program parameter as 0, where a real driver reports failures.
        return fill(a[2], (Integer) a[1] == GL20.GL_COMPILE_STATUS || (Integer) a[1] == GL20.GL_LINK_STATUS
            || (Integer) a[1] == GL20.GL_VALIDATE_STATUS ? GL20.GL_TRUE : 0);
      case "glGetIntegerv":
        if ((Integer) a[0] == GL20.GL_VIEWPORT) return copy(viewport, a[1]);
        if ((Integer) a[0] == GL20.GL_SCISSOR_BOX) return copy(scissor, a[1]);
        // Any other integer query fills the whole buffer with 4096 instead of the driver's real
        // value.
        return fill(a[1], 4096);
      case "glCheckFramebufferStatus":
        return GL20.GL_FRAMEBUFFER_COMPLETE;
      case "glGetString":
        return (Integer) a[0] == GL20.GL_VERSION ? VERSION : (Integer) a[0] == GL20.GL_EXTENSIONS ? "" : "stub";
      case "glViewport":
        set(viewport, (Integer) a[0], (Integer) a[1], (Integer) a[2], (Integer) a[3]);
        return null;
      case "glScissor":
        set(scissor, (Integer) a[0], (Integer) a[1], (Integer) a[2], (Integer) a[3]);
        return null;
      case "glEnable": case "glDisable":
        if ((Integer) a[0] == GL20.GL_SCISSOR_TEST) scissorTest = n.equals("glEnable");
        return null;
      // Every other call draws nothing and returns 0, false, an empty string or null by its return
      // type.
      default:
        return zero(m.getReturnType());
    }
  }

  private static Object zero(Class<?> t) {
    if (t == String.class) return "";
    if (t == boolean.class) return false;
    if (t == int.class) return 0;
    if (t == float.class) return 0f;
    if (t == long.class) return 0L;
    return null;
  }

  private static Object fill(Object buffer, int value) {
    if (buffer instanceof IntBuffer) {
      IntBuffer b = (IntBuffer) buffer;
      for (int i = b.position(); i < b.limit(); i++) b.put(i, value);
    } else if (buffer instanceof int[]) {
      java.util.Arrays.fill((int[]) buffer, value);
    }
    return null;
  }

  private static Object copy(int[] from, Object buffer) {
    if (buffer instanceof IntBuffer) {
      IntBuffer b = (IntBuffer) buffer;
      for (int i = 0; i < 4 && b.position() + i < b.limit(); i++) b.put(b.position() + i, from[i]);
    }
    return null;
  }

  private static void set(int[] box, int x, int y, int w, int h) {
    box[0] = x; box[1] = y; box[2] = w; box[3] = h;
  }
}
