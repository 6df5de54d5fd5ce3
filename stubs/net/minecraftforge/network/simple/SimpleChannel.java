// Stand-in for the host (Forge for Minecraft 1.20.1), not the real class: see README.md.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Carries messages between the server and the one connected client: each message is encoded, its
 * bytes recorded, decoded into a new message and handed to the handler on the other side.
 */
public class SimpleChannel {
    public record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                             Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                             NetworkDirection direction) {}

    /** What went over the wire: the message type, its direction and its bytes after the index. */
    public record Sent(Class<?> type, NetworkDirection direction, byte[] bytes) {
        public FriendlyByteBuf read() { return new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes)); }
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new LinkedHashMap<>();
    private final Map<Integer, Message<?>> byIndex = new LinkedHashMap<>();
    private final List<Sent> sent = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(index, type, encoder, decoder, handler, direction.orElse(null));
        if (byIndex.putIfAbsent(index, message) != null || byType.putIfAbsent(type, message) != null) {
            throw new IllegalArgumentException("Message index " + index + " or type " + type.getName() + " registered twice on " + name);
        }
    }

    /** From the client to the server, as the connected client's player; nothing goes without a client. */
    public <M> void sendToServer(M message) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) deliver(message, NetworkDirection.PLAY_TO_SERVER, player.serverPlayer());
    }

    /** To a player's client; nothing goes when that player has no client connected. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && player.serverPlayer() == target.player()) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> registered = (Message<M>) byType.get(message.getClass());
        if (registered == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        if (registered.direction() != null && registered.direction() != direction) {
            throw new IllegalStateException(message.getClass().getSimpleName() + " may not be sent " + direction);
        }
        ByteBuf wire = Unpooled.buffer();
        FriendlyByteBuf out = new FriendlyByteBuf(wire);
        // Forge writes the index as one byte, so its indexes stop at 255; here it takes four.
        out.writeInt(registered.index());
        registered.encoder().accept(message, out);

        Message<M> received = (Message<M>) byIndex.get(wire.readInt());
        byte[] bytes = new byte[wire.readableBytes()];
        wire.readBytes(bytes);
        sent.add(new Sent(received.type(), direction, bytes));
        FriendlyByteBuf in = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
        M decoded = received.decoder().apply(in);
        if (in.readableBytes() > 0) throw new IllegalStateException(in.readableBytes() + " bytes left after decoding " + received.type().getSimpleName());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the sending thread; in Forge it runs on the network thread
        // when the bytes arrive.
        received.handler().accept(decoded, () -> context);
    }

    public Map<Class<?>, Message<?>> messages() { return byType; }
    public List<Sent> sent() { return sent; }
}
