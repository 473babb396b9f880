package CustomView;

/**
 * String joining helpers: each joins its arguments exactly as Java string concatenation does, so
 * a null argument becomes the text "null".
 */
public final class b {
    private b() {
    }

    public static String n(Object first, Object second) {
        return first + "" + second;
    }

    public static String s(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }
}
