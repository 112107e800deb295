// Stand-in for Forge's message channel: a loopback that encodes each message, decodes it and hands it to its handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /**
     * Host: the player on the client's connection, the sender of what the client sends.
     */
    public static ServerPlayer clientPlayer;

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /**
     * Ignores the index, which Forge sends as the packet discriminator.
     */
    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        messages.put(messageType, new Message<>(encoder, decoder, messageConsumer));
    }

    public <M> void sendToServer(M message) {
        deliver("server", message, clientPlayer);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Ignores the target; Forge sends only to it.
        deliver("client", message, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(String side, M message, ServerPlayer sender) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass());
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        registered.encoder().accept(message, buffer);
        System.out.println("[" + name + " to " + side + "] " + message.getClass().getSimpleName() + " " + ByteBufUtil.hexDump(buffer.source));
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // Handles synchronously on the caller's thread, not Forge's network thread.
        registered.handler().accept(registered.decoder().apply(buffer), () -> context);
    }

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
