/*
 * Stand-in for the ad and points service's callback, not the service's own code: the two
 * members this app implements to hear the point balance.
 */
package cn.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
