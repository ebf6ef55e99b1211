package app.options;

/** A settings-menu option, as the menu view takes it. No view model writes one yet. */
public final class MenuOption {
}
