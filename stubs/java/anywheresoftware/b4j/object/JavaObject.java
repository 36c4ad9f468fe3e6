// Stand-in for the B4A runtime's JavaObject library (anywheresoftware.b4j.object), written for this project from its callers.
package anywheresoftware.b4j.object;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Calls methods by name on the wrapped object, or static methods of the wrapped class. */
public class JavaObject extends AbsObjectWrapper<Object> {
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        return this;
    }

    /** The public method of that name whose parameters take the args. */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object target = getObject();
        boolean isStatic = target instanceof Class;
        Object[] a = args == null ? new Object[0] : args;
        for (Method m : (isStatic ? (Class<?>) target : target.getClass()).getMethods())
            if (m.getName().equals(name) && fits(m.getParameterTypes(), a))
                return m.invoke(isStatic ? null : target, a);
        throw new NoSuchMethodException(name);
    }

    private static boolean fits(Class<?>[] params, Object[] args) {
        if (params.length != args.length)
            return false;
        for (int i = 0; i < args.length; i++) {
            Class<?> boxed = MethodType.methodType(params[i]).wrap().returnType();
            if (args[i] == null ? params[i].isPrimitive() : !boxed.isInstance(args[i]))
                return false;
        }
        return true;
    }
}
