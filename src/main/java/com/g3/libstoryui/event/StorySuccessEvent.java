package com.g3.libstoryui.event;

/** Posted when a restored purchase made the user VIP. */
public class StorySuccessEvent {
}
