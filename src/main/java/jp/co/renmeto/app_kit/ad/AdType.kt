/*
 * Lists the ad kinds. romajiValue appears in AdSpot.toString, and AdGenerationAdNetwork accepts
 * only BANNER.
 */
package jp.co.renmeto.app_kit.ad

/**
 * 広告の種類。lowerRomajiValue は広告枠の文字列リソース名 (qk_ad_spot_<場所>_<種類>) に使う。
 */
enum class AdType(val romajiValue: String, val lowerRomajiValue: String) {
    BANNER("Banner", "banner"),
    INTERSTITIAL("Interstitial", "interstitial"),
    WALL("Wall", "wall"),
    MOVIE_REWARD("MovieReward", "movie_reward"),
    NATIVE("Native", "native"),
    APP_OPEN("AppOpen", "app_open"),
}
