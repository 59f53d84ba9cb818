package g3.moduleadsmanager;

/**
 * When and how often the in-app purchase offer takes the place of an ad, from the ads control JSON.
 * The percents are compared with a random roll of 0..100; time_countdown is the countdown of the
 * VIP dialog in seconds.
 */
public class InApp {
    int time_countdown = 0;
    int percent_inter = 0;
    boolean replace_inter_with_inapp = false;
    int percent_native = 0;
    boolean replace_native_with_inapp = false;

    public int getTime_countdown() {
        return time_countdown;
    }

    public int getPercent_inter() {
        return percent_inter;
    }

    public boolean isReplace_inter_with_inapp() {
        return replace_inter_with_inapp;
    }

    public int getPercent_native() {
        return percent_native;
    }

    public boolean isReplace_native_with_inapp() {
        return replace_native_with_inapp;
    }
}
