/*
 * Holds fixed locale data: a default ratio and a list of locales given as BCP 47 language tags.
 */
package app.core;

import java.util.Locale;

public final class SupportedLocales {
    /**
     * Stored as a boxed Double, so it can be passed wherever a Double object is expected.
     */
    public static final Double defaultRatio = Double.valueOf(0.2d);
    /**
     * Built once when the class loads, with 58 entries not sorted by tag. Most entries pair a
     * language with a region; "en" is language only, and "es-419" uses the numeric UN M.49 region
     * code. Locale.equals compares every part, so a locale such as "en-US" or plain "es" equals
     * none of these entries, and only a language-level comparison would pair it with one.
     */
    public static final Locale[] locales = {Locale.forLanguageTag("af-ZA"), Locale.forLanguageTag("ar-EG"), Locale.forLanguageTag("az-AZ"), Locale.forLanguageTag("bg-BG"), Locale.forLanguageTag("bn-BD"), Locale.forLanguageTag("cs-CZ"), Locale.forLanguageTag("da-DK"), Locale.forLanguageTag("de-DE"), Locale.forLanguageTag("el-GR"), Locale.forLanguageTag("et-EE"), Locale.forLanguageTag("id-ID"), Locale.forLanguageTag("tr-TR"), Locale.forLanguageTag("it-IT"), Locale.forLanguageTag("pl-PL"), Locale.forLanguageTag("nl-NL"), Locale.forLanguageTag("ro-RO"), Locale.forLanguageTag("uk-UA"), Locale.forLanguageTag("en"), Locale.forLanguageTag("en-AU"), Locale.forLanguageTag("en-GB"), Locale.forLanguageTag("en-IN"), Locale.forLanguageTag("es-ES"), Locale.forLanguageTag("es-419"), Locale.forLanguageTag("es-US"), Locale.forLanguageTag("es-MX"), Locale.forLanguageTag("fi-FI"), Locale.forLanguageTag("fr-FR"), Locale.forLanguageTag("fr-BE"), Locale.forLanguageTag("hi-IN"), Locale.forLanguageTag("hr-HR"), Locale.forLanguageTag("hu-HU"), Locale.forLanguageTag("hy-AM"), Locale.forLanguageTag("he-IL"), Locale.forLanguageTag("ja-JP"), Locale.forLanguageTag("ko-KR"), Locale.forLanguageTag("lt-LT"), Locale.forLanguageTag("lv-LV"), Locale.forLanguageTag("mk-MK"), Locale.forLanguageTag("mn-MN"), Locale.forLanguageTag("ms-MY"), Locale.forLanguageTag("nl-BE"), Locale.forLanguageTag("nb-NO"), Locale.forLanguageTag("pa-IN"), Locale.forLanguageTag("pt-PT"), Locale.forLanguageTag("pt-BR"), Locale.forLanguageTag("ru-RU"), Locale.forLanguageTag("th-TH"), Locale.forLanguageTag("vi-VN"), Locale.forLanguageTag("si-LK"), Locale.forLanguageTag("sl-SI"), Locale.forLanguageTag("sk-SK"), Locale.forLanguageTag("sq-AL"), Locale.forLanguageTag("sr-RS"), Locale.forLanguageTag("sv-SE"), Locale.forLanguageTag("uz-UZ"), Locale.forLanguageTag("zh-CN"), Locale.forLanguageTag("zh-TW"), Locale.forLanguageTag("zh-HK")};
}
