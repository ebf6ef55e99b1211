package ima.dai;

/** Configuration of the page's DAI plugin; the bridge takes it but reads nothing from it. */
public final class DaiPluginConfig {
}
