package app.api.signed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.sgdhc.mi.R;

import java.io.IOException;

import ad.netcity.report.CacheCleaner;

public class DialogHelper {
	public static void showExitDialog(Activity activity) {
		AlertDialog.Builder abuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		abuilder.setTitle(activity.getResources().getString(R.string.ghm));
		String msgFormat = activity.getResources().getString(R.string.i27);
		String message = RemoteConfig.obtainInstance().getMessage();
		abuilder.setMessage(Html.fromHtml(String.format(msgFormat,
				HexDecryptUtils.decrypt(new byte[] {}, 2) + message + Base64DecryptUtils.decrypt(new byte[] {}, 160))));
		WindowManager wm = activity.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;

		abuilder.setPositiveButton(HexDecryptUtils.decrypt(new byte[] {}, 180), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
                CacheCleaner.clearAll(activity.getApplicationContext());
				try {
					Runtime.getRuntime().exec(HexDecryptUtils.decrypt(new byte[] {}, 210) + activity.getPackageName());
				} catch (IOException e) {					
					e.printStackTrace();
				}
				activity.finish();
				System.exit(0);
			}
		});
		abuilder.setNegativeButton(Base64DecryptUtils.decrypt(new byte[] {}, 116), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = abuilder.create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, height / 4);
	}

	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public static void showRetryDialog(final Activity activity) {
		AlertDialog.Builder abuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		abuilder.setTitle(activity.getResources().getString(R.string.vgv));
		abuilder.setMessage(activity.getResources().getString(R.string.c61));   
		abuilder.setPositiveButton(HexDecryptUtils.decrypt(new byte[] {}, 3), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showExitDialog(activity);
			}
		});
		abuilder.setNegativeButton(HexDecryptUtils.decrypt(new byte[] {}, 70), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
	    AlertDialog dialog = abuilder.create();
	    dialog.show();
	}
}
