package jp.co.renmeto.app_kit

/**
 * 共有は AppFrameMetrics.share と同じ実装を使う。
 */
typealias ShareHelper = AppFrameMetrics
