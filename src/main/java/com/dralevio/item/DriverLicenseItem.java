/*
 * Implements the driver licence item, whose contents live in the stack's NBT as a
 * DriverLicenseData. Using it on the server reads that data, fills a blank licence from the
 * holder's latest passport or refreshes a stale signature, writes any change back to the stack,
 * and sends a packet that opens the licence screen on the client. Hitting an entity with it lets
 * players with the edit permission open a category editor. The naming and tooltip code read the
 * same NBT to show categories and owner details, and createPreset builds a filled sample stack.
 */
package com.dralevio.item;

import com.dralevio.client.DriverLicenseClientExtensions;
import com.dralevio.data.DriverLicenseData;
import com.dralevio.data.PassportData;
import com.dralevio.data.PassportManager;
import com.dralevio.network.ModMessages;
import com.dralevio.network.packet.OpenDriverLicenseCategoryScreenPacket;
import com.dralevio.network.packet.OpenDriverLicenseScreenPacket;
import com.dralevio.permission.ModPermissions;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

public class DriverLicenseItem extends Item {
    public DriverLicenseItem(Properties properties) {
        super(properties);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Both checks are needed: the tag must exist before it is read, and the key must be
        // present. An empty Categories string falls back to the plain title, while "B" gives the
        // title followed by " (B)".
        if (stack.m_41782_() && stack.m_41783_().m_128441_("Categories")) {
            String cats = stack.m_41783_().m_128461_("Categories");
            if (!cats.isEmpty()) {
                return Component.m_237113_("Водительское удостоверение (" + cats + ")");
            }
        }
        return Component.m_237113_("Водительское удостоверение");
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // Only a server-side player gets the packet; in every other case the method still returns
        // true but shows nothing.
        if (player instanceof ServerPlayer serverPlayer) {
            if (ModPermissions.hasPravaEditPermission(serverPlayer)) {
                // A stack without a tag is edited as a fresh, blank DriverLicenseData, and nothing
                // is written to the stack in this method.
                DriverLicenseData data = stack.m_41782_() ? DriverLicenseData.fromNbt(stack.m_41783_()) : new DriverLicenseData();
                // The data and a true flag go to the category screen packet. Players lacking the
                // edit permission get no screen.
                ModMessages.sendToPlayer(new OpenDriverLicenseCategoryScreenPacket(data, true), serverPlayer);
            }
        }
        // Возвращаем true, чтобы предотвратить удар мечом/нанесение урона при клике по игроку/сущности
        return true;
    }

    /**
     * Returns a PRAVA stack, so that registry object must already be filled. All holder fields are
     * fixed sample values and only the categories vary. Each call draws a new random owner UUID,
     * so two presets with equal categories still differ in that field.
     */
    public static ItemStack createPreset(String categories) {
        ItemStack stack = new ItemStack(ModItems.PRAVA.get());
        DriverLicenseData data = new DriverLicenseData();
        data.setCategories(categories);
        data.setLastName("ОБРАЗЕЦ");
        data.setFirstName("ПРАВ");
        data.setPatronymic("РФ");
        data.setBirthDate("01.01.2000");
        data.setBirthPlace("ГОР. МОСКВА");
        data.setIssueDate("18.09.2026");
        data.setExpiryDate("18.09.2036");
        data.setIssuedBy("ГИБДД 7701");
        data.setRegion("77 РОССИЯ");
        data.setLicenseNumber("77 00 123456");
        data.setSignature("ГИБДД");
        data.setOwnerNick("GIBDD");
        data.setOwnerUuid(UUID.randomUUID().toString());
        
        // The whole data set becomes the stack's tag, in the same form that fromNbt reads back in
        // use, naming and tooltips.
        stack.m_41751_(data.toNbt());
        return stack;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Client rendering hooks are handed to DriverLicenseClientExtensions.
        DriverLicenseClientExtensions.register(consumer);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // Every passport lookup, NBT write and packet happens only in this server branch;
        // otherwise the stack is returned as it is.
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            // Which hand held the licence travels with the packet.
            boolean isMainHand = hand == InteractionHand.MAIN_HAND;
            DriverLicenseData data = itemstack.m_41782_() ? DriverLicenseData.fromNbt(itemstack.m_41783_()) : new DriverLicenseData();
            
            // Паспорт нужен для авто-заполнения пустых данных
            // и для подтягивания свежей подписи
            PassportData latestPassport = PassportManager.getInstance().getLatestPassport(player.m_20148_(), player.m_7755_().getString());
            
            // The passport is fetched before the branch because both cases use it. A blank licence
            // cannot be filled without one, so it is refused with a chat message, and the early
            // return skips the screen packet.
            if (data.isBlank()) {
                if (latestPassport == null) {
                    player.m_213846_(Component.m_237113_("§c[!] Для получения водительского удостоверения сначала оформите паспорт гражданина!"));
                    return InteractionResultHolder.m_19100_(itemstack);
                }
                // Blank data is replaced by fields derived from the passport plus the player's id
                // and name. It is saved to the stack at once, so the next use takes the non-blank
                // path.
                data = DriverLicenseData.fromPassport(latestPassport, player.m_20148_(), player.m_7755_().getString());
                itemstack.m_41751_(data.toNbt());
            } else {
                // Если данные есть, проверяем только подпись (автообновление)
                if (latestPassport != null && latestPassport.getSignature() != null && !latestPassport.getSignature().isEmpty()) {
                    // The signature is rewritten only when the passport's is non-empty and
                    // differs, so an unchanged licence causes no NBT write.
                    if (!latestPassport.getSignature().equals(data.getSignature())) {
                        data.setSignature(latestPassport.getSignature());
                        itemstack.m_41751_(data.toNbt());
                    }
                }
            }
            
            // The packet carries the data after any fill or signature update, so the screen shows
            // what was just stored.
            ModMessages.sendToPlayer(new OpenDriverLicenseScreenPacket(data, isMainHand), serverPlayer);
        }
        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Only a tagged stack with non-blank data gets owner details. Untagged or blank stacks
        // fall through to the prompt to bind passport data.
        if (stack.m_41782_()) {
            DriverLicenseData data = DriverLicenseData.fromNbt(stack.m_41783_());
            if (!data.isBlank()) {
                // The patronymic is added only when non-empty, so the preset shows "ОБРАЗЕЦ ПРАВ
                // РФ" and a holder without one shows only last and first name.
                String fullName = data.getLastName() + " " + data.getFirstName();
                if (!data.getPatronymic().isEmpty()) fullName += " " + data.getPatronymic();
                
                tooltip.add(Component.m_237113_("§7Владелец: §f" + fullName));
                tooltip.add(Component.m_237113_("§7Категории: §e[" + data.getCategories() + "]"));
                tooltip.add(Component.m_237113_("§7Номер: §a" + data.getLicenseNumber()));
                tooltip.add(Component.m_237113_("§7Срок: §fдо " + data.getExpiryDate()));
                
                tooltip.add(Component.m_237113_("§7Нажмите §eПКМ§7, чтобы открыть"));
                tooltip.add(Component.m_237113_("§7Нажмите §eShift + ПКМ§7 на игрока, чтобы предъявить"));
                // Returning here keeps the blank-stack prompt from being appended after the
                // details.
                super.m_7373_(stack, level, tooltip, flag);
                return;
            }
        }
        
        tooltip.add(Component.m_237113_("§e[Новое / Не привязано]"));
        tooltip.add(Component.m_237113_("§7Нажмите §eПКМ§7, чтобы привязать данные паспорта"));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
