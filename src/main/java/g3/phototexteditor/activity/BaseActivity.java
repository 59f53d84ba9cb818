package g3.phototexteditor.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The app's screens (editor, crop, blur, frames, gallery, saved photo) share this AppCompat base. */
public class BaseActivity extends AppCompatActivity {
}
