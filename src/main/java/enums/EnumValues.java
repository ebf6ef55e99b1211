package enums;

/** Compares enum values kept as ints. */
public final class EnumValues {
    private EnumValues() {
    }

    public static boolean equal(int a, int b) {
        return a == b;
    }
}
