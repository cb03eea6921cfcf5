// Stand-in for the B4A runtime's Bit keywords.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int Or(int a, int b) {
        return a | b;
    }

    public static int And(int a, int b) {
        return a & b;
    }

    public static int Not(int a) {
        return ~a;
    }

    public static int ShiftLeft(int a, int shift) {
        return a << shift;
    }

    public static int ShiftRight(int a, int shift) {
        return a >> shift;
    }
}
