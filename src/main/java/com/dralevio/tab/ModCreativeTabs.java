package com.dralevio.tab;

import com.dralevio.item.DriverLicenseItem;
import com.dralevio.item.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Класс для регистрации креативных вкладок
 */
public class ModCreativeTabs {
    /**
     * The namespace matches the one used by the permission nodes and the item registry.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(
            Registries.f_279569_, "dralevio"
    );

    // Создаем вкладку для паспортов и удостоверений
    public static final RegistryObject<CreativeModeTab> PASSPORT_TAB = CREATIVE_MODE_TABS.register("passport_tab", () ->
            CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModItems.PASSPORT.get()))
                    .m_257941_(Component.m_237113_("DraleVio"))
                    .m_257501_((parameters, output) -> {
                        // Добавляем паспорт
                        output.m_246326_(ModItems.PASSPORT.get());
                        // Добавляем все типы удостоверений
                        output.m_246326_(ModItems.IDENTITY_DOCUMENT_RED.get());
                        // Calls run in display order, so the tab lists items in the order written
                        // here.
                        output.m_246326_(ModItems.IDENTITY_DOCUMENT_BLUE.get());
                        output.m_246326_(ModItems.IDENTITY_DOCUMENT_DARK.get());
                        output.m_246326_(ModItems.IDENTITY_DOCUMENT_GREEN.get());
                        output.m_246326_(ModItems.IDENTITY_DOCUMENT_PINK.get());
                        output.m_246326_(ModItems.IDENTITY_DOCUMENT_YELLOW.get());
                        // Добавляем водительское удостоверение
                        output.m_246326_(ModItems.PRAVA.get());
                        // Добавляем билет о воинской обязанности
                        output.m_246326_(ModItems.MILITARY_TICKET.get());
                        // Добавляем несколько примеров удостоверений водителя с разными категориями
                        // Категории B, B1, M
                        // Presets are added as ready-made ItemStacks, which carry their category
                        // data, rather than as bare items like the entries above.
                        output.m_246342_(DriverLicenseItem.createPreset("B, B1, M"));
                        // Категории A, A1, M
                        // This lambda runs each time the tab contents are built, so every preset
                        // stack is created anew.
                        output.m_246342_(DriverLicenseItem.createPreset("A, A1, M"));
                        // Категории C, C1
                        // Each preset becomes a separate tab entry, so a new category set needs
                        // another createPreset call here.
                        output.m_246342_(DriverLicenseItem.createPreset("C, C1"));
                        // Категории D, D1
                        output.m_246342_(DriverLicenseItem.createPreset("D, D1"));
                        // Все категории
                        // This stack is the last entry in the tab.
                        output.m_246342_(DriverLicenseItem.createPreset("A, B, B1, C, D, BE, CE, DE, M"));
                    })
                    .m_257652_());

    /**
     * Must be given the mod event bus during mod construction, before registry events fire.
     * Otherwise PASSPORT_TAB never registers and get() on it fails.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
