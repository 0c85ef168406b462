package jp.co.renmeto.quiz_kit.model.award

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Parcelable
import android.view.View

/**
 * 認定証モデルインターフェース
 */
interface AwardCertificate : Parcelable {

    /**
     * 獲得済みかを判断
     */
    val isAcquired: Boolean

    /**
     * 使用Activityクラス
     */
    val activityClass: Class<out Activity>

    /**
     * 遷移アニメーション(In)
     */
    val inTransitionResID: Int

    /**
     * 遷移アニメーション(Out)
     */
    val outTransitionResID: Int

    /**
     * 認定証の画像を生成
     *
     * @return 認定証の画像
     */
    fun buildView(context: Context): View

    /**
     * 共有用の画像を生成
     *
     * @param view 認定証のView
     * @return 共有用の画像
     */
    fun buildShareImageFrom(view: View?): Bitmap?

    /**
     * 通知メッセージ
     */
    fun getNotificationMessage(context: Context): String

    /**
     * 共有メッセージ
     */
    fun getShareMessage(context: Context): String

    /**
     * 確認メッセージ
     */
    fun getConfirmMessage(context: Context): String

    /**
     * 確認プレイメッセージ
     */
    fun getPlayConfirmMessage(context: Context): String

    /**
     * 効果音
     */
    fun soundResID(): Int
}
