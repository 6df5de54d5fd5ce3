/*
 * Boots the mod once for the whole class with Host.load on a temporary game directory, after
 * seeding a config file with one stored player. The single test then checks the registered items
 * and their order, the creative tab and its contents, the gathered permission nodes, the network
 * channel's message count and directions, the passport store loaded from the config and two
 * commands run from the console.
 */
package com.dralevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dralevio.data.PassportManager;
import com.dralevio.item.DriverLicenseItem;
import com.dralevio.item.IdentityDocumentItem;
import com.dralevio.item.ModItems;
import com.dralevio.item.PassportItem;
import com.dralevio.network.packet.OpenPassportScreenPacket;
import com.dralevio.network.packet.SubmitPassportPacket;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.permission.PermissionAPI;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Job 1: the loader builds the mod from mods.toml and everything it wires up is there. */
class LoadTest {
    @TempDir
    static Path gameDir;
    static Host host;

    @BeforeAll
    static void load() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // The config file must exist before Host.load so the store can load passport "p-1" for the
        // player "Stored" at start-up.
        Files.writeString(gameDir.resolve("config/dralevio.json"),
                "{\"players\":{\"p-1\":{\"nickname\":\"Stored\",\"lastName\":\"Петров\",\"passportId\":\"p-1\"}}}");
        host = Host.load(gameDir);
    }

    @Test
    void loadsTheModWithItsItemsTabPermissionsChannelStoreAndCommands() throws Exception {
        assertEquals("dralevio", host.modId);
        assertEquals(DraleVioMod.class, host.mod.getClass());

        Map<ResourceLocation, Item> items = host.registry(ForgeRegistries.ITEMS).entries();
        // Registration order is checked, with the "dralevio:" namespace stripped from each id.
        assertEquals(List.of("passport", "identity_documents_red", "identity_documents_blue", "identity_documents_dark",
                        "identity_documents_greeeeen", "identity_documents_pink", "identity_documents_yelo", "identity_documents",
                        "identity_documents_brown", "identity_documents_blue_1", "prava", "military_ticket"),
                items.keySet().stream().map(id -> id.toString().replace("dralevio:", "")).toList());
        // Every registered item stacks to one.
        items.values().forEach(item -> assertEquals(1, item.getMaxStackSize()));
        // PRAVA and DRIVER_LICENSE are expected to be the same registered item.
        assertSame(ModItems.PRAVA.get(), ModItems.DRIVER_LICENSE.get());
        assertEquals(PassportItem.class, host.item("passport").getClass());
        assertEquals(DriverLicenseItem.class, host.item("prava").getClass());
        assertEquals(IdentityDocumentItem.class, host.item("military_ticket").getClass());

        CreativeModeTab tab = host.registry(Registries.f_279569_).get(new ResourceLocation("dralevio", "passport_tab"));
        assertEquals("DraleVio", tab.getDisplayName().getString());
        assertSame(host.item("passport"), tab.getIconItem().m_41720_());
        List<ItemStack> contents = tab.buildContents();
        // Fourteen entries: "identity_documents", "identity_documents_brown" and
        // "identity_documents_blue_1" are registered but left out, while "prava" appears six
        // times, once plain and five more times later.
        List<String> names = List.of("passport", "identity_documents_red", "identity_documents_blue", "identity_documents_dark",
                "identity_documents_greeeeen", "identity_documents_pink", "identity_documents_yelo", "prava", "military_ticket",
                "prava", "prava", "prava", "prava", "prava");
        assertEquals(names.stream().map(host::item).toList(), contents.stream().map(ItemStack::m_41720_).toList());
        // subList(9, 14) takes indexes 9 to 13, the five extra licences, each with a different
        // "Categories" string in its tag, read with m_128461_.
        assertEquals(List.of("B, B1, M", "A, A1, M", "C, C1", "D, D1", "A, B, B1, C, D, BE, CE, DE, M"),
                contents.subList(9, 14).stream().map(stack -> stack.m_41783_().m_128461_("Categories")).toList());

        // Exactly two permission nodes are gathered.
        assertEquals(Set.of("dralevio.prava.edit", "dralevio.prava"), PermissionAPI.gathered().keySet());

        SimpleChannel channel = HostTest.channel();
        // The channel registers 15 message types; the two checked below go one each way.
        assertEquals(15, channel.messages().size());
        assertEquals(NetworkDirection.PLAY_TO_CLIENT, channel.messages().get(OpenPassportScreenPacket.class).direction());
        assertEquals(NetworkDirection.PLAY_TO_SERVER, channel.messages().get(SubmitPassportPacket.class).direction());

        assertNotNull(PassportManager.getInstance().getPassportById("p-1"));
        // The lower-case query "stored" still finds the entry saved under the nickname "Stored".
        assertEquals("Петров", PassportManager.getInstance().getPassportByNick("stored").getLastName());

        // Known commands that need a player answer 0 from the console; unknown ones would throw.
        assertEquals(0, host.command(null, "/pass give"));
        // "/passport give" is expected to behave like "/pass give".
        assertEquals(0, host.command(null, "/passport give"));
    }
}
