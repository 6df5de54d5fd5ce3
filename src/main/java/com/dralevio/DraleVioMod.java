/*
 * Wires up a Forge mod and turns interactions with its document items into packets. The
 * constructor registers items, creative tabs, a setup listener and a permission listener, and
 * registers this instance on the game event bus so its @SubscribeEvent handlers run. Interacting
 * with another player while holding a passport, identity document or driver license, with
 * player.m_6144_() true, cancels the interaction. On the server it then builds the document data
 * from the stack and PassportManager and sends an offer packet to the target. Left clicks with a
 * driver license open the category screen, through a packet for permitted server players or
 * directly through ClientAccess for the empty-air case.
 */
package com.dralevio;

import com.dralevio.client.ClientAccess;
import com.dralevio.command.PassCommand;
import com.dralevio.data.DriverLicenseData;
import com.dralevio.data.IdentityDocumentData;
import com.dralevio.data.PassportData;
import com.dralevio.data.PassportManager;
import com.dralevio.item.DriverLicenseItem;
import com.dralevio.item.IdentityDocumentItem;
import com.dralevio.item.ModItems;
import com.dralevio.item.PassportItem;
import com.dralevio.network.ModMessages;
import com.dralevio.network.packet.DriverLicenseOfferPacket;
import com.dralevio.network.packet.IdentityDocumentOfferPacket;
import com.dralevio.network.packet.OpenDriverLicenseCategoryScreenPacket;
import com.dralevio.network.packet.PassportOfferPacket;
import com.dralevio.permission.ModPermissions;
import com.dralevio.tab.ModCreativeTabs;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(DraleVioMod.MOD_ID)
public class DraleVioMod {
    public static final String MOD_ID = "dralevio";

    public DraleVioMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        
        modEventBus.addListener(this::commonSetup);
        
        MinecraftForge.EVENT_BUS.addListener(ModPermissions::onPermissionGather);
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork runs the lambda on the main thread after parallel setup. The result of
        // getInstance() is discarded, so the call is there only to obtain the shared
        // PassportManager before any handler asks for it.
        event.enqueueWork(() -> {
            ModMessages.register();
            PassportManager.getInstance();
        });
    }

    /**
     * Adds the pass command tree to the dispatcher each time commands are registered.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        PassCommand.register(event.getDispatcher());
    }

    /**
     * Both sides cancel the event with SUCCESS so the target's normal interaction does not run.
     * Only the server builds data and sends the offer. Each offer packet carries the sender's
     * entity id and display name, and the client echoes that id in its busy response.
     */
    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Only handle the main hand
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        
        Player player = event.getEntity();
        // Returns unless player.m_6144_() is true, so other interactions with a held document fall
        // through to normal handling.
        if (!player.m_6144_()) return;
        
        ItemStack stack = event.getItemStack();
        boolean isPassport = stack.m_41720_() instanceof PassportItem;
        boolean isIdentityDoc = stack.m_41720_() instanceof IdentityDocumentItem;
        boolean isDriverLicense = stack.m_41720_() instanceof DriverLicenseItem;
        // Other items leave the event untouched.
        if (!isPassport && !isIdentityDoc && !isDriverLicense) return;

        // Only player targets are handled; other entities keep their normal interaction even while
        // a document is held.
        if (event.getTarget() instanceof Player targetPlayer) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);

            // The client side stops here after cancelling; the rest runs only on the server.
            if (!player.m_9236_().m_5776_() && player instanceof ServerPlayer serverSender) {
                if (targetPlayer instanceof ServerPlayer serverTarget) {
                    // Skip targets that have a container open
                    if (serverTarget.f_36096_ != serverTarget.f_36095_) {
                        return;
                    }
                    
                    // A passport stack refers to its data by the PassportId tag. A stack without
                    // that tag, with an empty id, or with an id PassportManager does not know
                    // sends nothing.
                    if (isPassport) {
                        String passId = null;
                        if (stack.m_41782_() && stack.m_41783_().m_128441_("PassportId")) {
                            passId = stack.m_41783_().m_128461_("PassportId");
                        }
                        if (passId == null || passId.isEmpty()) {
                            return;
                        }
                        PassportData data = PassportManager.getInstance().getPassportById(passId);
                        if (data == null) {
                            return;
                        }
                        ModMessages.sendToPlayer(new PassportOfferPacket(serverSender.m_19879_(), serverSender.m_7755_().getString(), data), serverTarget);
                    } else if (isIdentityDoc) {
                        // A stack without a tag yields a new IdentityDocumentData, and blank data
                        // is never offered.
                        IdentityDocumentData docData = stack.m_41782_() ? 
                            IdentityDocumentData.fromNbt(stack.m_41783_()) : 
                            new IdentityDocumentData();
                        if (docData.isBlank()) {
                            return;
                        }
                        // Refresh signature if confirmed
                        if (docData.isIdentityConfirmed()) {
                            // A missing or empty owner UUID leaves ownerUuid null. UUID.fromString
                            // throws on malformed text, and the catch swallows that too, so the
                            // lookup then gets null alongside the owner nick.
                            UUID ownerUuid = null;
                            try {
                                String uuidStr = docData.getOwnerUuid();
                                if (uuidStr != null && !uuidStr.isEmpty()) {
                                    ownerUuid = UUID.fromString(uuidStr);
                                }
                            } catch (Exception ignored) {}
                            
                            PassportData lastPass = PassportManager.getInstance().getLatestPassport(ownerUuid, docData.getOwnerNick());
                            // The stack is rewritten only when the latest passport has a non-empty
                            // signature that differs from the document's. The offer packet then
                            // carries the refreshed signature.
                            if (lastPass != null && lastPass.getSignature() != null && !lastPass.getSignature().isEmpty()) {
                                if (!lastPass.getSignature().equals(docData.getSignature())) {
                                    docData.setSignature(lastPass.getSignature());
                                    stack.m_41751_(docData.toNbt());
                                }
                            }
                        }
                        // The cover color is read from the held item instance, so the target sees
                        // the same color as the holder's item.
                        int coverColor = ((IdentityDocumentItem)stack.m_41720_()).getCoverColor();
                        ModMessages.sendToPlayer(new IdentityDocumentOfferPacket(serverSender.m_19879_(), serverSender.m_7755_().getString(), docData, coverColor), serverTarget);
                    } else if (isDriverLicense) {
                        // Unlike the identity document branch, the latest passport is looked up
                        // for the holder by UUID and profile name, not for an owner stored in the
                        // license.
                        DriverLicenseData licenseData = stack.m_41782_()
                            ? DriverLicenseData.fromNbt(stack.m_41783_())
                            : new DriverLicenseData();
                        PassportData lastPass = PassportManager.getInstance()
                            .getLatestPassport(player.m_20148_(), player.m_36316_().getName());
                        // A blank license is filled from the holder's latest passport and written
                        // back to the stack before it is offered; with no passport nothing is
                        // sent. A filled license only has its signature synced, as for identity
                        // documents.
                        if (licenseData.isBlank()) {
                            if (lastPass == null) {
                                return;
                            }
                            licenseData = DriverLicenseData.fromPassport(
                                lastPass,
                                player.m_20148_(),
                                player.m_36316_().getName()
                            );
                            stack.m_41751_(licenseData.toNbt());
                        } else if (lastPass != null && lastPass.getSignature() != null && !lastPass.getSignature().isEmpty()
                            && !lastPass.getSignature().equals(licenseData.getSignature())) {
                            licenseData.setSignature(lastPass.getSignature());
                            stack.m_41751_(licenseData.toNbt());
                        }
                        ModMessages.sendToPlayer(
                            new DriverLicenseOfferPacket(serverSender.m_19879_(), serverSender.m_7755_().getString(), licenseData),
                            serverTarget
                        );
                    }
                }
            }
        }
    }

    /**
     * Whenever a driver license is in the stack from player.m_21205_(), the attack is cancelled on
     * both sides, so the license never hits. Server players with the edit permission also get the
     * category screen, with the hand flag fixed to true.
     */
    @SubscribeEvent
    public void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        ItemStack stack = player.m_21205_();
        if (stack.m_41720_() instanceof DriverLicenseItem) {
            event.setCanceled(true);
            if (!player.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer) {
                if (ModPermissions.hasPravaEditPermission(serverPlayer)) {
                    DriverLicenseData data = stack.m_41782_() ? DriverLicenseData.fromNbt(stack.m_41783_()) : new DriverLicenseData();
                    ModMessages.sendToPlayer(new OpenDriverLicenseCategoryScreenPacket(data, true), serverPlayer);
                }
            }
        }
    }

    /**
     * Unlike the attack handler, the block click is cancelled only for permitted server players;
     * anyone else hits blocks normally. The hand flag follows the event's hand.
     */
    @SubscribeEvent
    public void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        if (stack.m_41720_() instanceof DriverLicenseItem) {
            if (!player.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer) {
                if (ModPermissions.hasPravaEditPermission(serverPlayer)) {
                    event.setCanceled(true);
                    DriverLicenseData data = stack.m_41782_() ? DriverLicenseData.fromNbt(stack.m_41783_()) : new DriverLicenseData();
                    boolean isMain = event.getHand() == InteractionHand.MAIN_HAND;
                    ModMessages.sendToPlayer(new OpenDriverLicenseCategoryScreenPacket(data, isMain), serverPlayer);
                }
            }
        }
    }

    /**
     * There is no server branch here. The screen opens through ClientAccess directly, gated on
     * player.m_7500_() or player.m_20310_(2) instead of ModPermissions.
     */
    @SubscribeEvent
    public void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        if (stack.m_41720_() instanceof DriverLicenseItem) {
            if (player.m_7500_() || player.m_20310_(2)) {
                DriverLicenseData data = stack.m_41782_() ? DriverLicenseData.fromNbt(stack.m_41783_()) : new DriverLicenseData();
                boolean isMain = event.getHand() == InteractionHand.MAIN_HAND;
                ClientAccess.handleOpenDriverLicenseCategoryScreen(data, isMain);
            }
        }
    }
}
