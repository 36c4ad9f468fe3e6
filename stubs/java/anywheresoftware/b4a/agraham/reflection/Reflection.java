// Stand-in for the B4A runtime's Reflection library (anywheresoftware.b4a.agraham.reflection), written for this project from its callers.
package anywheresoftware.b4a.agraham.reflection;

/** Calls methods of Target by name, with B4A's type names ("java.lang.int", an enum class...). */
public class Reflection {
    public Object Target;

    public Object RunMethod2(String method, String arg, String type) throws Exception {
        return RunMethod4(method, new Object[] {arg}, new String[] {type});
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        Class<?>[] classes = new Class<?>[types.length];
        Object[] values = new Object[args.length];
        for (int i = 0; i < types.length; i++) {
            classes[i] = type(types[i]);
            values[i] = value(args[i], classes[i]);
        }
        return Target.getClass().getMethod(method, classes).invoke(Target, values);
    }

    private static Class<?> type(String name) throws ClassNotFoundException {
        switch (name) {
            case "java.lang.int":
                return int.class;
            case "java.lang.float":
                return float.class;
            case "java.lang.boolean":
                return boolean.class;
            default:
                return Class.forName(name);
        }
    }

    /** The value as the type: numbers and booleans from their text, an enum constant from its name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object value(Object v, Class<?> type) {
        if (type == int.class)
            return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt((String) v);
        if (type == float.class)
            return v instanceof Number ? ((Number) v).floatValue() : Float.parseFloat((String) v);
        if (type == boolean.class)
            return v instanceof Boolean ? v : Boolean.parseBoolean((String) v);
        if (type.isEnum() && v instanceof String)
            return Enum.valueOf((Class) type, (String) v);
        return v;
    }
}
