package cn.domob.android.ads;

/**
 * Stand-in for the Domob ad SDK's splash listener (the SDK is not served by any registry):
 * start, closed, load failed.
 */
public interface v {

	void a_();

	void b_();

	void c_();
}
