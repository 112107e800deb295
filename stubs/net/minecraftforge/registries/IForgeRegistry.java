// Stand-in for Forge's registry: ids to values.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> entry : values.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Host: the value registered under an id, or null.
     */
    public V getValue(ResourceLocation key) {
        return values.get(key);
    }

    public void register(ResourceLocation key, V value) {
        values.put(key, value);
    }
}
