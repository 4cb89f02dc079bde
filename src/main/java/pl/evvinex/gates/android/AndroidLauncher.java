/*
 * Runs the libGDX game as an Android activity and gives the shared game code the platform services
 * it asks for through AdControll and LauncherInterface. onCreate makes the window full-screen with
 * no title bar. It then creates Main with this activity as both constructor arguments and puts the
 * game view into a RelativeLayout. After that, the game calls back into the activity to vibrate,
 * read the device name, open a web page or store listing, and pass purchases and purchase checks
 * to Billing.
 */
package pl.evvinex.gates.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import pl.evvinex.gates.AdControll;
import pl.evvinex.gates.LauncherInterface;
import pl.evvinex.gates.Main;
import pl.evvinex.gates.util.IAPPurchase;
import pl.evvinex.gates.util.ReturnListener;
import pl.evvinex.stubs.Billing;

public class AndroidLauncher extends AndroidApplication implements AdControll,LauncherInterface {
	private boolean iabSet = false;
    private boolean mHelperSetupping;
    public static String FACEBOOK_PAGE_ID = "examplestudio";
    public static String FACEBOOK_URL = "https://www.facebook.com/examplestudio";
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		// Window features must be requested before setContentView below, because Android rejects a
		// feature request once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Clearing FORCE_NOT_FULLSCREEN stops that flag from overriding the fullscreen flag set
		// just above.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;
		// initializeForView returns the game surface as a View instead of making it the content,
		// so it can sit inside the RelativeLayout; the activity itself fills both Main constructor
		// arguments.
		View gameView = initializeForView(new Main(this,this), config);

		layout.addView(gameView);

		setContentView(layout);
	}



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

	@Override
	public String getModelName() {
		// Build.DEVICE is the device's internal design name, not its retail model name.
		return Build.DEVICE;
	}

	@Override
	public void setVibrate(boolean set) {
		// Passing true starts a 500 ms vibration and passing false cancels a running one; both
		// branches check hasVibrator first, so a device without a vibrator does nothing.
		if(set) {
			if(((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).hasVibrator())
				((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
		}else{
			if(((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).hasVibrator())
				((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).cancel();
		}
	}

	public boolean loadAds() {
		return false;
	}

	@Override
	public void showBannerAd() {

	}

	@Override
	public void showInterstitalAd() {

	}

	@Override
	public void hideBannerAd() {

	}


	@Override
    public void loadFanpage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // The link chosen by getFacebookPageURL is tried first; if no activity can handle it, the
        // plain FACEBOOK_URL is tried, and if that also fails nothing happens.
        intent.setData(Uri.parse(getFacebookPageURL(this)));
        try {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e1) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e2) {

            }
        }
    }
    //method to get the right URL to use in the intent
    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the app is not installed, which
            // sends the method to the catch and the plain web address.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            // Version codes of 3002850 and above get a facewebmodal link that wraps FACEBOOK_URL;
            // lower ones get a page link built from FACEBOOK_PAGE_ID.
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

	@Override
	public void loadCatintoSpaceDownload() {
		boolean openedIntent=false;
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=pl.evvinex.catintospace.android")));
			// This line runs only if startActivity did not throw; otherwise openedIntent stays
			// false and the https store page is opened below.
			openedIntent = true;

		} catch (android.content.ActivityNotFoundException anfe) {
			anfe.printStackTrace();
		}
		if(!openedIntent){
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id=pl.evvinex.catintospace.android")));
		}
		
	}
	
	@Override
	public void buy(IAPPurchase product, ReturnListener sl) {
		// Both the purchase here and the ownership check below are passed straight to Billing,
		// together with the caller's ReturnListener.
		Billing.buy(product, sl);
	}



	@Override
	public void isBought(ReturnListener sl, IAPPurchase... products) {
		Billing.isBought(sl, products);
	}

	
}
