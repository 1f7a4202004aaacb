/*
 * Returns the hand-written AdUnlocksSerializer singleton as the companion's serializer.
 */
package app.models;

import kotlinx.serialization.KSerializer;

public final class AdUnlocksCompanion {
    public final KSerializer serializer() {
        return AdUnlocksSerializer.INSTANCE;
    }
}
