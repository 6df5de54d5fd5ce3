/*
 * Holds one player's passport record as plain fields whose only logic is defaulting. Gender,
 * issuing body, department code, birth place, passport number and signature fall back to fixed
 * default strings, both at construction and when read through their getters. The other text
 * getters turn null into an empty string. The argument-taking constructors all funnel into the
 * fifteen-argument one. No constructor sets saveTimestamp, so it stays zero until PassportManager
 * stamps it.
 */
package com.dralevio.data;

public class PassportData {
    private String nickname;
    private String lastName;
    private String firstName;
    private String patronymic;
    private String birthDate;
    private int age;
    private String registrationDate;
    private String gender;
    private String issuedBy;
    private String departmentCode;
    private String birthPlace;
    private String passportId;
    private String passportNumber;
    private String ownerUuid;
    private String signature;
    /**
     * Zero means not yet stamped. PassportManager fills in the current time when storing a record
     * and, when several records match one player, returns the one with the highest value.
     */
    private long saveTimestamp;

    /**
     * Sets only the defaulted fields; names, dates, owner and ids stay null and age stays 0. Gson
     * calls this constructor when reading the manager's JSON, so a record missing those keys keeps
     * these defaults.
     */
    public PassportData() {
        this.issuedBy = "Мэрия г. Екатеринбург";
        this.departmentCode = "660-001";
        this.birthPlace = "ГОР. ЕКАТЕРИНБУРГ";
        this.gender = "МУЖ.";
        this.passportNumber = "66 04 000000";
        this.signature = "Signature";
    }

    public PassportData(String passportId, String nickname, String lastName, String firstName, String patronymic, String birthDate, int age, String registrationDate, String gender, String issuedBy, String departmentCode, String birthPlace, String passportNumber, String ownerUuid, String signature) {
        this.passportId = passportId;
        this.nickname = nickname;
        this.lastName = lastName;
        this.firstName = firstName;
        this.patronymic = patronymic;
        this.birthDate = birthDate;
        this.age = age;
        this.registrationDate = registrationDate;
        // Null falls back to the same default the no-argument constructor uses, but an empty
        // string is kept. Only the signature also treats empty as missing, so "" becomes
        // "Signature".
        this.gender = gender != null ? gender : "МУЖ.";
        this.issuedBy = issuedBy != null ? issuedBy : "Мэрия г. Екатеринбург";
        this.departmentCode = departmentCode != null ? departmentCode : "660-001";
        this.birthPlace = birthPlace != null ? birthPlace : "ГОР. ЕКАТЕРИНБУРГ";
        this.passportNumber = passportNumber != null ? passportNumber : "66 04 000000";
        this.ownerUuid = ownerUuid;
        this.signature = (signature != null && !signature.isEmpty()) ? signature : "Signature";
    }

    public PassportData(String nickname, String lastName, String firstName, String patronymic, String birthDate, int age, String registrationDate, String gender, String issuedBy, String departmentCode, String birthPlace, String passportNumber, String ownerUuid, String signature) {
        // Passes a null passport id; registerPassport in the manager assigns one.
        this(null, nickname, lastName, firstName, patronymic, birthDate, age, registrationDate, gender, issuedBy, departmentCode, birthPlace, passportNumber, ownerUuid, signature);
    }

    public PassportData(String nickname, String lastName, String firstName, String patronymic, String birthDate, int age, String registrationDate, String gender, String issuedBy, String departmentCode, String birthPlace, String passportNumber, String ownerUuid) {
        this(nickname, lastName, firstName, patronymic, birthDate, age, registrationDate, gender, issuedBy, departmentCode, birthPlace, passportNumber, ownerUuid, "Signature");
    }

    /**
     * Same as the overload above but without the leading nickname, which is passed as null. The
     * two differ only in argument count, so one extra string shifts every argument by a slot.
     */
    public PassportData(String lastName, String firstName, String patronymic, String birthDate, int age, String registrationDate, String gender, String issuedBy, String departmentCode, String birthPlace, String passportNumber, String ownerUuid) {
        this(null, lastName, firstName, patronymic, birthDate, age, registrationDate, gender, issuedBy, departmentCode, birthPlace, passportNumber, ownerUuid, "Signature");
    }

    /**
     * Text getters mask null as an empty string, so callers can concatenate or compare without
     * checks. The setters store null as given.
     */
    public String getNickname() { return nickname != null ? nickname : ""; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getLastName() { return lastName != null ? lastName : ""; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getFirstName() { return firstName != null ? firstName : ""; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getPatronymic() { return patronymic != null ? patronymic : ""; }
    public void setPatronymic(String patronymic) { this.patronymic = patronymic; }
    public String getBirthDate() { return birthDate != null ? birthDate : ""; }
    public void setBirthDate(String birthDate) { this.birthDate = birthDate; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public String getRegistrationDate() { return registrationDate != null ? registrationDate : ""; }
    public void setRegistrationDate(String registrationDate) { this.registrationDate = registrationDate; }
    /**
     * For defaulted fields, a later null reads back as the default. For example, setGender(null)
     * followed by getGender() returns the constructors' default value.
     */
    public String getGender() { return gender != null ? gender : "МУЖ."; }
    public void setGender(String gender) { this.gender = gender; }
    public String getIssuedBy() { return issuedBy != null ? issuedBy : "Мэрия г. Екатеринбург"; }
    public void setIssuedBy(String issuedBy) { this.issuedBy = issuedBy; }
    public String getDepartmentCode() { return departmentCode != null ? departmentCode : "660-001"; }
    public void setDepartmentCode(String departmentCode) { this.departmentCode = departmentCode; }
    public String getBirthPlace() { return birthPlace != null ? birthPlace : "ГОР. ЕКАТЕРИНБУРГ"; }
    public void setBirthPlace(String birthPlace) { this.birthPlace = birthPlace; }
    public String getPassportNumber() { return passportNumber != null ? passportNumber : "66 04 000000"; }
    public void setPassportNumber(String passportNumber) { this.passportNumber = passportNumber; }
    /**
     * This getter and getPassportId can return null. The manager's lookups check ownerUuid for
     * null before comparing it.
     */
    public String getOwnerUuid() { return ownerUuid; }
    public void setOwnerUuid(String ownerUuid) { this.ownerUuid = ownerUuid; }
    public String getSignature() { return (signature != null && !signature.isEmpty()) ? signature : "Signature"; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getPassportId() { return passportId; }
    public void setPassportId(String passportId) { this.passportId = passportId; }

    public String getFullName() {
        // Always joins three parts with single spaces, so missing parts leave gaps. Last name A,
        // no first name and patronymic C give "A  C" with two spaces; with all three missing the
        // result is just two spaces.
        return (lastName != null ? lastName : "") + " " + (firstName != null ? firstName : "") + " " + (patronymic != null ? patronymic : "");
    }

    public long getSaveTimestamp() { return saveTimestamp; }
    public void setSaveTimestamp(long saveTimestamp) { this.saveTimestamp = saveTimestamp; }
}
