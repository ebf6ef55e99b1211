/*
 * Marker listener type that extends EventData and declares no callback.
 */
package payload;

import core.EventData;

public interface ProviderOpenEvent extends EventData {
}
