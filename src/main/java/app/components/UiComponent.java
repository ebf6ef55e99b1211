package app.components;

/** A view that is one component of the player's controls UI. */
public interface UiComponent {
}
