/*
 * A base holder used when a challenge starts: it may inflate a container and passes ready notices
 * to an optional listener, with isReady and notifyReady left open for subclasses.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Challengeがstartした際に用いられるViewHolder
 */
open class ChallengeReadyViewHolder(
    private val listener: Listener?,
    parent: ViewGroup,
    layoutID: Int
) {

    private var ready = false

    /** コンテナViewGroup */
    val container = if (layoutID != 0)
        /**
         * A layoutID of 0 leaves container null; any other ID is inflated for parent without being
         * attached to it.
         */
        LayoutInflater.from(parent.context).inflate(layoutID, parent, false) as ViewGroup
    else
        null

    /**
     * 相手が準備完了通知を出したかどうかを返します
     * @return 相手が準備完了状態どうか
     */
    open fun isReady() = ready

    /**
     * Listenerに準備完了を通知します
     */
    protected fun notifyListener() {
        listener?.onReady(this)
    }

    /**
     * リスナーに準備完了を通知します
     */
    open fun notifyReady() {
        notifyListener()
    }

    interface Listener {

        /**
         * 準備完了通知
         * @param holder 準備完了通知を出したViewHolder
         */
        fun onReady(holder: ChallengeReadyViewHolder)
    }
}
