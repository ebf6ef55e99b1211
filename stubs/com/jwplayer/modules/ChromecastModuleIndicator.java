// Stand-in for the player SDK's Chromecast module marker (the module's artifact is not served): its presence
// on the class path turns on ModuleFlag.CHROMECAST, as the cast module in the app would, here with the cast
// framework stand-in, so the cast menu and the page's casting plugins are in.
package com.jwplayer.modules;

public final class ChromecastModuleIndicator {
}
