// Stand-in for the player SDK's IMA module marker (the module's artifact is not served): its presence
// on the class path tells the player page loader that the IMA module is in the app, here with the IMA
// stand-in, so the page gets the IMA and DAI plugins.
package com.jwplayer.modules;

public final class ImaModuleIndicator {
}
