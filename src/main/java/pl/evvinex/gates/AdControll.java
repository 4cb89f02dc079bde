/*
 * Ad display controls and a device model name query for game code.
 */
package pl.evvinex.gates;

public interface AdControll {

	public void showBannerAd();
	public void hideBannerAd();
	public void showInterstitalAd();
	public String getModelName();
	
}
