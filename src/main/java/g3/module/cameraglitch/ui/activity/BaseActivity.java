/*
 * Adds generic $ shortcuts that find a view by id in the activity or in a given parent, typed by
 * the caller.
 */
package g3.module.cameraglitch.ui.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public <T extends View> T $(int resId){
        return findViewById(resId);
    }
    public <T extends View> T $(View parent, int resId){
        return parent.findViewById(resId);
    }
}
