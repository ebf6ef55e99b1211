// Placeholder for the IAB Open Measurement service script (the omid service JavaScript that ad sessions
// load into their WebView). The real script is not part of this project and no script runs here; the
// Open Measurement stand-in in stubs/ does the sessions' work natively.
