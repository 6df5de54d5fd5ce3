// Stand-in for the host (Minecraft 1.20.1 with Forge): the loader, a server and one client, not the real game; see README.md.
package standin;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.permission.PermissionAPI;
import net.minecraftforge.server.permission.events.PermissionGatherEvent;

/**
 * Loads the mod as Forge does and plays the host's part: a dedicated server with its players and
 * commands, and the one client connected as one of those players, whose screens can be read,
 * clicked and typed into.
 */
public final class Host {
    public final String modId;
    public final Object mod;
    public final IEventBus modBus = new EventBus();
    public final Level serverLevel = new Level(false);
    public final Level clientLevel = new Level(true);
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();
    private final List<PlayerInfo> online = new ArrayList<>();

    /**
     * Reads META-INF/mods.toml, builds the @Mod class of its mod id, registers the mod's
     * EventBusSubscriber classes, builds the registries, runs the common setup and starts the
     * server (permission nodes, then commands). The config dir is gameDir/config.
     */
    public static Host load(Path gameDir) throws Exception {
        FMLPaths.setGameDir(gameDir);
        return new Host();
    }

    private Host() throws Exception {
        URL toml = Host.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher modIdLine = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(text.substring(text.indexOf("[[mods]]")));
        // Only the first modId after the first [[mods]] is read; Forge loads every mod the file
        // lists.
        if (!text.contains("modLoader=\"javafml\"") || !modIdLine.find()) throw new IllegalStateException("mods.toml names no javafml mod");
        modId = modIdLine.group(1);

        List<Class<?>> classes = scan(Path.of(toml.toURI()).getParent().getParent());
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        mod = modClass.getDeclaredConstructor().newInstance();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            // The Dist list is ignored here; Forge skips subscribers not meant for the running
            // side.
            if (subscriber != null && subscriber.modid().equals(modId)) MinecraftForge.EVENT_BUS.register(c);
        }

        registries.put(ForgeRegistries.ITEMS, new Registry<Item>());
        registries.put(Registries.f_279569_, new Registry<CreativeModeTab>());
        registries.forEach((key, registry) -> modBus.post(new RegisterEvent(key, registry)));

        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        // Forge dispatches this event to mods on worker threads; here every listener runs on this
        // thread.
        modBus.post(setup);
        setup.runEnqueuedWork();

        PermissionGatherEvent.Nodes nodes = new PermissionGatherEvent.Nodes();
        MinecraftForge.EVENT_BUS.post(nodes);
        PermissionAPI.gather(nodes.getNodes());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    private static List<Class<?>> scan(Path root) throws IOException {
        ClassLoader loader = Host.class.getClassLoader();
        try (Stream<Path> files = Files.walk(root)) {
            List<Class<?>> classes = new ArrayList<>();
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                } catch (ClassNotFoundException e) {
                    throw new IOException(e);
                }
            }
            return classes;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> registry(ResourceKey<Registry<T>> key) { return (Registry<T>) registries.get(key); }

    public Item item(String name) { return registry(ForgeRegistries.ITEMS).get(new ResourceLocation(modId, name)); }

    public ItemStack stack(String name) { return new ItemStack(item(name)); }

    // ---- Players ----

    /** A player joins the server (offline-mode UUID from the name) and shows in the online list. */
    public ServerPlayer join(String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        online.add(new PlayerInfo(profile));
        return new ServerPlayer(serverLevel, profile);
    }

    /** The client connects as this player, with no screen open. */
    public void connect(ServerPlayer player) {
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91080_ = null;
        mc.f_91074_ = new LocalPlayer(clientLevel, player);
        mc.f_91073_ = clientLevel;
        mc.connection = new ClientPacketListener(online);
    }

    /** Right-click with what the hand holds. */
    public InteractionResultHolder<ItemStack> use(ServerPlayer player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.isEmpty()) return InteractionResultHolder.pass(stack);
        return stack.m_41720_().m_7203_(serverLevel, player, hand);
    }

    /** Right-click on an entity with the main hand; a canceled event gives its cancellation result. */
    public InteractionResult interact(ServerPlayer player, Entity target) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target);
        // PASS stands in for the vanilla interaction with the entity, which is not run here.
        return MinecraftForge.EVENT_BUS.post(event) ? event.getCancellationResult() : InteractionResult.PASS;
    }

    /** Left-click on an entity: the attack event, then the held item's say, then the damage. */
    public void attack(ServerPlayer player, LivingEntity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target))) return;
        ItemStack stack = player.m_21205_();
        if (!stack.isEmpty() && stack.m_41720_().onLeftClickEntity(stack, player, target)) return;
        target.hurt();
    }

    /** Left-click on a block; true when the breaking was canceled. */
    public boolean hitBlock(ServerPlayer player) {
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player));
    }

    /** Left-click on air, on the client. */
    public void clickAir() {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(Minecraft.m_91087_().f_91074_));
    }

    /** Runs a command as the player, or as the console when the player is null. */
    public int command(ServerPlayer player, String command) throws CommandSyntaxException {
        return commands.execute(command.startsWith("/") ? command.substring(1) : command, new CommandSourceStack(player));
    }

    public List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, clientLevel, lines, TooltipFlag.NORMAL);
        return lines.stream().map(line -> plain(line.getString())).toList();
    }

    // ---- Rendering ----

    /** What one first-person frame drew: the hands left to vanilla, the items and the arms. */
    public record Frame(List<InteractionHand> vanillaHands, List<ItemRenderer.Drawn> items, List<PlayerRenderer.Drawn> arms, int poseDepth) {}

    /** One first-person frame: a RenderHandEvent for each hand of the client's player. */
    public Frame renderFirstPerson(float swingProgress, float equipProgress) {
        Minecraft mc = Minecraft.m_91087_();
        ItemRenderer items = mc.m_91291_();
        PlayerRenderer arms = mc.m_91290_().m_114382_(mc.f_91074_);
        items.drawn.clear();
        arms.drawn.clear();
        PoseStack pose = new PoseStack();
        List<InteractionHand> vanilla = new ArrayList<>();
        for (InteractionHand hand : InteractionHand.values()) {
            RenderHandEvent event = new RenderHandEvent(hand, pose, new MultiBufferSource() {}, 0xF000F0,
                    swingProgress, equipProgress, mc.f_91074_.m_21120_(hand));
            if (!MinecraftForge.EVENT_BUS.post(event)) vanilla.add(hand);
        }
        return new Frame(vanilla, List.copyOf(items.drawn), List.copyOf(arms.drawn), pose.depth());
    }

    /** The third-person pose for what the entity holds in that hand, applied to the model; null for vanilla. */
    public HumanoidModel.ArmPose armPose(LivingEntity entity, InteractionHand hand, HumanoidModel<?> model) {
        ItemStack stack = entity.m_21120_(hand);
        IClientItemExtensions extensions = stack.isEmpty() ? null : stack.m_41720_().clientExtensions();
        HumanoidModel.ArmPose pose = extensions == null ? null : extensions.getArmPose(entity, hand, stack);
        if (pose != null) pose.applyTransform(model, entity, hand == InteractionHand.MAIN_HAND ? entity.m_5737_() : entity.m_5737_().m_20828_());
        return pose;
    }

    // ---- The client's screen ----

    public Screen screen() { return Minecraft.m_91087_().f_91080_; }

    public GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics();
        screen().m_88315_(graphics, -1, -1, 0f);
        return graphics;
    }

    /** The strings the open screen draws, without formatting codes, row by row from the top. */
    public String screenText() {
        Map<Integer, List<GuiGraphics.Text>> rows = new TreeMap<>();
        for (GuiGraphics.Text text : render().texts) rows.computeIfAbsent(Math.round(text.y()), y -> new ArrayList<>()).add(text);
        return rows.values().stream()
                .map(row -> row.stream().sorted(Comparator.comparingDouble(GuiGraphics.Text::x)).map(t -> plain(t.text())).collect(Collectors.joining("  ")))
                .collect(Collectors.joining("\n"));
    }

    /** Clicks the middle of the widget with that label (text field: its name) where the screen draws it. */
    public void click(String label) {
        GuiGraphics.Area area = render().areas.stream()
                .filter(a -> plain(a.widget().getMessage().getString()).equals(label))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No '" + label + "' on the screen:\n" + screenText()));
        screen().m_6375_((area.x1() + area.x2()) / 2, (area.y1() + area.y2()) / 2, 0);
    }

    /** Clicks the text field with that name, then types the text into it. */
    public void type(String field, String text) {
        click(field);
        for (char c : text.toCharArray()) screen().charTyped(c);
    }

    /** The Esc key: the open screen closes itself. */
    public void escape() { screen().m_7379_(); }

    public static String plain(String text) { return text.replaceAll("§.", ""); }
}
