// Stand-in for the ad service's request builder: a() builds an empty request.
package unnamed;

public final class gw {
    public gv a() {
        return new gv();
    }
}
