package com.dorrilia.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that the album adapters draw for: the app's photo picker
 * (g3.module.loaderphoto.PickImageActivity) extends it.
 */
public class PickImageExtendsActivity extends AppCompatActivity {
}
