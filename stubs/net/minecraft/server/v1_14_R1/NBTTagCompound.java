// Stands in for the Minecraft server's own classes: an NBT compound of named values.
package net.minecraft.server.v1_14_R1;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
    private final Map<String, Object> values = new HashMap<>();

    public void setBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    public NBTTagCompound copy() {
        NBTTagCompound copy = new NBTTagCompound();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && values.equals(((NBTTagCompound) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
