// Stand-in for the B4A runtime's Colors keywords.
package anywheresoftware.b4a.keywords;

public class Colors {
    public static final int Black = 0xFF000000;
    public static final int White = 0xFFFFFFFF;
    public static final int Red = 0xFFFF0000;
    public static final int Transparent = 0;

    public static int ARGB(int a, int r, int g, int b) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static int RGB(int r, int g, int b) {
        return ARGB(255, r, g, b);
    }
}
