/*
 * Holds the fourteen text fields of one driver license and moves them between three forms: a fresh
 * record built from a passport, a compound tag kept on the item stack, and a network buffer.
 * fromPassport fills the holder, dates, office and number. toNbt/fromNbt and toBytes/fromBytes are
 * mirror pairs that carry every field, and each read goes through the null-to-empty setters.
 * isBlank and hasCategory answer the two questions other code asks: whether holder data has been
 * bound yet, and whether a given category code is present.
 */
package com.dralevio.data;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

/**
 * Driver license record kept in the stack's NBT; NBT keys and byte order must stay in step between
 * the to/from method pairs. "Categories" is also read and written directly on the stack tag.
 */
public class DriverLicenseData {
    /**
     * Comma-separated category codes such as "A, B, DE"; hasCategory splits this string on commas.
     */
    private String categories;
    private String lastName;
    private String firstName;
    private String patronymic;
    private String birthDate;
    private String birthPlace;
    private String issueDate;
    private String expiryDate;
    private String issuedBy;
    private String region;
    private String licenseNumber;
    private String signature;
    /**
     * Owner UUID in its string form, or "" while the license is unbound.
     */
    private String ownerUuid;
    private String ownerNick;

    /**
     * Each field starts as "", so the getters never return null and a new record counts as blank.
     */
    public DriverLicenseData() {
        this.categories = "";
        this.lastName = "";
        this.firstName = "";
        this.patronymic = "";
        this.birthDate = "";
        this.birthPlace = "";
        this.issueDate = "";
        this.expiryDate = "";
        this.issuedBy = "";
        this.region = "";
        this.licenseNumber = "";
        this.signature = "";
        this.ownerUuid = "";
        this.ownerNick = "";
    }

    // Setters turn null into "", so every field stays safe to write to NBT and to the buffer.
    public String getCategories() { return categories; }
    public void setCategories(String categories) { this.categories = categories != null ? categories : ""; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName != null ? lastName : ""; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName != null ? firstName : ""; }
    public String getPatronymic() { return patronymic; }
    public void setPatronymic(String patronymic) { this.patronymic = patronymic != null ? patronymic : ""; }
    public String getBirthDate() { return birthDate; }
    public void setBirthDate(String birthDate) { this.birthDate = birthDate != null ? birthDate : ""; }
    public String getBirthPlace() { return birthPlace; }
    public void setBirthPlace(String birthPlace) { this.birthPlace = birthPlace != null ? birthPlace : ""; }
    public String getIssueDate() { return issueDate; }
    public void setIssueDate(String issueDate) { this.issueDate = issueDate != null ? issueDate : ""; }
    public String getExpiryDate() { return expiryDate; }
    public void setExpiryDate(String expiryDate) { this.expiryDate = expiryDate != null ? expiryDate : ""; }
    public String getIssuedBy() { return issuedBy; }
    public void setIssuedBy(String issuedBy) { this.issuedBy = issuedBy != null ? issuedBy : ""; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region != null ? region : ""; }
    public String getLicenseNumber() { return licenseNumber; }
    public void setLicenseNumber(String licenseNumber) { this.licenseNumber = licenseNumber != null ? licenseNumber : ""; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature != null ? signature : ""; }
    public String getOwnerUuid() { return ownerUuid; }
    public void setOwnerUuid(String ownerUuid) { this.ownerUuid = ownerUuid != null ? ownerUuid : ""; }
    public String getOwnerNick() { return ownerNick; }
    public void setOwnerNick(String ownerNick) { this.ownerNick = ownerNick != null ? ownerNick : ""; }

    /**
     * Blank means no holder data yet; categories, owner and signature do not count, so a license
     * with only categories is still bound from a passport on first use.
     */
    public boolean isBlank() {
        // Birth place, the dates, the office and the region also do not count here, while the
        // license number does, so a number alone is enough to make the record bound.
        return lastName.isEmpty() && firstName.isEmpty() && patronymic.isEmpty() &&
               birthDate.isEmpty() && licenseNumber.isEmpty();
    }

    /**
     * Whole codes only, trimmed and ignoring case: "B" is not in "B1, M".
     */
    public boolean hasCategory(String code) {
        // Worked example: "b1 , M" splits into "b1 " and " M", which trim to "b1" and "M", so "B1"
        // and "m" match but "B" and "1" do not. A null code never matches, because
        // equalsIgnoreCase(null) is false.
        for (String part : categories.split(",")) {
            if (part.trim().equalsIgnoreCase(code)) return true;
        }
        return false;
    }

    /**
     * A license bound to the player, filled from the passport; valid ten years from today, with no
     * categories until an editor sets them.
     */
    public static DriverLicenseData fromPassport(PassportData passport, UUID ownerUuid, String ownerNick) {
        // Day and month are zero-padded and the year has four digits; the tests format dates with
        // the same pattern.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd.MM.yyyy");
        // Both dates come from this one value, so they stay exactly ten years apart even when the
        // call runs across midnight; a leap-day issue date expires on 28 February. LocalDate.now()
        // uses the system default time zone.
        LocalDate today = LocalDate.now();
        DriverLicenseData data = new DriverLicenseData();
        data.setLastName(passport.getLastName());
        data.setFirstName(passport.getFirstName());
        data.setPatronymic(passport.getPatronymic());
        data.setBirthDate(passport.getBirthDate());
        data.setBirthPlace(passport.getBirthPlace());
        data.setSignature(passport.getSignature());
        // ownerUuid must not be null, because toString() is called on it; a null ownerNick becomes
        // "" through the setter.
        data.setOwnerUuid(ownerUuid.toString());
        data.setOwnerNick(ownerNick);
        data.setIssueDate(today.format(format));
        data.setExpiryDate(today.plusYears(10).format(format));
        // Same number rule as the passport in SubmitPassportPacket, in the license series 66 14.
        int numberPart = Math.abs(ownerUuid.hashCode() % 900000) + 100000;
        // Worked: hashCode 1234567 gives remainder 334567, and adding 100000 makes 434567;
        // hashCode -1234567 gives -334567, abs 334567, so also 434567. The remainder lies in
        // -899999..899999, so the number always lands in 100000..999999, which is six digits.
        data.setLicenseNumber("66 14 " + numberPart);
        // Office and region are fixed values for every license made here; they never come from the
        // passport.
        data.setIssuedBy("ГИБДД 6601");
        data.setRegion("66 РОССИЯ");
        return data;
    }

    public CompoundTag toNbt() {
        // Every key is written, even when its value is "", so a round trip through fromNbt gives
        // back the same fourteen values.
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Categories", categories);
        tag.m_128359_("LastName", lastName);
        tag.m_128359_("FirstName", firstName);
        tag.m_128359_("Patronymic", patronymic);
        tag.m_128359_("BirthDate", birthDate);
        tag.m_128359_("BirthPlace", birthPlace);
        tag.m_128359_("IssueDate", issueDate);
        tag.m_128359_("ExpiryDate", expiryDate);
        tag.m_128359_("IssuedBy", issuedBy);
        tag.m_128359_("Region", region);
        tag.m_128359_("LicenseNumber", licenseNumber);
        tag.m_128359_("Signature", signature);
        tag.m_128359_("OwnerUuid", ownerUuid);
        tag.m_128359_("OwnerNick", ownerNick);
        return tag;
    }

    /**
     * A null tag yields a new empty license; missing keys read as "".
     */
    public static DriverLicenseData fromNbt(CompoundTag tag) {
        // The record is built before the null check, so a null tag returns an all-empty record,
        // and isBlank reports true for it.
        DriverLicenseData data = new DriverLicenseData();
        if (tag == null) return data;
        // Each value passes through its setter, so the null-to-empty rule also holds for data read
        // from a tag.
        data.setCategories(tag.m_128461_("Categories"));
        data.setLastName(tag.m_128461_("LastName"));
        data.setFirstName(tag.m_128461_("FirstName"));
        data.setPatronymic(tag.m_128461_("Patronymic"));
        data.setBirthDate(tag.m_128461_("BirthDate"));
        data.setBirthPlace(tag.m_128461_("BirthPlace"));
        data.setIssueDate(tag.m_128461_("IssueDate"));
        data.setExpiryDate(tag.m_128461_("ExpiryDate"));
        data.setIssuedBy(tag.m_128461_("IssuedBy"));
        data.setRegion(tag.m_128461_("Region"));
        data.setLicenseNumber(tag.m_128461_("LicenseNumber"));
        data.setSignature(tag.m_128461_("Signature"));
        data.setOwnerUuid(tag.m_128461_("OwnerUuid"));
        data.setOwnerNick(tag.m_128461_("OwnerNick"));
        return data;
    }

    /**
     * Write order is the wire format: fromBytes reads the fourteen strings in exactly this
     * sequence.
     */
    public void toBytes(FriendlyByteBuf buf) {
        // Each field is written as a string with no tag or key, so the position in this list is
        // the only thing that identifies a field.
        buf.m_130070_(this.categories);
        buf.m_130070_(this.lastName);
        buf.m_130070_(this.firstName);
        buf.m_130070_(this.patronymic);
        buf.m_130070_(this.birthDate);
        buf.m_130070_(this.birthPlace);
        buf.m_130070_(this.issueDate);
        buf.m_130070_(this.expiryDate);
        buf.m_130070_(this.issuedBy);
        buf.m_130070_(this.region);
        buf.m_130070_(this.licenseNumber);
        buf.m_130070_(this.signature);
        buf.m_130070_(this.ownerUuid);
        buf.m_130070_(this.ownerNick);
    }

    public static DriverLicenseData fromBytes(FriendlyByteBuf buf) {
        // Every field is a string, so reading in a different order would not fail. It would
        // silently move values into the wrong fields, which is why this sequence must match
        // toBytes line for line.
        DriverLicenseData data = new DriverLicenseData();
        data.setCategories(buf.m_130277_());
        data.setLastName(buf.m_130277_());
        data.setFirstName(buf.m_130277_());
        data.setPatronymic(buf.m_130277_());
        data.setBirthDate(buf.m_130277_());
        data.setBirthPlace(buf.m_130277_());
        data.setIssueDate(buf.m_130277_());
        data.setExpiryDate(buf.m_130277_());
        data.setIssuedBy(buf.m_130277_());
        data.setRegion(buf.m_130277_());
        data.setLicenseNumber(buf.m_130277_());
        data.setSignature(buf.m_130277_());
        data.setOwnerUuid(buf.m_130277_());
        data.setOwnerNick(buf.m_130277_());
        return data;
    }
}
