package jp.co.renmeto.app_kit.ad.view

import com.socdm.d.adgeneration.ADG

/**
 * [AdInfo]をもとに生成した[ADG]のフレームサイズ情報とその設定時のパラメータ
 */
data class AdGenerationAdSize(
        val adFrameSize: ADG.AdFrameSize, // ADG
        val scale: Double,
        val isScaled: Boolean)                                            // 最適化の有無
