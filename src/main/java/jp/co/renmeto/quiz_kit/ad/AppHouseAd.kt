/*
 * Builds house-ad entries for other apps from a tab-separated info line, and serves their titles
 * and promotion calls. createFrom splits the line into name:value pairs and reads the id, study
 * object ids, placement flag, ad type and store flag from them. It looks up drawable resources by
 * a prefix cut from the id and takes the title texts from a fixed table keyed by the id. The
 * finished object keeps these values in read-only properties. getTitle picks one title at random
 * on each call, and promote passes the inherited id to AppFrameMetrics.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import jp.co.renmeto.app_kit.AppFrameMetrics
import jp.co.renmeto.quiz_kit.util.ScreenHelper
import kotlin.jvm.JvmStatic

/**
 * The id parameter is not declared as a property here; it is passed to HouseAd, and members below
 * read the inherited id. A banner or alert resource id of 0 is what createFrom stores for the
 * image that the ad type does not use.
 */
class AppHouseAd(
        id: String,
        private val titles: List<String>,
        val studyObjectIDs: List<String>,
        val isOnTop: Boolean,
        val type: HouseAdType,
        val bannerResourceId: Int,
        val alertResourceId: Int,
        val isPromoteAtGooglePlayStoreWeb: Boolean,
        mediumRectangleCreatives: List<HouseAdCreative> = listOf(),
        largeBannerCreatives: List<HouseAdCreative> = listOf()
) : HouseAd(id, mediumRectangleCreatives, largeBannerCreatives) {
    /**
     * Each call draws again, so two calls can return different titles. An empty titles list would
     * make random throw NoSuchElementException. Lists built by createFrom always hold at least one
     * element, because split never returns an empty list.
     */
    fun getTitle(forWear: Boolean): String {
        return if (forWear) {
            "[Ad] " + titles.random()
        } else {
            titles.random()
        }
    }

    fun promote(context: Context) {
        // This id is the property inherited from HouseAd, since the constructor parameter with the
        // same name is not kept as a property of this class.
        AppFrameMetrics.appHouseAdPromoted(context, id)
    }

    companion object {
        const val CHALLENGE_LIST_ID = "challenge_list"
        /**
         * Used as the only study object id when the info line has no StudyObjectIDs entry.
         */
        const val STUDY_STUDY_OBJECT_ID = "study"

        /**
         * Expects appInfo as name:value pairs separated by tabs, for example ID:jp.a.b, Type:Alert
         * and IsOnTop:true joined with tab characters. A missing entry falls back to a default
         * instead of failing the parse.
         */
        @JvmStatic
        fun createFrom(context: Context, appInfo: String): AppHouseAd {
            var dict = mutableMapOf<String, String>()
            for (nameValue in appInfo.split("\t")) {
                // Only the first two colon-separated parts are used, so a value that contains a
                // colon is cut there (Note:a:b stores a). An item without a colon is skipped, and
                // a repeated name keeps its last value.
                val nameValueArray = nameValue.split(":")
                if (nameValueArray.count() >= 2) {
                    dict[nameValueArray[0]] = nameValueArray[1]
                }
            }

            // A missing ID becomes an empty string. That string selects the else branch of the
            // title table and gives an empty resource prefix.
            val id = dict["ID"] ?: ""
            val titles = getMessagesForId(id)
            val studyObjectIDsValue = dict["StudyObjectIDs"]
            // Comma-separated: a,b gives [a, b]. An entry that is present but empty gives a
            // one-element list holding an empty string, while a missing entry gives the default
            // study id.
            val studyObjectIDs = studyObjectIDsValue?.split(",") ?: arrayListOf(STUDY_STUDY_OBJECT_ID)
            // toBoolean is true only for the text true, with case ignored. Values such as yes or
            // 1, and a missing entry, give false.
            val isOnTop = (dict["IsOnTop"] ?: "false").toBoolean()
            // A missing or unrecognised Type ends up as Banner through getHouseAdType.
            val type = getHouseAdType(dict["Type"] ?: "")
            // The resource names use the last dotted segment of the id. For example,
            // "jp.co.bravenix.kanjireiwa" gives "kanjireiwa_banner" and "kanjireiwa_alert".
            val resourceIdPrefix = id.split(".").last()
            // Only the images the type shows are looked up. Alert skips the banner, Banner skips
            // the alert and All looks up both; a skipped image is stored as 0.
            val bannerResourceId = if (type == HouseAdType.Alert)
                0
            else
                ScreenHelper.getDrawableResId(context, "${resourceIdPrefix}_banner")
            val alertResourceId = if (type == HouseAdType.Banner)
                0
            else
                ScreenHelper.getDrawableResId(context, "${resourceIdPrefix}_alert")
            // Uses the same true-only parsing as IsOnTop, so a missing entry gives false.
            val isPromoteAtGooglePlayStoreWeb = (dict["IsPromoteAtGooglePlayStoreWeb"] ?: "false").toBoolean()
            // Each creative list always holds exactly one creative, built from the 300x250 or
            // 728x90 drawable and carrying the same id. These lookups use the NoThrow helper,
            // unlike the banner and alert lookups above.
            val mediumRectangleCreatives = listOf(AppHouseAdCreative(id, ScreenHelper.getDrawableResIdNoThrow(context, "${resourceIdPrefix}_300x250")))
            val largeBannerCreatives = listOf(AppHouseAdCreative(id, ScreenHelper.getDrawableResIdNoThrow(context, "${resourceIdPrefix}_728x90")))
            return AppHouseAd(id, titles, studyObjectIDs, isOnTop, type, bannerResourceId, alertResourceId, isPromoteAtGooglePlayStoreWeb, mediumRectangleCreatives, largeBannerCreatives)
        }

        /**
         * Returns the titles for an id as a list, split at commas, so three comma-separated
         * phrases give three titles.
         */
        private fun getMessagesForId(id: String): List<String> {
            // Kept for ids that have no titles of their own
            var titles = "一問一答で重要事項をマスター,試験によく出る演習問題も,チェック機能でまとめて復習"
            val paidTitles = "広告非表示版（有料）アプリ,有料版は広告表示無し,広告表示無しの有料版はこちら"
            // Most ids replace the default text. Two ids have empty branches and keep the default,
            // and two ids share paidTitles. Any id not listed falls to else and gets an empty
            // string.
            when (id) {
                "jp.co.renmeto.hanpukun_drill_miracle_nazonazo_free" -> titles = "言葉遊びの王様「なぞなぞ」,語彙力と発想力を鍛えよう,名作なぞなぞが続々登場"
                "jp.co.renmeto.hanpukun_drill_social_kokki_free" -> titles = "194の国と地域の国旗クイズ,入門から上級までステップアップ,世界地図で場所も確認できる"
                "jp.co.renmeto.hanpukun_drill_language_kotowaza_free" -> titles = "一般常識「ことわざ」クイズ,体、自然、幸せなど8ジャンル,素敵な教養を身に付けよう"
                "jp.co.renmeto.hanpukun_drill_language_yonmojijyukugo_free" -> titles = "テレビでも話題の人気アプリ,教訓、性格、努力など10ジャンル,四字熟語の漢字と意味を学ぼう"
                "jp.co.renmeto.quizninjamushikuikanjidrill" -> titles = "テレビでも話題の人気アプリ,ひらめいたら気分爽快,解けそうで解けない漢字クイズ"
                "jp.co.renmeto.quizninjategakikeisandrill" -> titles = "計算練習アプリの決定版,小1から小6まで何と全4000問題,九九、筆算から、分数、図形まで"
                "jp.co.renmeto.quizninjakankendx" -> titles = "漢検対策アプリの決定版（有料）,2級から10級まで6347問（有料）,広告非表示・有料版アプリ"
                "jp.co.renmeto.quizninjakanken" -> titles = "人気No1 無料の漢検対策アプリ,2級から6級まで何と全5038問題,400万人が選んだ漢検対策アプリ"
                "jp.co.renmeto.quizninjakanjidx" -> titles = "漢字学習アプリの決定版（有料）,小1から小6まで2992問題（有料）,広告非表示・有料版アプリ"
                "jp.co.bravenix.kanjireiwa" -> titles = "よく目にする漢字、読めますか？,漢字クイズで語彙力アップ,焼売、月極、手水。読めますか？"
                "jp.flipout.koreanword" -> titles = "キホンの1740単語を覚えよう,全ての単語に音声と例文を掲載,フリガナ表示もできる"
                "jp.co.renmeto.quizshooterenglishgrammar" -> titles = "中学・高校の英文法をマスター,ネイティブの発音付き,3つの出題形式で記憶に定着"
                "jp.co.renmeto.quizshooterenglishword2" -> titles = "スペルで覚える英単語,レベル別に全3600単語を収録,ネイティブの発音音声付き"
                "jp.co.renmeto.quizshooterenglishword" -> titles = "試験によく出る英単語,学年別にたっぷり全2000単語,ネイティブの発音音声付き"
                "jp.co.renmeto.quizshootereiken" -> titles = "英検によく出る英単語5572語,全ての英単語に発音音声付き,このアプリで合格者続々"
                "jp.co.bravenix.dailynumberplace" -> titles = "ナンプレを解いて木を育てよう,とても簡単な初級から挑戦しよう,お助けヒントあり"
                "jp.flipout.shogakukanji" -> titles = "小学校で習った漢字書ける？,間違いやすい漢字も続々登場,学び直し手書き漢字クイズ"
                "jp.co.renmeto.bundleprimary2" -> titles = "大人気！お得な小学生パック,漢字、計算、英単語の人気パック,人気の虫食い漢字クイズも"
                "jp.co.bravenix.challengekanken" -> titles = "ゲームで漢検の腕試し,早押し最高記録に挑戦,全問制覇モードでしっかり学習"
                "jp.co.bravenix.trainingkankeng2" -> titles = "無料の漢検2級問題集アプリ,合格者続々！全3465問題,9つの出題分野をアプリで攻略"
                "jp.co.bravenix.trainingkankeng3" -> titles = "無料の漢検3級問題集アプリ,合格者続々！全4356問題,9つの出題分野をアプリで攻略"
                "jp.co.bravenix.trainingkankeng4" -> titles = "無料の漢検4級問題集アプリ,合格者続々！全4617問題,9つの出題分野をアプリで攻略"
                "jp.co.bravenix.trainingkankengs2" -> titles = "無料の漢検準2級問題集アプリ,合格者続々！全4752問題,9つの出題分野をアプリで攻略"
                "jp.co.renmeto.quizbasickobunkanbunp" -> titles = "古文単語、古典文法、古文演習,古文単語、古典文法、古文演習,広告非表示・有料版アプリ"
                "jp.co.renmeto.quizbasickobunkanbun" -> titles = "人気の古文・漢文学習アプリ,単語、助動詞、句法をマスター,試験によく出る古文・漢文"
                "jp.co.renmeto.quizninjajhkanjikaki" -> titles = "公立高校入試によく出る漢字,難関校対策もバッチリ,漢字の読み・書き3200問"
                "jp.co.renmeto.trainingnihonshihs" -> {}
                "jp.co.renmeto.trainingnihonshihsp" -> titles = paidTitles
                "jp.co.renmeto.trainingsekaishihs" -> {}
                "jp.co.renmeto.trainingsekaishihsp" -> titles = paidTitles
                "jp.co.renmeto.trainingsugaku" -> titles = "中学数学の基本を徹底攻略,方程式、平方根、図形など1912問,全問題をとことん解説"
                "jp.co.renmeto.trainingshakaijh" -> titles = "地理・歴史・公民の重要基本事項,地歴公民、合わせて何と1545問題,全問題に解説付き"
                "jp.co.renmeto.trainingshakaijhp" -> titles = "地歴公民の重要基本事項（有料）,地歴公民で全1545問題（有料）,広告非表示・有料版アプリ"
                "jp.co.renmeto.trainingkokugobunpo" -> titles = "中学国語文法の決定版,試験によく出る国語文法,全問題をとことん解説"
                "jp.co.renmeto.trainingchirihs" -> titles = "一問一答で重要事項をマスター,全問題に解説付き,チェック機能でまとめて復習"
                "jp.co.valmera.trainingtoeichajimete" -> titles = "英単語からリスニングまで2160問,600点を目指すならこのアプリ,パートごとの攻略法も必見"
                "jp.co.valmera.traininggtec" -> titles = "究極のGTEC対策アプリ,4技能すべてに対応,リスニングも練習できる"
                "jp.co.valmera.trainingeiken" -> titles = "究極の英検アプリ,二次試験にも対応,リスニング完全対応"
                "jp.co.valmera.drillprogramming" -> titles = "3択クイズで学ぶプログラミング,人気言語Pythonの基本を学ぼう,プログラミングの基本が分かる"
                "jp.flipout.eikaiwa" -> titles = "基本の英会話フレーズが充実,役立つ1600フレーズ,英会話フレーズ聞き流し"
                "jp.flipout.eikaiwa1word" -> titles = "短いから覚えられる,1語からの定番フレーズ,ちょっとしたひと言を英語で"
                "jp.flipout.eikaiwaservice" -> titles = "今すぐ役立つ接客英会話,幅広い業界をカバー,もちろん英語音声付き"
                "jp.flipout.eikaiwakihondoshi" -> titles = "たった10の動詞で話せる,get、make、takeを使いこなそう,カンタン動詞でどんどん話せる"
                "jp.flipout.eikaiwalistening" -> titles = "リスニングならこのアプリ,たっぷり1400シーンを収録,短い英会話だから聞き取れる"
                "jp.flipout.eikaiwateiban" -> titles = "ネイティブの日常英会話表現,72の定番表現を身に付けよう,スピーキング練習もできる"
                "jp.flipout.eikaiwatravel" -> titles = "旅行で役立つ英会話,役立つ厳選650フレーズ,もちろん英語音声付き"
                "jp.co.valmera.eikaiwabusiness" -> titles = "今すぐ現場で使える英会話,会議・電話・出張などに対応,スピーキング練習もできる"
                "jp.flipout.chukaiwaservice" -> titles = "文法と会話の基本を身に付けよう,キホンの600単語を覚えよう,接客フレーズもたっぷり収録"
                "jp.flipout.kanjibunka" -> titles = "慣用句の正しい使い方クイズ,間違えやすい慣用句クイズ,正しい日本語を身に付けよう"
                "jp.flipout.kanjikakudai" -> titles = "漢字の書き方を「大きく」表示,漢字の書き順も分かる,なぞり書き練習にも対応"
                "jp.flipout.kanjichimei" -> titles = "読めないと恥ずかしい地名漢字,歯舞、等々力、放出、読める？,各地のトリビアも紹介"
                "jp.flipout.kanji2taku" -> titles = "間違えやすい漢字クイズ600問,[短/単]刀直入、どっち？,欠伸[くっしん/あくび]どっち？"
                "jp.flipout.adultkanji" -> titles = "読めないと恥ずかしい！？,月極、小豆、案山子、悴む、、、,漢字クイズで語彙力アップ"
                "jp.flipout.newskanji" -> titles = "新聞やニュースでよく見る漢字,意外と書けない大人の漢字テスト,読み書き合わせて1000問"
                "jp.flipout.kankengs1kanji" -> titles = "漢字の読み方問題集,上級、超上級、超々上級に挑戦,解説を読んで語彙力アップ"
                "jp.flipout.trainingtoeic" -> titles = "TOEIC対策の本格派,800点までのスコア別英単語も,コツコツ解いて実力UP"
                "jp.flipout.dictionarykanjiyomi" -> titles = "熟語の読み方も分かる,読み方を手書きで調べよう,9400漢字、18万熟語に対応"
                "jp.co.bravenix.dictionarykanji" -> titles = "圧倒的に調べやすい漢字辞典,部首や字形からも検索できる,旧字体、異体字にも対応"
                "jp.flipout.dictionarykorean" -> titles = "手書きで調べる韓日辞典,ハングルを手書きして調べよう,よく使う5万語に対応"
                "jp.flipout.dictionarychinesecntw" -> titles = "手書きで調べる中日辞典,中国語を手書きして調べよう,簡体字／繁体字の両方に対応"
                "jp.flipout.daigakukanji" -> titles = "大学入試によく出る漢字問題,ワンランク上の漢字力,実際に出題された問題に挑戦"
                "jp.co.bravenix.shikakuitpassport" -> titles = "IT系の国家試験に挑戦しよう,このアプリ一本で全分野をカバー,全問題を分かりやすく解説"
                "jp.co.bravenix.shikakuboki" -> titles = "分野別と出る順で仕訳をマスター,全問題に丁寧な解説付き,最新2021年（令和3年）受験用"
                "jp.co.bravenix.shikakugyoseishoshi" -> titles = "分野別一問一答で基本をマスター,過去問演習など全1622問題,全問題を分かりやすく解説"
                "jp.co.bravenix.shikakutakken" -> titles = "合格者続々！全3377問題,全問題に丁寧な解説付き,最新2021年（令和3年）受験用"
                "jp.co.bravenix.menkyofutsu" -> titles = "究極の学科試験対策アプリ,人気No1 運転免許問題集アプリ,仮免に合格したら、次は本免対策"
                "jp.co.valmera.kanjijh" -> titles = "中学生レベルの漢字テスト ,読み書き全2925問,竹刀、繭、弄ぶ。読めますか？"
                "jp.co.valmera.eikaiwacurriculum" -> titles = "声に出せば上手くなる,お手本と同じように発音しよう,初級から上級までレベル別英会話"
                "jp.co.valmera.playerenglishnews" -> titles = "ニュース＆コラムをリスニング,60秒だからスキマ時間に聞ける,毎日、英語をリスニング"
                "jp.co.valmera.dictionaryippatsu" -> titles = "国語・英語の辞書アプリ,途中まで入力して選ぶだけ,複数の辞書をスピード検索"
                "jp.co.valmera.eikaiwahatsuon" -> titles = "1日5分で上手くなる,あなたの発音を即座にチェック,発音が上手くなるポイントを解説"
                "jp.co.bravenix.dailyworderaseidiom4" -> titles = "四字熟語をどんどん見つけよう,解説付きで語彙力アップ,お助けヒントあり"
                "jp.co.bravenix.kanjidowasure" -> titles = "読める？書ける？ど忘れ続々,解けてスッキリ,漢字で脳トレ"
                "jp.co.bravenix.kanjinichijo" -> titles = "漢字の読み方クイズ,ど忘れ・勘違いなら赤っ恥,意味解説で語彙力アップ"
                "jp.co.bravenix.zatsugaku3taku" -> titles = "思わず話したくなるネタの嵐,カルピスの水玉の意味は？,氷を電子レンジでチンすると？"
                "jp.co.bravenix.dictionaryeiwa" -> titles = "圧倒的に調べやすい英和辞典,オフラインでも発音を再生できる,例文が充実、例文も読み上げ"
                "jp.co.bravenix.dailycrosswordkanji" -> titles = "漢字パズルを解いて木を育てよう,質の高い問題がたくさん,お助けヒントあり"
                "jp.co.bravenix.crosswordkanji" -> titles = "脳トレ漢字パズルに挑戦,漢字クロスワード厳選980問,お助けヒントモード有り"
                "jp.co.bravenix.crosswordkana" -> titles = "頭の体操クロスワード,厳選300問題を楽しもう,お助けヒント有り"
                "jp.co.renmeto.quizninjategakiyojijyukugo" -> titles = "意外と書けない四字熟語,レベル別にたっぷり全1000問題,四字熟語の漢字と意味を学ぼう"
                "jp.co.renmeto.quizninjaadultkanjiyomi" -> titles = "読めないと恥ずかしい漢字に挑戦,大人の漢字テストたっぷり1420問,テレビでも紹介された人気アプリ"
                "jp.co.renmeto.quizninjaadultkanjikaki" -> titles = "書けないと恥ずかしい漢字に挑戦,初級から上級までたっぷり1000問,ゆくえ、しわす、こぶ、書ける？"
                "jp.co.renmeto.quizqaangles" -> titles = "人気の数学クイズアプリ,基本から難問までたっぷり340問,角度、面積、数列の3ジャンル"
                else -> titles = ""
            }
            // Splitting an empty string returns one empty string, so an unlisted id gets a single
            // blank title rather than an empty list. getTitle therefore never throws for it and
            // returns just the ad marker or nothing.
            return titles.split(",")
        }

        /**
         * Matching is exact and case-sensitive. Any other text, including an empty string or
         * lowercase banner, maps to Banner.
         */
        private fun getHouseAdType(type: String): HouseAdType {
            return when (type) {
                "Banner" -> HouseAdType.Banner
                "Alert" -> HouseAdType.Alert
                "All" -> HouseAdType.All
                else -> HouseAdType.Banner
            }
        }
    }
}
