// Stand-in for AnyLayer (per.goweii.anylayer): makes layers; dialog() is a dialog over the
// screen in front, so callers pass no context.
package per.goweii.anylayer;

public class AnyLayer {

    private AnyLayer() {
    }

    public static Layer dialog() {
        return new Layer();
    }
}
