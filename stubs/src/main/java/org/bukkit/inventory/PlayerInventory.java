// Stands in for the Bukkit server API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

    private ItemStack itemInMainHand = new ItemStack(Material.AIR, 0);

    private ItemStack itemInOffHand = new ItemStack(Material.AIR, 0);

    public ItemStack getItemInMainHand() {
        return itemInMainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        itemInMainHand = item;
    }

    public ItemStack getItemInOffHand() {
        return itemInOffHand;
    }

    public void setItemInOffHand(ItemStack item) {
        itemInOffHand = item;
    }
}
