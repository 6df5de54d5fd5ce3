/*
 * Declares every item of the mod in one deferred register under the "dralevio" namespace. Each
 * entry is a supplier, so an item is built only after register attaches the register to the event
 * bus and registration fires. The passport and the driver licence are one item each. Nine identity
 * document entries and the military ticket all use IdentityDocumentItem and differ only in
 * registry name and the cover colour passed to it.
 */
package com.dralevio.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * The registry names below must stay as they are, since saved stacks refer to items by them.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dralevio");

    public static final RegistryObject<Item> PASSPORT = ITEMS.register("passport",
            () -> new PassportItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> IDENTITY_DOCUMENT_RED = ITEMS.register("identity_documents_red",
            () -> new IdentityDocumentItem(new Item.Properties().m_41487_(1), 0xFFDA0000)); // RGB: #DA0000

    public static final RegistryObject<Item> IDENTITY_DOCUMENT_BLUE = ITEMS.register("identity_documents_blue",
            () -> new IdentityDocumentItem(new Item.Properties().m_41487_(1), 0xFF001373)); // RGB: #001373

    public static final RegistryObject<Item> IDENTITY_DOCUMENT_DARK = ITEMS.register("identity_documents_dark",
            () -> new IdentityDocumentItem(new Item.Properties().m_41487_(1), 0xFF414141)); // RGB: #414141

    public static final RegistryObject<Item> IDENTITY_DOCUMENT_GREEN = ITEMS.register("identity_documents_greeeeen",
            () -> new IdentityDocumentItem(new Item.Properties().m_41487_(1), 0xFF059F00)); // RGB: #059F00

    public static final RegistryObject<Item> IDENTITY_DOCUMENT_PINK = ITEMS.register("identity_documents_pink",
            () -> new IdentityDocumentItem(new Item.Properties().m_41487_(1), 0xFF8F008C)); // RGB: #8F008C

    public static final RegistryObject<Item> IDENTITY_DOCUMENT_YELLOW = ITEMS.register("identity_documents_yelo",
            () -> new IdentityDocumentItem(new Item.Properties().m_41487_(1), 0xFFC89300)); // RGB: #C89300

    /**
     * Uses the red variant's colour under a separate registry name.
     */
    public static final RegistryObject<Item> IDENTITY_DOCUMENT = ITEMS.register("identity_documents",
            () -> new IdentityDocumentItem(new Item.Properties().m_41487_(1), 0xFFDA0000));

    public static final RegistryObject<Item> IDENTITY_DOCUMENT_BROWN = ITEMS.register("identity_documents_brown",
            () -> new IdentityDocumentItem(new Item.Properties().m_41487_(1), 0xFFDA0000));

    public static final RegistryObject<Item> IDENTITY_DOCUMENT_BLUE_1 = ITEMS.register("identity_documents_blue_1",
            () -> new IdentityDocumentItem(new Item.Properties().m_41487_(1), 0xFF001373)); // RGB: #001373

    public static final RegistryObject<Item> PRAVA = ITEMS.register("prava",
            () -> new DriverLicenseItem(new Item.Properties().m_41487_(1)));

    /**
     * An alias for PRAVA, not a second registration, so both names resolve to the same item;
     * createPreset uses PRAVA.
     */
    public static final RegistryObject<Item> DRIVER_LICENSE = PRAVA;

    public static final RegistryObject<Item> MILITARY_TICKET = ITEMS.register("military_ticket",
            () -> new IdentityDocumentItem(new Item.Properties().m_41487_(1), 0xFF520E16)); // RGB: #520E16

    /**
     * Must be called with the mod event bus during setup, or none of these RegistryObjects will
     * resolve.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
