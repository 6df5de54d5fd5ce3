// Stand-in for the host (Forge for Minecraft 1.20.1), not the real class: see README.md.
package net.minecraftforge.server.permission;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.permission.nodes.PermissionNode;

/** Answers from the grants the host sets for a player (as a permissions mod would), else the node's default. */
public final class PermissionAPI {
    private static final Map<String, PermissionNode<?>> gathered = new HashMap<>();
    private static final Map<UUID, Map<String, Object>> grants = new HashMap<>();

    public static <T> T getPermission(ServerPlayer player, PermissionNode<T> node) {
        if (gathered.get(node.getNodeName()) != node) throw new IllegalStateException("Permission node " + node.getNodeName() + " was not gathered");
        Object granted = grants.getOrDefault(player.m_20148_(), Map.of()).get(node.getNodeName());
        if (granted != null) return node.getType().typeToken().cast(granted);
        return node.getDefaultResolver().resolve(player, player.m_20148_());
    }

    public static void gather(Iterable<PermissionNode<?>> nodes) {
        nodes.forEach(node -> gathered.put(node.getNodeName(), node));
    }

    public static Map<String, PermissionNode<?>> gathered() { return gathered; }

    public static void grant(ServerPlayer player, String nodeName, Object value) {
        grants.computeIfAbsent(player.m_20148_(), id -> new HashMap<>()).put(nodeName, value);
    }
}
