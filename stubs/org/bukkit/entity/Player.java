// Server API stand-in.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends Entity implements CommandSender {
    public boolean op;
    public final List<String> messages = new ArrayList<>();
    private final Inventory inventory = new Inventory();

    public boolean isOp() {
        return op;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public void sendMessage(String message) {
        // Stores messages in a list instead of sending them, unlike Bukkit.
        messages.add(message);
    }
}
