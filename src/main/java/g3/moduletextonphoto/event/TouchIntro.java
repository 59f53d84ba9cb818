package g3.moduletextonphoto.event;

/** EventBus event: the text tool's intro overlay was touched, so the screens showing it hide it. */
public class TouchIntro {
}
