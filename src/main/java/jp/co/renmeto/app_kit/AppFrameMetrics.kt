/*
 * Holds independent, app-wide helpers. Screen and device queries read the configuration or the
 * WindowManager. Network and install checks ask system services. The launch, download and share
 * methods build intents and start them. launchApp and openPromotion fall back to downloadApp when
 * an app cannot be started, and downloadApp falls back from the store app to the web page. Nothing
 * is cached: every call asks the system again.
 */
package jp.co.renmeto.app_kit

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.WindowManager

/**
 * 端末と画面の情報、アプリの起動・ダウンロード、共有などアプリ共通の処理。
 */
object AppFrameMetrics {
    /**
     * Used both to test whether the Twitter app is installed and to address the share intent to
     * that app directly.
     */
    private const val TWITTER_PACKAGE_NAME = "com.twitter.android"

    /**
     * 端末の画面情報を使えるかどうか。Android では常に使える。
     */
    fun isEnabled(): Boolean = true

    /**
     * 学校向け版かどうか。このアプリは学校向け版を持たない。
     */
    fun isSchoolMode(): Boolean = false

    /**
     * 自社アプリの宣伝を出さないかどうか。学校向け版では出さない。
     */
    fun isPromotionDisabled(): Boolean = isSchoolMode()

    /**
     * 画面サイズ区分が small の端末なら true
     */
    fun isSmallDevice(context: Context): Boolean {
        // screenLayout packs several fields into one int. The mask keeps only the size bits, so a
        // normal or large screen compares unequal and gives false.
        val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return size == Configuration.SCREENLAYOUT_SIZE_SMALL
    }

    /**
     * システムバーを含む画面全体のピクセルサイズ
     */
    @Suppress("DEPRECATION")
    fun getDisplaySize(windowManager: WindowManager): Point = Point().also { windowManager.defaultDisplay.getRealSize(it) }

    /**
     * アプリが使える画面領域 (システムバーを除く) のピクセルサイズ
     */
    @Suppress("DEPRECATION")
    fun getScreenSize(windowManager: WindowManager): Point = Point().also { windowManager.defaultDisplay.getSize(it) }

    /**
     * アプリの表示領域のピクセルサイズ
     */
    fun getApplicationFrame(windowManager: WindowManager): Point = getScreenSize(windowManager)

    /**
     * 現在のウィンドウのピクセルサイズ
     */
    fun windowSize(windowManager: WindowManager): Point {
        // API 30 and later read the current window's bounds. Earlier versions use getScreenSize
        // instead.
        if (Build.VERSION.SDK_INT >= 30) {
            val bounds = windowManager.currentWindowMetrics.bounds
            return Point(bounds.width(), bounds.height())
        }
        return getScreenSize(windowManager)
    }

    /**
     * activeNetworkInfo is null when no network is active, and the == true comparison turns that
     * null into false.
     */
    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    fun isNetworkAvailable(context: Context): Boolean = isOnline(context)

    fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            // Flags 0 asks for no extra package data. The call only serves to throw
            // NameNotFoundException, so a package this app cannot see also reads as not installed.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isTwitterAvailable(context: Context?): Boolean = context != null && isAppInstalled(context, TWITTER_PACKAGE_NAME)

    /**
     * インストール済みのアプリを起動する。起動できなければストアのページを開く。
     * @param animated false なら画面切り替えのアニメーションなしで起動する
     */
    fun launchApp(context: Context, packageName: String, animated: Boolean) {
        // A null launch intent (the app is not installed or has no launchable activity) sends the
        // user to the store page instead.
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return downloadApp(context, packageName)
        if (!animated) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        context.startActivity(intent)
    }

    /**
     * Google Play のアプリのページを開く。ストアアプリがなければブラウザで開く。
     */
    fun downloadApp(context: Context, packageName: String) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. An
        // Activity context starts it in the Activity's own task with no extra flags.
        val flags = if (context is Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).addFlags(flags))
        } catch (e: ActivityNotFoundException) {
            // Reached when no app handles the market scheme. The same details page is then opened
            // as a web address.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")).addFlags(flags))
        }
    }

    fun download(context: Context, packageName: String) = downloadApp(context, packageName)

    /**
     * 宣伝中のアプリを開く: インストール済みなら起動、未インストールならストアのページ。
     */
    fun openPromotion(context: Context, packageName: String) {
        // An installed app with no launchable activity still ends on the store page, through
        // launchApp's own fallback.
        if (isAppInstalled(context, packageName)) {
            launchApp(context, packageName, true)
        } else {
            downloadApp(context, packageName)
        }
    }

    /**
     * 自社アプリ広告が押されたとき
     */
    fun appHouseAdPromoted(context: Context, packageName: String) = openPromotion(context, packageName)

    /**
     * テキストと画像 (あれば) を共有する。Twitter はアプリがあれば直接開き、それ以外はアプリ選択画面を出す。
     * @param title アプリ選択画面のタイトル
     */
    fun share(activity: Activity, shareType: ShareType, title: String, text: String, image: Bitmap?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // The image goes through MediaStore so the receiving app gets a content URI it may read.
        @Suppress("DEPRECATION")
        val imageUri = image?.let { MediaStore.Images.Media.insertImage(activity.contentResolver, it, title, null) }
        // insertImage gives null when saving fails, and the null image case gives null too. Either
        // way only the text is shared, as text/plain. Each image share adds a new picture to the
        // media store, named with title.
        if (imageUri != null) {
            intent.type = "image/png"
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.type = "text/plain"
        }
        // Asking for Twitter when its app is missing falls through to the chooser, the same as
        // Others.
        if (shareType == ShareType.Twitter && isTwitterAvailable(activity)) {
            intent.setPackage(TWITTER_PACKAGE_NAME)
            activity.startActivity(intent)
        } else {
            activity.startActivity(Intent.createChooser(intent, title))
        }
    }
}
