package com.calvomex;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the font pack screens.
 */
public abstract class BaseActivityLibFontPacks extends AppCompatActivity {
}
