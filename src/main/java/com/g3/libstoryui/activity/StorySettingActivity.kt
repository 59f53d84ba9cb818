package com.g3.libstoryui.activity

import androidx.appcompat.app.AppCompatActivity

/** Base of the story module's home screen (StoryHomeActivity), which brings its own content. */
open class StorySettingActivity : AppCompatActivity()
