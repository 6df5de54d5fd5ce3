package com.dralevio.permission;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.server.permission.PermissionAPI;
import net.minecraftforge.server.permission.events.PermissionGatherEvent;
import net.minecraftforge.server.permission.nodes.PermissionNode;
import net.minecraftforge.server.permission.nodes.PermissionTypes;

/**
 * Определение прав доступа для мода
 */
public class ModPermissions {
    // Узел для редактирования водительских удостоверений
    // Используем упрощенную проверку через checker
    public static final PermissionNode<Boolean> PRAVA_EDIT = new PermissionNode<>(
            "dralevio",
            "prava.edit",
            PermissionTypes.BOOLEAN,
            (player, playerUUID, contexts) -> {
                // Операторы (уровень 2+) и креативные режимы имеют доступ
                if (player == null) return false;
                // A null player can't be checked, so the default is false. Both nodes share this
                // same two-check default.
                return player.m_20310_(2) || player.m_7500_();
            }
    );

    // Узел для выдачи прав
    // Используем упрощенную проверку через checker
    public static final PermissionNode<Boolean> PRAVA_ROOT = new PermissionNode<>(
            "dralevio",
            "prava",
            PermissionTypes.BOOLEAN,
            (player, playerUUID, contexts) -> {
                // Операторы (уровень 2+) и креативные режимы имеют доступ
                if (player == null) return false;
                // Same default as PRAVA_EDIT, so by default whoever can edit can also grant.
                return player.m_20310_(2) || player.m_7500_();
            }
    );

    /**
     * Событие сбора узлов
     */
    public static void onPermissionGather(PermissionGatherEvent.Nodes event) {
        // Both nodes must be added here. PermissionAPI lookups resolve only nodes gathered during
        // this event.
        event.addNodes(PRAVA_EDIT, PRAVA_ROOT);
    }

    /**
     * Проверяет, имеет ли игрок право на редактирование водительских удостоверений
     */
    public static boolean hasPravaEditPermission(Player player) {
        // Without a player there is nothing to check, so access is refused.
        if (player == null) return false;

        // Креативный режим дает доступ
        if (player.m_7500_()) {
            return true;
        }

        // Операторы (уровень 2+) имеют доступ
        if (player.m_20310_(2)) {
            return true;
        }

        // Иначе проверяем через PermissionAPI
        if (player instanceof ServerPlayer) {
            // PermissionAPI takes a ServerPlayer, so a client-side Player always gets false past
            // the two checks above.
            try {
                ServerPlayer serverPlayer = (ServerPlayer) player;

                // Проверяем персональное право
                Boolean editPermission = PermissionAPI.getPermission(
                        serverPlayer,
                        PRAVA_EDIT
                );

                // A null result throws on unboxing and falls into the catch below, giving false.
                if (editPermission) {
                    return true;
                }

                // Проверяем root право (если игрок может выдавать права, значит может редактировать и удостоверения)
                Boolean rootPermission = PermissionAPI.getPermission(
                        serverPlayer,
                        PRAVA_ROOT
                );

                // Root permission implies edit, so granting PRAVA_ROOT alone is enough for
                // editing.
                return rootPermission;
            } catch (Exception e) {
                // Если проверка не сработала, возвращаем false
                return false;
            }
        }

        return false;
    }
}
