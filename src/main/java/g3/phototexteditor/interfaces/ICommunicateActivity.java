package g3.phototexteditor.interfaces;

import g3.phototexteditor.enums.Redirect;

/**
 * Between a frame picker screen and its pages: a page reports a pick (category or frame, with its
 * index) and asks for the category chosen so far.
 */
public interface ICommunicateActivity {
    void onPassDataToActivity(Redirect redirect, Object obj, int index);

    Object getDataFromActivity();
}
