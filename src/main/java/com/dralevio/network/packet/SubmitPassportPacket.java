/*
 * Validates a passport form sent by the client. If it is valid and the sender holds a PassportItem
 * in m_21205_ or m_21206_, the handler tags that item with a random passport id, a short owner
 * name and a number. It then builds a PassportData with fixed issuing fields and stores it in
 * PassportManager, both by id and by player. Next it copies the new signature into every confirmed
 * identity document in the inventory that belongs to the sender, and opens the passport screen. A
 * failed validation sends PassportErrorPacket and returns before any item or manager is changed.
 */
package com.dralevio.network.packet;

import com.dralevio.data.IdentityDocumentData;
import com.dralevio.data.PassportData;
import com.dralevio.data.PassportManager;
import com.dralevio.data.PassportValidator;
import com.dralevio.item.IdentityDocumentItem;
import com.dralevio.item.PassportItem;
import com.dralevio.network.ModMessages;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Пакет отправки заполненных данных паспорта на сервер
 */
public class SubmitPassportPacket {
    private final String lastName;
    private final String firstName;
    private final String patronymic;
    private final String birthDate;
    private final String gender;
    private final String signature;

    public SubmitPassportPacket(String lastName, String firstName, String patronymic, String birthDate, String gender, String signature) {
        // Null arguments become defaults: empty strings for the names and birth date, "МУЖ." for
        // gender, and "Signature" for the signature.
        this.lastName = lastName != null ? lastName : "";
        this.firstName = firstName != null ? firstName : "";
        this.patronymic = patronymic != null ? patronymic : "";
        this.birthDate = birthDate != null ? birthDate : "";
        this.gender = gender != null ? gender : "МУЖ.";
        this.signature = signature != null ? signature : "Signature";
    }

    public static void encode(SubmitPassportPacket msg, FriendlyByteBuf buf) {
        // The six strings are written in constructor order and decode reads them back
        // positionally, so reordering either side swaps fields.
        buf.m_130070_(msg.lastName);
        buf.m_130070_(msg.firstName);
        buf.m_130070_(msg.patronymic);
        buf.m_130070_(msg.birthDate);
        buf.m_130070_(msg.gender);
        buf.m_130070_(msg.signature);
    }

    public static SubmitPassportPacket decode(FriendlyByteBuf buf) {
        return new SubmitPassportPacket(
                buf.m_130277_(),
                buf.m_130277_(),
                buf.m_130277_(),
                buf.m_130277_(),
                buf.m_130277_(),
                buf.m_130277_()
        );
    }

    public static void handle(SubmitPassportPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            // Строгая валидация данных на сервере
            PassportValidator.ValidationResult result = PassportValidator.validate(
                    msg.lastName, msg.firstName, msg.patronymic, msg.birthDate, msg.gender, msg.signature
            );

            // Only the validator's error message goes back to the client; no item or stored data
            // has been touched at this point.
            if (!result.isValid()) {
                // Отправляем UI ошибку игроку
                ModMessages.sendToPlayer(new PassportErrorPacket(result.getErrorMessage()), player);
                return;
            }

            // Поиск паспортного бланка в руках игрока
            ItemStack stack = player.m_21205_();
            // The main hand is preferred; unlike the identity document packet, no hand is tracked
            // for the reply.
            if (!(stack.m_41720_() instanceof PassportItem)) {
                stack = player.m_21206_();
            }

            // Если на сервере паспорт не найден у игрока — игнорируем
            if (!(stack.m_41720_() instanceof PassportItem)) {
                // A valid form without a passport item in either hand is dropped silently, with no
                // error packet.
                return;
            }

            // Генерируем метаданные
            String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
            String normGender = PassportValidator.normalizeGender(msg.gender);
            
            // Генерация серии и номера (например: 66 04 123456)
            int numberPart = Math.abs(player.m_20148_().hashCode() % 900000) + 100000;
            // numberPart, computed just above, is always six digits: hashCode % 900000 lies in
            // -899999..899999, abs maps it to 0..899999, and adding 100000 gives 100000..999999.
            // For example, a hashCode of -1234567 gives -334567, then 334567, then 434567,
            // producing "66 04 434567". It depends only on the player's m_20148_ value, so
            // repeated submissions share a number while passportId differs.
            String passNumber = "66 04 " + numberPart;

            String nickname = player.m_7755_().getString();
            // The same random id goes into the item NBT and into registerPassport, which links the
            // physical item to its record.
            String passportId = UUID.randomUUID().toString();
            // Trimmed last name plus initials, each added only if that part is non-empty. For
            // example, "Smith", "John" and "" give "Smith J.", while an empty first name and
            // patronymic leave "Smith " with a trailing space.
            String ownerShort = msg.lastName.trim() + " " + 
                    (msg.firstName.trim().isEmpty() ? "" : msg.firstName.trim().charAt(0) + ".") + 
                    (msg.patronymic.trim().isEmpty() ? "" : msg.patronymic.trim().charAt(0) + ".");

            // Обработка стака бумаги паспорта (стаки разделяются после выдачи)
            if (stack.m_41613_() > 1) {
                // The stack is split as in SaveIdentityDocumentPacket: one item is taken off and a
                // new stack carries the three tags, and it is passed to m_36176_ when m_36054_
                // returns false.
                stack.m_41774_(1);
                ItemStack registeredStack = new ItemStack(stack.m_41720_());
                registeredStack.m_41784_().m_128359_("PassportId", passportId);
                registeredStack.m_41783_().m_128359_("PassportOwner", ownerShort);
                registeredStack.m_41783_().m_128359_("PassportNumber", passNumber);
                
                if (!player.m_150109_().m_36054_(registeredStack)) {
                    player.m_36176_(registeredStack, false);
                }
            } else {
                // Если паспорт один, просто обновляем NBT в руках
                stack.m_41784_().m_128359_("PassportId", passportId);
                // m_41784_ is called first, so the later m_41783_ calls read the compound tag from
                // the same stack.
                stack.m_41783_().m_128359_("PassportOwner", ownerShort);
                stack.m_41783_().m_128359_("PassportNumber", passNumber);
            }

            // Собираем полный бизнес-объект данных
            PassportData data = new PassportData(
                    passportId,
                    nickname,
                    msg.lastName.trim(),
                    msg.firstName.trim(),
                    msg.patronymic.trim(),
                    msg.birthDate.trim(),
                    result.getCalculatedAge(),
                    today,
                    normGender,
                    "Мэрия г. Екатеринбург", // Кем выдан
                    "660-001", // Код подразделения
                    "ГОР. ЕКАТЕРИНБУРГ", // Место рождения
                    passNumber,
                    player.m_20148_().toString(),
                    msg.signature.trim()
            );

            // Устанавливаем таймстамп сохранения
            data.setSaveTimestamp(System.currentTimeMillis());

            // Регистрируем и кэшируем созданный паспорт на сервере!
            PassportManager.getInstance().registerPassport(passportId, data);
            // SaveIdentityDocumentPacket reads signatures through getLatestPassport using the same
            // pair of keys: the player's m_20148_ value and the nickname.
            PassportManager.getInstance().setPassport(player.m_20148_(), nickname, data);

            // Обновление подписи в подтвержденных удостоверениях, владельцем которых является игрок
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack invStack = player.m_150109_().m_8020_(i);
                if (invStack.m_41720_() instanceof IdentityDocumentItem && invStack.m_41782_()) {
                    IdentityDocumentData doc = IdentityDocumentData.fromNbt(invStack.m_41783_());
                    if (doc.isIdentityConfirmed() && player.m_20149_().equalsIgnoreCase(doc.getOwnerUuid())) {
                        doc.setSignature(msg.signature.trim()); // Применяем подпись паспорта к удостоверению!
                        invStack.m_41751_(doc.toNbt());
                    }
                }
            }

            // Отправляем пакет открытия страницы статуса паспорта на клиент
            ModMessages.sendToPlayer(new OpenPassportScreenPacket(true, data), player);
        });
        // The packet is marked handled at once, before the queued work has run.
        ctx.setPacketHandled(true);
    }
}
