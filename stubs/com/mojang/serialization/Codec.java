// Stand-in for DataFixerUpper's codec: decodes a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;

@FunctionalInterface
public interface Codec<A> {
    /**
     * Host: builds the value from its JSON form.
     */
    A decode(JsonObject json);
}
