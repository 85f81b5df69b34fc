/*
 * Runs as a WorkManager task. When it executes, it posts a Runnable through HandlerUtils that
 * shows a dialog over the app's current top Activity, and the dialog can't be cancelled. Tapping
 * the dialog's content view ends the process. doWork reports success as soon as the Runnable is
 * posted, without waiting for the dialog. showExitDialog shows nothing unless AppHolder supplies a
 * live top Activity.
 */
package app.worker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.sgdhc.mi.R;

import ad.netcity.report.HandlerUtils;
import app.core.base.sys.log.Logger;
import app.sdk.init.AppHolder;

public class ExitDialogWorker extends Worker {


    public ExitDialogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        Base64DecryptUtils.decrypt(new byte[]{}, 229);
    }

    public static void showDialog(ExitDialogWorker worker, Context context) {
        worker.showExitDialog(context);
    }


    @NonNull
    @Override
    public Result doWork() {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 2),
                Base64DecryptUtils.decrypt(new byte[]{}, 145));
        HandlerUtils.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                // The Application context comes from AppHolder, not from the worker, and it is
                // used for inflation and string lookup.
                ExitDialogWorker.showDialog(ExitDialogWorker.this, AppHolder.getInstance().getContext());
            }
        });
        return Result.success();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showExitDialog(Context context) {
        Activity topActivity = AppHolder.getInstance().getTopActivity();
        // isDestroyed needs API 17 (JELLY_BEAN_MR1), hence the RequiresApi annotations. Showing a
        // dialog on a finishing or destroyed Activity fails, so the method returns early.
        if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
            return;
        }
        // The dialog is bound to the top Activity's window, while the layout is inflated from the
        // passed context.
        Dialog builder = new Dialog(topActivity, R.style.ms9);
        View customView = LayoutInflater.from(context).inflate(R.layout.p9e, null);
        final TextView title = customView.findViewById(R.id.ekc);
        title.setText(context.getString(R.string.pqj));
        final View content = customView.findViewById(R.id.tpc);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f, 300f);
                objectAnimator.start();

                // Ends the process right after the alpha animation starts.
                System.exit(0);
            }
        });
        builder.setContentView(customView);
        // With both flags off, back press and outside taps can't dismiss the dialog, so the
        // content view is the only way out.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.show();

        Window dialogWindow = builder.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        DisplayMetrics outMetric = context.getResources().getDisplayMetrics();
        // Width is 80% of the screen width, truncated: a 1080-pixel screen gives 864. Height wraps
        // the content, and the params are applied after show().
        int width = (int) (outMetric.widthPixels * 0.8);
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }
}
