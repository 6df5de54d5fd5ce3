// Stand-in for the host (Forge for Minecraft 1.20.1), not the real class: see README.md.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** A received message's context; the sender is set only on the server side. */
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** Runs the work right away, on the thread that handles the message. */
        public void enqueueWork(Runnable runnable) { runnable.run(); }

        public ServerPlayer getSender() { return sender; }

        /** Each message here is handled where it arrives, so nothing else waits for this. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
