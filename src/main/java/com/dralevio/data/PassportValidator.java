/*
 * Validates a passport applicant's surname, first name, patronymic, gender, signature and birth
 * date, with one static check per field that each returns a ValidationResult. The six-argument
 * validate runs these checks in a fixed order and stops at the first failure. If every earlier
 * check passes, it returns the birth-date result, which carries the computed age. normalizeGender
 * is separate from validation: it maps any text to one of two gender codes without rejecting
 * anything.
 */
package com.dralevio.data;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Вспомогательный класс для строгой валидации данных заявителя
 */
public class PassportValidator {

    /**
     * These patterns are used with matches(), so the surrounding .* lets them report a single
     * Latin letter or digit anywhere in the value.
     */
    private static final Pattern ENGLISH_PATTERN = Pattern.compile(".*[a-zA-Z].*");
    private static final Pattern DIGIT_PATTERN = Pattern.compile(".*[0-9].*");
    
    // Только кириллицу (русские буквы) с опциональным дефисом
    private static final Pattern RUSSIAN_LETTERS_PATTERN = Pattern.compile("^[а-яА-ЯёЁ]+(-[а-яА-ЯёЁ]+)?$");
    
    // Находит кириллицу (русские буквы) в любом месте текста
    private static final Pattern CYRILLIC_ANY_PATTERN = Pattern.compile(".*[а-яА-ЯёЁ].*");

    private static final Pattern DATE_FORMAT_PATTERN = Pattern.compile("^\\d{2}\\.\\d{2}\\.\\d{4}$"); // строгий формат ДД.ММ.ГГГГ: перед точками и после только по ДВЕ цифры (день и месяц), а после второй точки ровно 4 цифры (год yyyy)
    /**
     * The STRICT resolver needs "uuuu" (proleptic year) because "yyyy" is year-of-era, which
     * STRICT cannot resolve without an era. It rejects impossible dates such as 29.02.2001 instead
     * of adjusting them to 28.02.
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("dd.MM.uuuu").withResolverStyle(ResolverStyle.STRICT); // переводит клавиатурный ввод пользователя (СТРОКУ) в конкретную дату формата ДД.ММ.ГГГГ

    /**
     * Результат валидации
     */
    public static class ValidationResult {
        /**
         * On success errorMessage is null, and calculatedAge is 0 unless the result came from the
         * birth-date check.
         */
        private final boolean valid;
        private final String errorMessage;
        private final int calculatedAge;

        private ValidationResult(boolean valid, String errorMessage, int calculatedAge) {
            this.valid = valid;
            this.errorMessage = errorMessage;
            this.calculatedAge = calculatedAge;
        }

        /**
         * Only validateBirthDate passes a real age here; the other checks pass 0.
         */
        public static ValidationResult success(int age) {
            return new ValidationResult(true, null, age);
        }

        public static ValidationResult error(String message) {
            return new ValidationResult(false, message, 0);
        }

        public boolean isValid() { return valid; }
        public String getErrorMessage() { return errorMessage; }
        public int getCalculatedAge() { return calculatedAge; }
    }

    /**
     * Валидирует данные. Возвращает результат первой найденной ошибки.
     * Метод перегружен (Overloading): можно вызвать 4 аргумента (без подписи/гендера), 5 аргументов 
     * (без подписи) или все 6 аргументов.
     */
    public static ValidationResult validate(String lastName, String firstName, String patronymic, String birthDateStr) {
        // The defaults "МУЖ." and "Sign" pass their own checks ("Sign" has four distinct Latin
        // characters), so this overload effectively checks only the names and the birth date.
        return validate(lastName, firstName, patronymic, birthDateStr, "МУЖ.", "Sign");
    }

    public static ValidationResult validate(String lastName, String firstName, String patronymic, String birthDateStr, String gender) {
        return validate(lastName, firstName, patronymic, birthDateStr, gender, "Sign");
    }

    /**
     * The order of checks decides which single message the user sees. The date comes last so that
     * a fully valid call returns its age.
     */
    public static ValidationResult validate(String lastName, String firstName, String patronymic, String birthDateStr, String gender, String signature) {
        ValidationResult res;

        res = validateNameField("Фамилия", lastName);
        if (!res.isValid()) return res;

        res = validateNameField("Имя", firstName);
        if (!res.isValid()) return res;

        res = validateNameField("Отчество", patronymic);
        if (!res.isValid()) return res;

        res = validateGender(gender);
        if (!res.isValid()) return res;

        res = validateSignature(signature);
        if (!res.isValid()) return res;

        return validateBirthDate(birthDateStr);
    }

    /**
     * Валидирует подпись пользователя
     */
    public static ValidationResult validateSignature(String signature) {
        if (signature == null || signature.trim().isEmpty()) {
            return ValidationResult.error("Укажите личную подпись заявителя!");
        }
        String trimmed = signature.trim();
        
        // This runs before the length check, so a Cyrillic signature gets this message even when
        // its length is also wrong.
        if (CYRILLIC_ANY_PATTERN.matcher(trimmed).matches()) {
            return ValidationResult.error("Подпись содержит русские буквы! Буквы разрешены только на английском (цифры и символы разрешены).");
        }
        
        // Length is counted in UTF-16 chars after trimming, so a surrogate-pair symbol counts as
        // two.
        if (trimmed.length() < 2 || trimmed.length() > 5) {
            return ValidationResult.error("Длина подписи должна быть от 2 до 5 символов!");
        }
        
        // Проверка на уникальность символов (каждый символ только 1 раз)
        Set<Character> chars = new HashSet<>();
        // Lowercasing makes the check case-insensitive. For example, "Aa" fails on the second 'a',
        // and the message shows the lowercase character.
        for (char c : trimmed.toLowerCase().toCharArray()) {
            if (!chars.add(c)) {
                return ValidationResult.error("Символы в подписи не должны повторяться! Повтор символа: '" + c + "'");
            }
        }
        
        return ValidationResult.success(0);
    }

    /**
     * Валидирует пол.
     */
    public static ValidationResult validateGender(String gender) {
        if (gender == null || gender.trim().isEmpty()) {
            return ValidationResult.error("Выберите пол (Муж / Девушка)!");
        }
        String g = gender.trim().toUpperCase();
        // Seven forms are accepted after trimming and uppercasing, so "жен." passes as "ЖЕН.". Any
        // other text, such as "Ж", is rejected.
        if (!g.equals("МУЖ.") && !g.equals("ЖЕН.") && !g.equals("МУЖ") && !g.equals("ЖЕН") &&
            !g.equals("ДЕВУШКА") && !g.equals("МУЖСКОЙ") && !g.equals("ЖЕНСКИЙ")) {
            return ValidationResult.error("Недопустимое значение пола!");
        }
        return ValidationResult.success(0);
    }

    /**
     * Приводит пол к стандартному коду (МУЖ. / ЖЕН.)
     */
    public static String normalizeGender(String gender) {
        if (gender == null) return "МУЖ.";
        String g = gender.trim().toUpperCase();
        // This is substring matching, so any text containing ЖЕН or ДЕВ becomes "ЖЕН.". Everything
        // else, including an empty or unknown value, becomes "МУЖ.".
        if (g.contains("ЖЕН") || g.contains("ДЕВ")) {
            return "ЖЕН.";
        }
        return "МУЖ.";
    }

    /**
     * Валидирует ФИО поле
     */
    public static ValidationResult validateNameField(String fieldName, String value) {
        if (value == null || value.trim().isEmpty()) {
            return ValidationResult.error("Заполните поле '" + fieldName + "'!");
        }
        String trimmed = value.trim();
        // The Latin-letter and digit checks come before the general Cyrillic check only to give a
        // more specific message. The Cyrillic-only check below rejects these inputs anyway.
        if (ENGLISH_PATTERN.matcher(trimmed).matches()) {
            return ValidationResult.error("Поле '" + fieldName + "' содержит английские буквы! Разрешены только русские буквы.");
        }
        if (DIGIT_PATTERN.matcher(trimmed).matches()) {
            return ValidationResult.error("Поле '" + fieldName + "' содержит цифры! Цифры запрещены.");
        }
        // Letters may be split by at most one hyphen with letters on both sides. "Анна-Мария"
        // passes, while "-Анна", "А--Б" and any value with an inner space fail.
        if (!RUSSIAN_LETTERS_PATTERN.matcher(trimmed).matches()) {
            return ValidationResult.error("Поле '" + fieldName + "' должно содержать только русские буквы!");
        }
        // The hyphen counts toward the length, and a one-letter name such as "Я" passes the
        // pattern but fails here.
        if (trimmed.length() < 2 || trimmed.length() > 32) {
            return ValidationResult.error("Длина поля '" + fieldName + "' должна быть от 2 до 32 символов!");
        }
        return ValidationResult.success(0);
    }

    /**
     * Валидирует дату рождения и возраст (18-75 лет)
     */
    public static ValidationResult validateBirthDate(String birthDateStr) {
        if (birthDateStr == null || birthDateStr.trim().isEmpty()) {
            return ValidationResult.error("Заполните поле 'Дата рождения'!");
        }
        String trimmed = birthDateStr.trim();

        // 1. Формат
        if (!DATE_FORMAT_PATTERN.matcher(trimmed).matches()) {
            return ValidationResult.error("Дата рождения должна быть в формате ДД.ММ.ГГГГ (только цифры и точки, пример: 30.06.2000)!");
        }

        // 2. Разбор
        LocalDate birthDate;
        try {
            // The regex only fixes the shape. A value like 31.04.2000 passes it but throws here
            // under the STRICT resolver.
            birthDate = LocalDate.parse(trimmed, DATE_FORMATTER);
        } catch (DateTimeParseException e) {
            return ValidationResult.error("Указана несуществующая дата календаря! Проверьте день и месяц.");
        }

        // 3. Не из будущего
        LocalDate today = LocalDate.now();
        // Today comes from the system clock in the default time zone. A birth date equal to today
        // passes this check but then fails the minimum age with age 0.
        if (birthDate.isAfter(today)) {
            return ValidationResult.error("Дата рождения не может быть в будущем!");
        }

        // 4. Возраст 18-75
        int age = Period.between(birthDate, today).getYears();
        // getYears counts only full years. For someone born 30.06.2000, the result on 29.06.2018
        // is 17 and is rejected; on 30.06.2018 it is 18 and is accepted.
        if (age < 18) {
            return ValidationResult.error("Минимальный возраст для паспорта — 18 лет! (Вам сейчас " + age + ")");
        }
        // Age 75 is still accepted, including up to the day before the 76th birthday.
        if (age > 75) {
            return ValidationResult.error("Максимальный возраст для паспорта — 75 лет! (Вам сейчас " + age + ")");
        }

        return ValidationResult.success(age);
    }
}
