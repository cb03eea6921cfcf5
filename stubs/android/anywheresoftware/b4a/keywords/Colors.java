// Stand-in for the B4A runtime's Colors keywords.
package anywheresoftware.b4a.keywords;

public class Colors {
    public static final int Black = 0xFF000000;
    public static final int Red = 0xFFFF0000;
}
