/*
 * Stores the app-wide objects a host app passes in once, builds the view settings and model from
 * them, and starts the feature loaders. The lateinit properties are set only inside initialize, so
 * reading any of them before initialize has run throws UninitializedPropertyAccessException. Their
 * private setters keep other code from replacing them. initialize is synchronized on the object,
 * so concurrent calls run one after another and the later call's values win.
 */
package jp.co.renmeto.quiz_kit

import android.content.Context

import java.util.Locale

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdManager
import jp.co.renmeto.quiz_kit.feature.FirebaseRemoteConfigFeature
import jp.co.renmeto.quiz_kit.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.feature.HtmlMenu
import jp.co.renmeto.quiz_kit.model.ApplicationInformation
import jp.co.renmeto.quiz_kit.model.Model
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.service.AccessAnalysisTracker
import jp.co.renmeto.quiz_kit.style.StyleProvider

@Suppress("MemberVisibilityCanBePrivate", "unused")
object QuizKit {
    lateinit var app: ApplicationInformation
        private set
    lateinit var style: StyleProvider
        private set
    lateinit var adManager: AdManager
        private set
    lateinit var tracker: AccessAnalysisTracker
        private set
    lateinit var viewSettings: ViewSettings
        private set
    lateinit var model: Model
        private set

    /**
     * Picks the title and text string resources for a trademark notice by checking the package
     * name for four fixed substrings in order. The first match wins, so a name that contains two
     * of them gets the earlier branch. A name with none gives an empty list.
     */
    fun getTrademarkStringIds(context: Context): List<Int> {
        val pkg = context.packageName
        return when {
            pkg.contains("kanken") -> listOf(R.string.qk_trademark_kanken_title, R.string.qk_trademark_kanken_text)
            pkg.contains("eiken") -> listOf(R.string.qk_trademark_eiken_title, R.string.qk_trademark_eiken_text)
            pkg.contains("toeic") -> listOf(R.string.qk_trademark_toeic_title, R.string.qk_trademark_toeic_text)
            pkg.contains("gtec") -> listOf(R.string.qk_trademark_gtec_title, R.string.qk_trademark_gtec_text)
            else -> emptyList()
        }
    }

    @Synchronized
    fun initialize(
        context: Context,
        app: ApplicationInformation,
        style: StyleProvider,
        adManager: AdManager,
        tracker: AccessAnalysisTracker
    ) {
        // The four injected objects are stored before the view settings, model and loaders below
        // are built or run.
        this.app = app
        this.style = style
        this.adManager = adManager
        this.tracker = tracker

        this.viewSettings = ViewSettings(context)
        // Model gets the subject list built from app.id, so the id must already be final when
        // initialize is called.
        this.model = Model(context, app, Subject.createSubjects(context, app.id))

        // The four loaders run in this fixed order on each call, so calling initialize again runs
        // them again.
        GalleryFeature.initGallery(context)
        HouseAdFeature.loadHouseAds(context)
        HtmlMenu.loadMenuItems(context)
        FirebaseRemoteConfigFeature.loadDefaults(context)
    }

    /**
     * Turns one string resource into a stylesheet link tag, computed once when the object is
     * built.
     */
    class ViewSettings(context: Context) {
        val css: String
        init {
            val challengeCss = context.getString(R.string.qk_env_view_settings_challenge_css)
            // A blank resource (empty or whitespace only) gives an empty css, so pages get no link
            // tag. A value of style.css gives <link rel='stylesheet' type='text/css'
            // href='style.css'>.
            css = if (challengeCss.isNotBlank()) {
                String.format(Locale.JAPAN, "<link rel='stylesheet' type='text/css' href='%s'>", challengeCss)
            } else ""
        }
        // Other names the HTML pages use for the shared head HTML.
        val headHtml: String get() = css
        fun challengeHeaderHtml(): String = css
        fun headerContents(): String = css
    }
}
