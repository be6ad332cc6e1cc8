package com.fenrovo.stubs;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES, which cannot run here: a GL10 that draws nothing and
 * records each call with its arguments, one line a call. glGenTextures hands out new texture
 * names; every other call answers zero.
 */
public class RecordingGL implements InvocationHandler {
	public final List<String> calls=new ArrayList<>();
	public final GL10 gl=(GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, this);

	private int textures;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if(method.getName().equals("glGenTextures"))
			for(int i=0; i<(int) args[0]; i++)
				((int[]) args[1])[(int) args[2]+i]=++textures;
		calls.add(method.getName()+"("+(args==null ? "" : Arrays.deepToString(args).replaceAll("^\\[|\\]$", ""))+")");
		Class<?> type=method.getReturnType();
		// Queries get zero back and their output arrays stay unfilled, unlike real GL, which
		// writes results into them.
		return type.isPrimitive() && type!=void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
	}
}
