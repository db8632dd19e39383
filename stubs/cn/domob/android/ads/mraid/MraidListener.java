package cn.domob.android.ads.mraid;

/**
 * Stand-in for the Domob ad SDK's MRAID listener type (the SDK is not served by any registry).
 * The stand-in shows no ads, so nothing listens to MRAID events.
 */
class MraidListener {
}
