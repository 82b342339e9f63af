// Stand-in for the ad service's banner sizes; e is the size the app asks for.
package unnamed;

public final class gx {
    public static final gx e = new gx();
}
