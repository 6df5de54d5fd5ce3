/*
 * Drives the loaded mod the way players would, through the host: joining, holding items, using,
 * attacking, clicking on screens and typing. Each test checks results at four points: the license
 * tag on the stack, the chat lines, the screen open on the connected client, and the messages
 * counted on the mod channel. The client is connected as whichever player connected last, and that
 * is why clickAir and click act without naming a player. The last test checks DriverLicenseData on
 * its own, with no host involved. The helpers fields and licence map a record to and from a
 * fourteen-entry list in one fixed index order.
 */
package com.dralevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralevio.client.screen.DriverLicenseCategoryScreen;
import com.dralevio.client.screen.DriverLicenseOfferDialogScreen;
import com.dralevio.client.screen.DriverLicenseScreen;
import com.dralevio.data.DriverLicenseData;
import com.dralevio.item.DriverLicenseItem;
import com.dralevio.network.packet.DriverLicenseOfferPacket;
import com.dralevio.network.packet.DriverLicenseOfferResponsePacket;
import com.dralevio.network.packet.OpenDriverLicenseCategoryScreenPacket;
import com.dralevio.network.packet.OpenDriverLicenseScreenPacket;

import io.netty.buffer.Unpooled;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.server.permission.PermissionAPI;

import org.junit.jupiter.api.Test;

/**
 * Jobs 10-12: the driver licence is bound from the passport and viewed, its categories are edited
 * by players with edit rights, and it is shown to another player; with the DriverLicenseData rules
 * they rest on.
 */
class DriverLicenseTest extends HostTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    /**
     * Expected chat line when a blank license is used and the player has no registered passport.
     */
    static final String PASSPORT_FIRST = "§c[!] Для получения водительского удостоверения сначала оформите паспорт гражданина!";
    /**
     * Expected chat line when a save from the category editor reaches the server after the player
     * has lost edit rights.
     */
    static final String NO_RIGHTS = "§c[!] У вас нет прав для изменения категорий водительского удостоверения!";
    /**
     * Prefix of the success line; the saved categories follow it, so an empty save produces
     * exactly this text.
     */
    static final String UPDATED = "§a[!] Категории водительского удостоверения обновлены: §e";

    /**
     * The expected birth place was never typed into the form, so it has to come from the
     * registered passport. The categories stay "" after binding, and the number is recomputed with
     * the same formula fromPassport uses.
     */
    @Test
    void usingABlankLicenceBindsItFromThePassportAndShowsBothCards() {
        // The player holds a blank license in the main hand; registerPassport then puts a passport
        // in the off hand.
        ServerPlayer player = player("Binder", "prava");
        registerPassport(player, "Петров", "Пётр", "Петрович", "01.02.1990", "Pe");
        host.connect(player);
        ItemStack licence = player.m_21205_();

        // CONSUME is the result expected for a successful bind-and-open.
        assertEquals(InteractionResult.CONSUME, host.use(player, MAIN).getResult());

        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd.MM.yyyy");
        String number = "66 14 " + (Math.abs(player.m_20148_().hashCode() % 900000) + 100000);
        assertEquals(List.of("", "Петров", "Пётр", "Петрович", "01.02.1990", "ГОР. ЕКАТЕРИНБУРГ",
                        LocalDate.now().format(format), LocalDate.now().plusYears(10).format(format), "ГИБДД 6601",
                        "66 РОССИЯ", number, "Pe", player.m_20149_(), "Binder"),
                fields(DriverLicenseData.fromNbt(licence.m_41783_())));
        assertInstanceOf(DriverLicenseScreen.class, host.screen());
        String text = host.screenText();
        assertTrue(text.contains("1. ПЕТРОВ") && text.contains("2. ПЁТР ПЕТРОВИЧ") && text.contains("5.  " + number), text);
        assertTrue(text.contains("14. ОСОБЫЕ ОТМЕТКИ / RESTRICTIONS") && text.contains("№ " + number), text);
        assertEquals("Водительское удостоверение", name(licence));
    }

    /**
     * A use without a passport returns FAIL and writes nothing, not even an empty tag. The second
     * half shows that a tag carrying only categories, owner and signature is still treated as
     * blank and refused the same way.
     */
    @Test
    void withoutAPassportABlankLicenceIsRefusedAndLeftUntouched() {
        ServerPlayer player = player("NoPassport", "prava");
        ItemStack licence = player.m_21205_();
        long opened = sentCount(OpenDriverLicenseScreenPacket.class);

        assertEquals(InteractionResult.FAIL, host.use(player, MAIN).getResult());
        assertEquals(List.of(PASSPORT_FIRST), player.chat());
        assertNull(licence.m_41783_());
        assertNull(host.screen());

        // Categories, owner and signature alone do not make a licence bound.
        DriverLicenseData partial = new DriverLicenseData();
        partial.setCategories("B");
        partial.setOwnerNick("NoPassport");
        partial.setSignature("Np");
        licence.m_41751_(partial.toNbt());
        assertEquals(InteractionResult.FAIL, host.use(player, MAIN).getResult());
        assertEquals(List.of(PASSPORT_FIRST, PASSPORT_FIRST), player.chat());
        // The open-screen count is unchanged across both refusals, so no packet was sent for
        // either one.
        assertEquals(opened, sentCount(OpenDriverLicenseScreenPacket.class));
        assertNull(host.screen());
    }

    /**
     * Binding from the first passport and then registering a second one shows that a later use
     * refreshes only the signature. The surname and every other field keep their first values.
     */
    @Test
    void usingABoundLicenceTakesOnlyTheSignatureOfTheNewestPassport() {
        ServerPlayer player = player("Resigner", "prava");
        registerPassport(player, "Сидоров", "Иван", "Петрович", "03.04.1985", "Si");
        host.connect(player);
        host.use(player, MAIN);
        DriverLicenseData bound = DriverLicenseData.fromNbt(player.m_21205_().m_41783_());

        registerPassport(player, "Кузнецов", "Олег", "Олегович", "03.04.1985", "Ku");
        host.connect(player);
        host.use(player, MAIN);

        // The expected record is the first binding with only the signature changed.
        bound.setSignature("Ku");
        assertEquals(fields(bound), fields(DriverLicenseData.fromNbt(player.m_21205_().m_41783_())));
        String text = host.screenText();
        assertTrue(text.contains("1. СИДОРОВ") && text.lines().anyMatch("Ku"::equals), text);
    }

    /**
     * While the record is blank, the tooltip shows the two unbound lines, even when categories are
     * set. The name carries the categories in parentheses only while they are non-empty, and after
     * binding with empty categories the tooltip prints them as "[]".
     */
    @Test
    void nameAndTooltipFollowTheStack() {
        ItemStack licence = host.stack("prava");
        assertEquals("Водительское удостоверение", name(licence));
        assertEquals(List.of("[Новое / Не привязано]", "Нажмите ПКМ, чтобы привязать данные паспорта"), host.tooltip(licence));

        DriverLicenseData data = new DriverLicenseData();
        data.setCategories("B, B1");
        data.setSignature("Ab");
        data.setOwnerNick("Someone");
        licence.m_41751_(data.toNbt());
        assertEquals("Водительское удостоверение (B, B1)", name(licence));
        assertEquals("[Новое / Не привязано]", host.tooltip(licence).get(0));

        data.setCategories("");
        data.setLastName("Орлова");
        data.setFirstName("Анна");
        data.setLicenseNumber("66 14 123456");
        data.setExpiryDate("01.01.2035");
        licence.m_41751_(data.toNbt());
        assertEquals("Водительское удостоверение", name(licence));
        assertEquals(List.of("Владелец: Орлова Анна", "Категории: []", "Номер: 66 14 123456", "Срок: до 01.01.2035",
                "Нажмите ПКМ, чтобы открыть", "Нажмите Shift + ПКМ на игрока, чтобы предъявить"), host.tooltip(licence));
    }

    /**
     * A creative player's attack opens the editor instead of dealing damage. Creative mode with no
     * permission node is enough here.
     */
    @Test
    void creativePlayerHitsAnEntityAndSavesCategoriesInTheirOrder() {
        ServerPlayer player = holding("Examiner", "M, B");
        player.setCreative(true);
        LivingEntity zombie = zombie();
        long opened = sentCount(OpenDriverLicenseCategoryScreenPacket.class);

        host.attack(player, zombie);

        assertEquals(0, zombie.hurtCount());
        assertEquals(opened + 1, sentCount(OpenDriverLicenseCategoryScreenPacket.class));
        assertInstanceOf(DriverLicenseCategoryScreen.class, host.screen());
        assertTrue(host.screenText().contains("[  ] A  ✔ B  [  ] B1"), host.screenText());
        host.click("Мото");
        host.click("[  ] DE");
        host.click("[  ] B");
        host.click("✔ M");
        host.click("Сохранить");

        assertNull(host.screen());
        // The saved string lists the codes in the editor's fixed order rather than the order they
        // were clicked; the "Все" case below shows that full order.
        assertEquals("A, B, DE", player.m_21205_().m_41783_().m_128461_("Categories"));
        assertEquals(List.of(UPDATED + "A, B, DE"), player.chat());
        assertEquals("Водительское удостоверение (A, B, DE)", name(player.m_21205_()));
    }

    /**
     * Either permission node opens the editor, whether by block hit or by attack. A plain player
     * gets nothing at all: no screen, no packet and no chat line, and none of the three attacks
     * hurts the zombie.
     */
    @Test
    void onlyPlayersWithEditRightsGetTheEditorAndNoHitDealsDamage() {
        LivingEntity zombie = zombie();
        ServerPlayer editor = holding("NodeEditor", "B");
        PermissionAPI.grant(editor, "dralevio.prava.edit", true);
        assertTrue(host.hitBlock(editor));
        assertInstanceOf(DriverLicenseCategoryScreen.class, host.screen());

        ServerPlayer root = holding("RootEditor", "B");
        PermissionAPI.grant(root, "dralevio.prava", true);
        host.attack(root, zombie);
        assertInstanceOf(DriverLicenseCategoryScreen.class, host.screen());

        ServerPlayer plain = holding("PlainDriver", "B");
        long opened = sentCount(OpenDriverLicenseCategoryScreenPacket.class);
        host.attack(plain, zombie);
        assertFalse(host.hitBlock(plain));
        assertNull(host.screen());
        assertEquals(opened, sentCount(OpenDriverLicenseCategoryScreenPacket.class));
        assertEquals(List.of(), plain.chat());
        assertEquals(0, zombie.hurtCount());
    }

    /**
     * clickAir acts for the client connected last, and holding() connects each new player in turn.
     * Only creative mode or operator level 2 opens the editor from the air.
     */
    @Test
    void clickingAirOpensTheEditorForCreativeOrOperatorsOnly() {
        holding("AirSurvivor", "C");
        host.clickAir();
        assertNull(host.screen());

        ServerPlayer creative = holding("AirCreative", "C");
        creative.setCreative(true);
        host.clickAir();
        assertInstanceOf(DriverLicenseCategoryScreen.class, host.screen());
        assertTrue(host.screenText().contains("✔ C"), host.screenText());

        ServerPlayer operator = holding("AirOperator", "C");
        operator.setOpLevel(2);
        host.clickAir();
        host.click("Все");
        host.click("Сохранить");
        // Selecting all codes shows the full fixed order in which the editor saves them.
        assertEquals("A, B, B1, C, D, BE, CE, DE, M", operator.m_21205_().m_41783_().m_128461_("Categories"));
    }

    /**
     * Rights are checked again when the save arrives at the server. Dropping creative mode after
     * the editor opened gets the refusal line and leaves the stored "B" unchanged.
     */
    @Test
    void savingAfterLosingRightsIsRefusedAndKeepsTheCategories() {
        ServerPlayer player = holding("Demoted", "B");
        player.setCreative(true);
        assertTrue(host.hitBlock(player));
        host.click("Все");
        player.setCreative(false);

        host.click("Сохранить");

        assertEquals(List.of(NO_RIGHTS), player.chat());
        assertEquals("B", player.m_21205_().m_41783_().m_128461_("Categories"));
    }

    /**
     * The edit permission node alone opens the editor by hit, but it does not add the Categories
     * button to the license screen; only creative mode or operator level adds it.
     */
    @Test
    void categoriesButtonOnTheLicenceScreenOnlyForCreativeOrOperators() {
        ServerPlayer granted = holding("NodeViewer", "B");
        PermissionAPI.grant(granted, "dralevio.prava.edit", true);
        host.use(granted, MAIN);
        assertInstanceOf(DriverLicenseScreen.class, host.screen());
        assertFalse(host.screenText().contains("Категории"), host.screenText());

        ServerPlayer operator = holding("OpViewer", "D, M");
        operator.setOpLevel(2);
        host.use(operator, MAIN);
        host.click("Категории");
        assertInstanceOf(DriverLicenseCategoryScreen.class, host.screen());
        host.click("Сброс");
        host.click("Сохранить");
        // Resetting and saving stores "", so the success line is the bare prefix and the name
        // loses its parentheses.
        assertEquals("", operator.m_21205_().m_41783_().m_128461_("Categories"));
        assertEquals(List.of(UPDATED), operator.chat());
        assertEquals("Водительское удостоверение", name(operator.m_21205_()));
    }

    /**
     * A sneaking interaction binds the holder's blank license from their passport before the offer
     * is sent. The target's client, connected last, then sees the dialog naming the holder.
     */
    @Test
    void sneakingOfferBindsABlankLicenceAndInspectingShowsIt() {
        ServerPlayer target = player("Inspector", null);
        ServerPlayer holder = player("Driver", "prava");
        registerPassport(holder, "Смирнов", "Алексей", "Иванович", "05.06.1995", "Sm");
        holder.setSneaking(true);
        host.connect(target);
        long responses = sentCount(DriverLicenseOfferResponsePacket.class);

        assertEquals(InteractionResult.SUCCESS, host.interact(holder, target));

        DriverLicenseData bound = DriverLicenseData.fromNbt(holder.m_21205_().m_41783_());
        assertEquals(List.of("Смирнов", "Sm", "Driver"), List.of(bound.getLastName(), bound.getSignature(), bound.getOwnerNick()));
        assertInstanceOf(DriverLicenseOfferDialogScreen.class, host.screen());
        assertTrue(host.screenText().contains("Игрок Driver"), host.screenText());

        host.click("Осмотреть");

        assertInstanceOf(DriverLicenseScreen.class, host.screen());
        assertTrue(host.screenText().contains("1. СМИРНОВ"), host.screenText());
        assertEquals(responses + 1, sentCount(DriverLicenseOfferResponsePacket.class));
        FriendlyByteBuf response = lastSent(DriverLicenseOfferResponsePacket.class);
        // The response carries the holder's entity id first and then the choice; inspecting sends
        // 0.
        assertEquals(holder.m_19879_(), response.readInt());
        assertEquals(0, response.readInt());
    }

    /**
     * With no passport, the interaction still returns SUCCESS, but no offer is sent and the
     * license gets no tag. A preset license can then be offered, and refusing it sends exactly one
     * response with choice 1.
     */
    @Test
    void offerWithoutAPassportSendsNothingAndRefusingAnswersOnce() {
        ServerPlayer target = player("Bystander", null);
        ServerPlayer holder = player("Unregistered", "prava");
        holder.setSneaking(true);
        host.connect(target);
        long offers = sentCount(DriverLicenseOfferPacket.class);

        assertEquals(InteractionResult.SUCCESS, host.interact(holder, target));
        assertEquals(offers, sentCount(DriverLicenseOfferPacket.class));
        assertNull(holder.m_21205_().m_41783_());
        assertNull(host.screen());

        holder.setItemInHand(MAIN, DriverLicenseItem.createPreset("C"));
        host.interact(holder, target);
        long responses = sentCount(DriverLicenseOfferResponsePacket.class);
        host.click("Отказать");

        assertNull(host.screen());
        assertEquals(responses + 1, sentCount(DriverLicenseOfferResponsePacket.class));
        FriendlyByteBuf response = lastSent(DriverLicenseOfferResponsePacket.class);
        assertEquals(holder.m_19879_(), response.readInt());
        assertEquals(1, response.readInt());
    }

    /**
     * Tests the record rules on their own, with no host. Each holder field is set on a fresh copy
     * taken through a tag round trip, so every case starts from the same blank record. A buffer
     * with no readable bytes left shows that fromBytes consumes exactly what toBytes wrote.
     */
    @Test
    void licenceDataRules() {
        DriverLicenseData unbound = licence(List.of("b1 , M", "", "", "", "", "ГОР. ОМСК", "01.01.2020", "01.01.2030",
                "ГИБДД 5501", "55 РОССИЯ", "", "Ab", UUID.randomUUID().toString(), "Someone"));
        assertTrue(unbound.isBlank());
        List<Consumer<DriverLicenseData>> holderFields = List.of(d -> d.setLastName("Ли"), d -> d.setFirstName("Ян"),
                d -> d.setPatronymic("Ли"), d -> d.setBirthDate("01.01.2000"), d -> d.setLicenseNumber("66 14 100000"));
        for (Consumer<DriverLicenseData> field : holderFields) {
            DriverLicenseData data = DriverLicenseData.fromNbt(unbound.toNbt());
            field.accept(data);
            assertFalse(data.isBlank());
        }

        assertTrue(unbound.hasCategory("B1") && unbound.hasCategory("m"));
        assertFalse(unbound.hasCategory("B") || unbound.hasCategory("1") || new DriverLicenseData().hasCategory("B"));

        List<String> values = List.of("A, B", "Ли", "Ян", "Ву", "02.03.2001", "ГОР. ТОМСК", "04.05.2021", "04.05.2031",
                "ГИБДД 7001", "70 РОССИЯ", "70 14 654321", "Ly", UUID.randomUUID().toString(), "Lee");
        DriverLicenseData full = licence(values);
        assertEquals("A, B", full.toNbt().m_128461_("Categories"));
        assertEquals(values, fields(DriverLicenseData.fromNbt(full.toNbt())));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        full.toBytes(buf);
        assertEquals(values, fields(DriverLicenseData.fromBytes(buf)));
        assertEquals(0, buf.readableBytes());

        List<String> empty = Collections.nCopies(14, "");
        assertEquals(empty, fields(DriverLicenseData.fromNbt(null)));
        // Passing null to every setter gives the same fourteen empty values as reading a null tag.
        assertEquals(empty, fields(licence(Collections.nCopies(14, null))));
    }

    /**
     * A player who already joined and is connected, holding a preset license with the given
     * categories, which the tests can open and edit.
     */
    static ServerPlayer holding(String name, String categories) {
        ServerPlayer player = player(name, null);
        player.setItemInHand(MAIN, DriverLicenseItem.createPreset(categories));
        return player;
    }

    /**
     * An entity to attack; the tests count its hurts to check that no hit dealt damage.
     */
    static LivingEntity zombie() {
        return new LivingEntity(host.serverLevel, UUID.randomUUID(), "Zombie");
    }

    /**
     * The stack's display name as plain text, which includes the categories suffix when categories
     * are set.
     */
    static String name(ItemStack stack) {
        return stack.m_41720_().m_7626_(stack).getString();
    }

    /** The fourteen fields in the order of the issue: categories, holder, dates, office, number, signature, owner. */
    static List<String> fields(DriverLicenseData d) {
        return List.of(d.getCategories(), d.getLastName(), d.getFirstName(), d.getPatronymic(), d.getBirthDate(),
                d.getBirthPlace(), d.getIssueDate(), d.getExpiryDate(), d.getIssuedBy(), d.getRegion(),
                d.getLicenseNumber(), d.getSignature(), d.getOwnerUuid(), d.getOwnerNick());
    }

    /**
     * The inverse of fields: each index sets the matching field, so nulls here test the setters'
     * null handling.
     */
    static DriverLicenseData licence(List<String> v) {
        DriverLicenseData d = new DriverLicenseData();
        d.setCategories(v.get(0));
        d.setLastName(v.get(1));
        d.setFirstName(v.get(2));
        d.setPatronymic(v.get(3));
        d.setBirthDate(v.get(4));
        d.setBirthPlace(v.get(5));
        d.setIssueDate(v.get(6));
        d.setExpiryDate(v.get(7));
        d.setIssuedBy(v.get(8));
        d.setRegion(v.get(9));
        d.setLicenseNumber(v.get(10));
        d.setSignature(v.get(11));
        d.setOwnerUuid(v.get(12));
        d.setOwnerNick(v.get(13));
        return d;
    }
}
