// Stand-in for the ad service's ad request: carries nothing, since no ad is ever loaded.
package unnamed;

public final class gv {
}
