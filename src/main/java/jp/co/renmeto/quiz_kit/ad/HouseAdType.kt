/*
 * Lists three house ad kinds: Alert, Banner, and All.
 */
package jp.co.renmeto.quiz_kit.ad

enum class HouseAdType {
    Alert,
    Banner,
    All
}
