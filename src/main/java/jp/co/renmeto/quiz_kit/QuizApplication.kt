/*
 * Builds the quiz runtime from class names stored in string resources. onCreate creates each
 * configured class by reflection, initialises it and passes the results to QuizKit.initialize.
 * These classes are the style, external collaborator, ID service, local notifications, analytics,
 * app type, ad manager and optional modules. It then registers a process lifecycle observer and
 * activity callbacks, which share the sessionExpired flag. The observer sets the flag when the app
 * returns to the foreground after more than 20 hours. The activity tracker clears it and shows a
 * house-ad alert on the next resumed StudyBaseActivity.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import jp.co.renmeto.quiz_kit.activity.StudyBaseActivity
import jp.co.renmeto.quiz_kit.ad.AdManager
import jp.co.renmeto.quiz_kit.ad.InvalidAdManager
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaborator
import jp.co.renmeto.quiz_kit.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.ApplicationInformation
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.service.AccessAnalysisTracker
import jp.co.renmeto.quiz_kit.service.AppType
import jp.co.renmeto.quiz_kit.service.IDService
import jp.co.renmeto.quiz_kit.service.LocalNotificationService
import jp.co.renmeto.quiz_kit.service.ModuleInitialization
import jp.co.renmeto.quiz_kit.service.PushNotificationProcessService
import jp.co.renmeto.quiz_kit.style.StyleProvider
import jp.co.renmeto.quiz_kit.util.ScreenHelper

/**
 * アプリ 共通処理
 */
open class QuizApplication : Application() {

    /**
     * Filled in onCreate with GET_META_DATA; reading it before then throws because it is lateinit.
     */
    lateinit var info: PackageInfo

    lateinit var externalCollaborator: ExternalCollaborator
        private set

    lateinit var idService: IDService
        private set

    /**
     * This class never assigns it, so it stays null unless some caller sets it.
     */
    var pushNotificationProcessService: PushNotificationProcessService? = null

    lateinit var localNotificationService: LocalNotificationService
        private set

    /**
     * Set by QuizLifecycleObserver after a long absence and cleared by ActivityTracker once the
     * house-ad alert has been shown.
     */
    private var sessionExpired = false

    private var label: String = ""

    companion object {
        /**
         * Assigned near the start of onCreate; calling getInstance before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: QuizApplication

        @JvmStatic
        fun getInstance(): QuizApplication = instance
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex を有効にする
        MultiDex.install(this)
    }

    override fun onCreate() {
        try {
            super.onCreate()
            // Set right after super.onCreate so that getInstance works for everything initialised
            // below.
            instance = this

            val styleClassName = getString(R.string.qk_style_class_name)
            // Class.newInstance needs a public no-arg constructor, and a missing class or wrong
            // type throws and aborts onCreate. The style is created first because GR.reset needs
            // its required sound resource IDs.
            val style = Class.forName(styleClassName).newInstance() as StyleProvider
            GR.reset(this, style.requiredSoundResIDs())

            info = this.packageManager.getPackageInfo(this.packageName, PackageManager.GET_META_DATA)
            ScreenHelper.init(applicationContext)

            val externalCollaboratorName = getString(R.string.qk_external_collaborator_class_name)
            val external = Class.forName(externalCollaboratorName).newInstance() as ExternalCollaborator
            external.init(applicationContext)
            this.externalCollaborator = external

            val idServiceClassName = getString(R.string.qk_id_service_class_name)
            // IDService and LocalNotificationService receive both the application and its context,
            // while the collaborator and the tracker receive only the context.
            val idService = Class.forName(idServiceClassName).newInstance() as IDService
            idService.init(this, applicationContext)
            this.idService = idService

            val localNotificationServiceClassName = getString(R.string.qk_local_notificatoin_sevice_class_name)
            val localNotificationService = Class.forName(localNotificationServiceClassName).newInstance() as LocalNotificationService
            localNotificationService.init(this, applicationContext)
            this.localNotificationService = localNotificationService

            val analysisClassName = getString(R.string.qk_access_analysis_tracker_class_name)
            val analysisTracker = Class.forName(analysisClassName).newInstance() as AccessAnalysisTracker
            analysisTracker.init(applicationContext)

            val appTypeClassName = getString(R.string.qk_app_type)
            val appType = Class.forName(appTypeClassName).newInstance() as AppType

            // createAdManager runs at this point, after the analytics tracker is set up and before
            // any module is initialised.
            QuizKit.initialize(
                applicationContext,
                ApplicationInformation(
                    applicationContext,
                    info,
                    appType,
                ),
                style,
                createAdManager(this),
                analysisTracker
            )

            // Modules are initialised only after QuizKit.initialize has returned.
            initModules()

            // The observer watches the whole process, so ON_START fires when the app as a whole
            // enters the foreground, not once per activity.
            ProcessLifecycleOwner.get().lifecycle.addObserver(QuizLifecycleObserver())
            registerActivityLifecycleCallbacks(ActivityTracker())
        }
        catch (exeception: QuizCategory.QuizCategoryInitializationExeception) {
            throw(exeception)
        }
        catch (e: Exception) {
            throw(e)
        }
    }

    private fun createAdManager(application: Application): AdManager
    {
        // When ads are disabled, InvalidAdManager is used and the ad manager class name resource
        // is never read.
        val adEnabled = application.resources.getBoolean(R.bool.qk_ad_enabled)

        return if (!adEnabled) {
            InvalidAdManager(application)
        }
        else {
            val adManagerName = application.getString(R.string.qk_ad_manager_class_name)
            // The configured class needs a public constructor taking Application; otherwise
            // getConstructor throws NoSuchMethodException.
            Class.forName(adManagerName).getConstructor(Application::class.java).newInstance(application) as AdManager
        }
    }

    private fun initModules() {
        // 各モジュールを初期化
        listOf(
            R.string.qk_module_initialization_tegaki_class_name,
            R.string.qk_module_initialization_math_jax_class_name,
        ).forEach {
            // An empty class name skips that module, so each module can be switched off per app.
            if (getString(it).isNotEmpty()) {
                val moduleName = resources.getString(it)
                val module = Class.forName(moduleName).newInstance() as ModuleInitialization
                module.init(this)
            }
        }
    }

    /**
     * ライフサイクル
     */
    inner class QuizLifecycleObserver : LifecycleObserver {
        /**
         * Starts at observer creation and moves only when a session expires. The 20-hour window
         * therefore counts from the last expiry, not from the most recent start.
         */
        private var lastStartTime = System.currentTimeMillis()

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            val now = System.currentTimeMillis()
            val hour20 = 20L * 60 * 60 * 1000
            // 20 hours is 72,000,000 ms. Example: with the observer created at 0 h, a start at 21
            // h sets the flag and moves lastStartTime to 21 h; a start at 30 h (9 h later) then
            // does nothing.
            if (hour20 < now - lastStartTime) {
                lastStartTime = now
                sessionExpired = true
            }
        }
    }

    inner class ActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {

            // The flag survives resumes of other activities until a StudyBaseActivity resumes.
            // Clearing it before showing the alert gives exactly one alert per expiry.
            if (!sessionExpired) {
                return
            }
            if (activity !is StudyBaseActivity) {
                return
            }
            sessionExpired = false
            HouseAdFeature.showAlertHouseAd(activity)
        }
    }
}
