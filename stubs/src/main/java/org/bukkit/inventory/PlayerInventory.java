// Bukkit server API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

    private ItemStack itemInMainHand = new ItemStack(Material.AIR, 0);
    /**
     * The off hand always holds empty air here, with no setter, unlike Bukkit.
     */
    private final ItemStack itemInOffHand = new ItemStack(Material.AIR, 0);

    public ItemStack getItemInMainHand() {
        return itemInMainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        itemInMainHand = item;
    }

    public ItemStack getItemInOffHand() {
        return itemInOffHand;
    }
}
