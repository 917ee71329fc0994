/*
 * Lets the user into HomeActivity only after four runtime permissions are settled. On creation it
 * checks all four. If every one is already granted, it starts HomeActivity and finishes at once.
 * Otherwise the confirm button requests them under code 1000, and the result comes back through
 * onRequestPermissionsResult, which opens HomeActivity or asks again.
 */
package com.fenrilor.indeci;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.R;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.HomeActivity;

public class PermissionActivity extends Activity {

    /**
     * Bound in onCreate; a click on it starts the permission request.
     */
    Button btn_permission_eula_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        btn_permission_eula_confirm = (Button) findViewById(R.id.btn_permission_eula_confirm);

        // With all four held, no dialog appears and this screen finishes itself, so back
        // navigation from HomeActivity does not return here.
        if (checkIfAlreadyhavePermission()) {
            Intent i = new Intent(PermissionActivity.this, HomeActivity.class);
            startActivity(i);
            finish();
        }

        btn_permission_eula_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPER(PermissionActivity.this);
            }
        });
    }

    /**
     * Returns true only when each of the four checks gives PERMISSION_GRANTED. One denied or
     * never-requested permission makes it false, which leaves the user on this screen to press the
     * button.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result2 = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO");
        int result3 = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int result4 = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int result5 = ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE");
        return result2 == PackageManager.PERMISSION_GRANTED
                && result3 == PackageManager.PERMISSION_GRANTED
                && result4 == PackageManager.PERMISSION_GRANTED
                && result5 == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Static so that any activity can raise the same request. The system reports back to the
     * passed activity's onRequestPermissionsResult with request code 1000, the code matched by the
     * switch below.
     */
    public static void initPER(Activity context) {
        ActivityCompat.requestPermissions(context, new String[]{"android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"}, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code go to the superclass.
        switch (requestCode) {
            case 1000:
                // Only the first entry, RECORD_AUDIO, decides. The other three may be denied and
                // HomeActivity still opens. An interrupted request brings no results.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(PermissionActivity.this, HomeActivity.class);
                    startActivity(i);
                    finish();
                    return;
                }
                // A denial asks again at once, unless the user chose never to be asked again; then
                // the request would be denied at once, so this screen waits for the button.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO"))
                    initPER(PermissionActivity.this);
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }


}
