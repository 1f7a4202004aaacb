package app.serializers;

import encoding.EncoderRegistry;
import support.TaggedValue;

/** Registers the default encoder for this class and {@link RegisteredType}. */
public abstract class SerializerRegistry {
  
  /** The registrations, wrapped with kind 19. */
  public static final TaggedValue registry;
  
  static {
    EncoderRegistry r = new EncoderRegistry();
    // Both classes map to the same shared encoder instance.
    r.register(SerializerRegistry.class, DefaultEncoder.INSTANCE);
    r.register(RegisteredType.class, DefaultEncoder.INSTANCE);
    registry = new TaggedValue(19, r);
  }
}
