package com.g3.libstoryui.event;

/** Posted when the template list is loaded, so the purchases can be matched against it. */
public class StoryUIEventUpdatePurcahseHistory {
}
