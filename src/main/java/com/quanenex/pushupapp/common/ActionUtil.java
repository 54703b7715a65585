/*
 * Static helpers that start outside actions from an Activity: sharing the app link, showing an
 * About dialog, and opening the app link for rating. share and feedbackOrRate both read
 * R.string.app_url, and the About dialog's rate button calls feedbackOrRate.
 */
package com.quanenex.pushupapp.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.quanenex.pushupapp.R;

import java.util.List;

public class ActionUtil {

    public static void share(Activity activity) {
        String appUrl = activity.getString(R.string.app_url);
        String shareUrl = null;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        PackageManager pm = activity.getPackageManager();
        boolean hasFaceBookInstalled = false;
        // Asks which activities can handle a bare ACTION_SEND; the loop stops at the first one
        // whose lowercased package name starts with the checked prefix.
        List<ResolveInfo> resInfos = pm.queryIntentActivities(shareIntent,0);
        for(ResolveInfo resInfo : resInfos) {
            if(resInfo.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                // setPackage acts on the query intent, which both branches below replace, so only
                // the flag carries forward.
                shareIntent.setPackage(resInfo.activityInfo.packageName);
                hasFaceBookInstalled = true;
                break;
            }
        }
        if(hasFaceBookInstalled) {
            // When that package is present, a VIEW intent opens a web sharer page with the app
            // link appended as its u parameter.
            shareUrl = "https://www.facebook.com/sharer/sharer.php?u=" + appUrl;
            shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
        } else {
            // Otherwise a plain-text send carries the link in EXTRA_TEXT, and the system lets the
            // user pick a receiver.
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, appUrl);
        }
        // startActivity throws ActivityNotFoundException if no installed app handles the intent;
        // nothing here catches it.
        activity.startActivity(shareIntent);
    }

    public static void showAboutUs(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("About Us")
                .setMessage(R.string.msg_about_us)
                .setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        feedbackOrRate(activity);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }


    public static void feedbackOrRate(final Activity activity) {
        String appUrl = activity.getString(R.string.app_url);
        Intent intent=new Intent(Intent.ACTION_VIEW);
        // The app link is parsed as a URI, and its scheme decides which installed app opens it.
        intent.setData(Uri.parse(appUrl));
        activity.startActivity(intent);
    }
}
