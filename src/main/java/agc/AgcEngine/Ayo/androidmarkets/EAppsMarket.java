/*
 * Market types, looked up by exact constant name from manifest meta-data.
 */
package agc.AgcEngine.Ayo.androidmarkets;

public enum EAppsMarket {

    GooglePlay,

    Yandex,

    Amazon,

    Opera,

    SlideME,

    Samsung,

    Unknown,
}
