/*
 * Holds one identity document as ten strings and a confirmation flag, and converts it to and from
 * a CompoundTag and a FriendlyByteBuf. Every constructor turns null text into an empty string and
 * a null docId into a random UUID, so a value read back from either form holds no null text. The
 * NBT pair ties each field to a fixed key name. The byte pair has no keys and works only because
 * both sides handle the same fields in the same order.
 */
package com.dralevio.data;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

public class IdentityDocumentData {
    /**
     * The no-argument constructor gives each new document its own random UUID string.
     */
    private String docId;
    /**
     * These six slots are the only fields isBlank looks at, so the owner, signature and flag do
     * not affect it.
     */
    private String field1;
    private String field2;
    private String field3;
    private String field4;
    private String field5;
    private String field6;
    private String ownerUuid;
    private String ownerNick;
    private String signature;
    private boolean identityConfirmed;

    public IdentityDocumentData() {
        this.docId = UUID.randomUUID().toString();
        this.field1 = "";
        this.field2 = "";
        this.field3 = "";
        this.field4 = "";
        this.field5 = "";
        this.field6 = "";
        this.ownerUuid = "";
        this.ownerNick = "";
        this.signature = "";
        this.identityConfirmed = false;
    }

    public IdentityDocumentData(String docId, String field1, String field2, String field3, String field4, String field5, String field6, String ownerUuid, String ownerNick, boolean identityConfirmed) {
        // Delegates with an empty signature for callers that have none.
        this(docId, field1, field2, field3, field4, field5, field6, ownerUuid, ownerNick, "", identityConfirmed);
    }

    public IdentityDocumentData(String docId, String field1, String field2, String field3, String field4, String field5, String field6, String ownerUuid, String ownerNick, String signature, boolean identityConfirmed) {
        // A null id gets a fresh random UUID rather than an empty string, unlike every other text
        // argument.
        this.docId = docId != null ? docId : UUID.randomUUID().toString();
        this.field1 = field1 != null ? field1 : "";
        this.field2 = field2 != null ? field2 : "";
        this.field3 = field3 != null ? field3 : "";
        this.field4 = field4 != null ? field4 : "";
        this.field5 = field5 != null ? field5 : "";
        this.field6 = field6 != null ? field6 : "";
        this.ownerUuid = ownerUuid != null ? ownerUuid : "";
        this.ownerNick = ownerNick != null ? ownerNick : "";
        this.signature = signature != null ? signature : "";
        this.identityConfirmed = identityConfirmed;
    }

    public String getDocId() { return docId; }
    public void setDocId(String docId) { this.docId = docId; }
    public String getField1() { return field1; }
    public void setField1(String field1) { this.field1 = field1; }
    public String getField2() { return field2; }
    public void setField2(String field2) { this.field2 = field2; }
    public String getField3() { return field3; }
    public void setField3(String field3) { this.field3 = field3; }
    public String getField4() { return field4; }
    public void setField4(String field4) { this.field4 = field4; }
    public String getField5() { return field5; }
    public void setField5(String field5) { this.field5 = field5; }
    public String getField6() { return field6; }
    public void setField6(String field6) { this.field6 = field6; }
    public String getOwnerUuid() { return ownerUuid; }
    public void setOwnerUuid(String ownerUuid) { this.ownerUuid = ownerUuid; }
    public String getOwnerNick() { return ownerNick; }
    public void setOwnerNick(String ownerNick) { this.ownerNick = ownerNick; }
    /**
     * Signature is the one property whose getter and setter both map null to an empty string; the
     * other setters store whatever they are given.
     */
    public String getSignature() { return signature != null ? signature : ""; }
    public void setSignature(String signature) { this.signature = signature != null ? signature : ""; }
    public boolean isIdentityConfirmed() { return identityConfirmed; }
    public void setIdentityConfirmed(boolean identityConfirmed) { this.identityConfirmed = identityConfirmed; }

    /**
     * Calls isEmpty directly, relying on the six fields being non-null as the constructors leave
     * them. A document with an owner and signature but six empty fields counts as blank.
     */
    public boolean isBlank() {
        return field1.isEmpty() && field2.isEmpty() && field3.isEmpty() &&
               field4.isEmpty() && field5.isEmpty() && field6.isEmpty();
    }

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("DocId", docId);
        tag.m_128359_("Field1", field1);
        tag.m_128359_("Field2", field2);
        tag.m_128359_("Field3", field3);
        tag.m_128359_("Field4", field4);
        tag.m_128359_("Field5", field5);
        tag.m_128359_("Field6", field6);
        tag.m_128359_("OwnerUuid", ownerUuid);
        tag.m_128359_("OwnerNick", ownerNick);
        // The guard matches getSignature, so the tag gets a Signature entry even if the field is
        // null.
        tag.m_128359_("Signature", signature != null ? signature : "");
        tag.m_128379_("IdentityConfirmed", identityConfirmed);
        return tag;
    }

    public static IdentityDocumentData fromNbt(CompoundTag tag) {
        // A null tag yields a new document with a fresh id and empty fields instead of an error.
        if (tag == null) return new IdentityDocumentData();
        return new IdentityDocumentData(
            tag.m_128461_("DocId"),
            tag.m_128461_("Field1"),
            tag.m_128461_("Field2"),
            tag.m_128461_("Field3"),
            tag.m_128461_("Field4"),
            tag.m_128461_("Field5"),
            tag.m_128461_("Field6"),
            tag.m_128461_("OwnerUuid"),
            tag.m_128461_("OwnerNick"),
            tag.m_128461_("Signature"),
            tag.m_128471_("IdentityConfirmed")
        );
    }

    /**
     * Writes nine strings in declaration order, then the signature, then the flag. fromBytes must
     * read them in exactly this order, so adding or moving a field means changing both methods
     * together.
     */
    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(this.docId);
        buf.m_130070_(this.field1);
        buf.m_130070_(this.field2);
        buf.m_130070_(this.field3);
        buf.m_130070_(this.field4);
        buf.m_130070_(this.field5);
        buf.m_130070_(this.field6);
        buf.m_130070_(this.ownerUuid);
        buf.m_130070_(this.ownerNick);
        buf.m_130070_(this.signature != null ? this.signature : "");
        buf.writeBoolean(this.identityConfirmed);
    }

    public static IdentityDocumentData fromBytes(FriendlyByteBuf buf) {
        // Reads ten strings and then one boolean. Java evaluates arguments left to right, so each
        // read lines up with the matching write in toBytes.
        return new IdentityDocumentData(
            buf.m_130277_(), buf.m_130277_(), buf.m_130277_(), buf.m_130277_(), buf.m_130277_(),
            buf.m_130277_(), buf.m_130277_(), buf.m_130277_(), buf.m_130277_(), buf.m_130277_(),
            buf.readBoolean()
        );
    }
}
