// Bukkit server API stand-in.
package org.bukkit.persistence;

public final class PersistentDataType<T> {

    public static final PersistentDataType<Byte> BYTE = new PersistentDataType<>();
}
