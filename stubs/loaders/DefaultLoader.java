// Stand-in for the Glide ModelLoader that a factory without dependencies builds; it holds nothing.
package loaders;

import json.JsonLoader;

public final class DefaultLoader implements JsonLoader {
}
