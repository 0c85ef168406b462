package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Webインハウス広告素材クラス
 * @param id id
 * @param uri uri
 * @param resID リソースID
 */
internal class WebHouseAdCreative(id: String, val uri: Uri, resID: Int) : HouseAdCreative(id, resID) {

    /** 広告インプレッションログID */
    override val impID: String = "web/" + id + "/imp"

    /** 広告クリックログID */
    override val clickID : String = "web/" + id + "/click"

    /**
     * 遷移処理
     * @param context コンテキスト
     */
    override fun promote(context: Context) {
        // ACTION_VIEW on the stored uri lets the system choose the handling app.
        val promoteIntent = Intent(Intent.ACTION_VIEW, uri)
        // If no app can handle the uri, startActivity throws ActivityNotFoundException.
        context.startActivity(promoteIntent)
    }
}
