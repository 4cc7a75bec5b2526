/*
 * Shows a license agreement dialog until the user agrees, and remembers the agreement in private
 * shared preferences so later launches skip the dialog. The dialog text is read from the bundled
 * asset eula.txt. Agreeing stores the flag, while Disagree, or cancelling the dialog, finishes the
 * activity. Once the agreement is on record, whether just given or stored earlier, an activity
 * that implements onEULAok is called back.
 */
package com.sybedex.tdmm2v10jnifree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class EULABox {

    /**
     * An activity implementing this is called right away if the flag is already stored, or after
     * Agree is pressed.
     */
    interface onEULAok {
        void onEULAok();
    }

    static void show(final Activity activity) {
        final SharedPreferences preferences = activity.getSharedPreferences("ES2v1LicenseAgreePrefsFile", Context.MODE_PRIVATE);
        // The key defaults to false, so the dialog appears on first run and keeps appearing until
        // Agree is pressed.
        if (!preferences.getBoolean("EULA.accepted", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("LICENSE AGREEMENT");
            // A cancelable dialog can be dismissed with Back, which fires the cancel listener
            // below and is treated exactly like Disagree.
            builder.setCancelable(true);
            builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is stored before the callback runs.
                    agree(preferences);
                    if (activity instanceof onEULAok) {
                        ((onEULAok) activity).onEULAok();
                    }
                }
            });
            builder.setNegativeButton("Disagree", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    disagree(activity);
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    disagree(activity);
                }
            });
            // readEula returns an empty string on IOException, so a missing asset gives an empty
            // message rather than an exception.
            builder.setMessage(readEula(activity));
            builder.create().show();
        } else {
            if (activity instanceof onEULAok) {
                ((onEULAok) activity).onEULAok();
            }
        }
    }

    private static void agree(SharedPreferences preferences) {
        // commit writes synchronously, so the flag is on disk before the callback follows.
        preferences.edit().putBoolean("EULA.accepted", true).commit();
    }

    private static void disagree(Activity activity) {
        activity.finish();
    }

    private static CharSequence readEula(Activity activity) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(activity.getAssets().open("eula.txt")));
            String line;
            StringBuilder buffer = new StringBuilder();
            while ((line = in.readLine()) != null) {
                // readLine strips line endings, so each line gets a '\n' back, including the last
                // line.
                buffer.append(line).append('\n');
            }
            return buffer;

        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {

                }
            }
        }
    }
}
