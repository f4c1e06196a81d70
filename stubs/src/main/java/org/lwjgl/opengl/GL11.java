// Stand-in for LWJGL's GL11: the stand-in renderer answers its own strings; no native library.
package org.lwjgl.opengl;

public final class GL11 {
	public static final int GL_VENDOR = 0x1F00, GL_RENDERER = 0x1F01, GL_VERSION = 0x1F02;

	public static String glGetString(int name) {
		return name == GL_VENDOR ? "Stand-in" : name == GL_RENDERER ? "Stand-in software renderer" : "1.1 stand-in";
	}
}
